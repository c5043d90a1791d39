/*
 * Rx error handler that rethrows every error wrapped in IllegalArgumentException.
 */
package app.ui.actions

import io.reactivex.functions.Consumer

object ErrorRethrower : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        throw IllegalArgumentException(e)
    }
}
