package app.ads

/** Told when a load fails, so the caller can move on to the next provider. */
interface ErrorCallback {
    /**
     * The listeners put the provider's error code first in the message, then a short text.
     */
    fun onError(message: String)
}
