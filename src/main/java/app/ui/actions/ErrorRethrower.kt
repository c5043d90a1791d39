package app.ui.actions

object ErrorRethrower : io.reactivex.functions.Consumer<Any> {
    /**
     * Turns any stream error into an IllegalArgumentException thrown from the handler.
     */
    override fun accept(e: Any?) {
        throw IllegalArgumentException(e as Throwable?)
    }
}
