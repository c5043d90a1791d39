package app.ads

import app.paging.callback.LoadMoreCallback

/** Outcome of an interstitial: its load failed, or it was shown and closed. */
interface InterstitialCallback {
    fun onError(message: String)
    fun onClosed()

    /** The gate's way out when a provider has no interstitial ready to show. */
    class Fallback(private val callback: LoadMoreCallback) {
        /** Runs the gated action now, then asks the provider after [name] for its interstitial. */
        fun showInterstitial(name: String) {
            callback.loadMore()
            // Because the load comes after the action, the next provider's interstitial can be
            // ready for a later tap.
            AdManager.loadAd(AdType.INTER, name)
        }
    }

    companion object {
        /**
         * This lets callers write InterstitialCallback(callback) to get a Fallback.
         */
        operator fun invoke(callback: LoadMoreCallback) = Fallback(callback)
    }
}
