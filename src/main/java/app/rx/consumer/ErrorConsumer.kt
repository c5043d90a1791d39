package app.rx.consumer

import io.reactivex.functions.Consumer
import timber.log.Timber

/**
 * Consumer that hands each error to Timber.e; a non-Throwable value fails the cast.
 */
object ErrorConsumer : Consumer<Any> {
    override fun accept(throwable: Any) {
        Timber.e(throwable as Throwable)
    }
}
