package app.rx.consumer

import io.reactivex.functions.Consumer
import timber.log.Timber

/**
 * Consumer that hands each error to Timber.e.
 */
object ErrorConsumer : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        Timber.e(throwable)
    }
}
