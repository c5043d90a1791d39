package app.rx.consumer

import io.reactivex.functions.Consumer
import timber.log.Timber

/**
 * Consumer that logs a fixed message only when a Timber tree is planted.
 */
object PhotoUpdateConsumer : Consumer<Any> {
    override fun accept(photos: Any) {
        if (Timber.treeCount() > 0) {
            Timber.d("Photo updated")
        }
    }
}
