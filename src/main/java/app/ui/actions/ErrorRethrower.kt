package app.ui.actions

object ErrorRethrower : h.a.r.b_2<Any> {
    /**
     * Turns any stream error into an IllegalArgumentException thrown from the handler.
     */
    override fun f(e: Any?) {
        throw IllegalArgumentException(e as Throwable?)
    }
}
