/*
 * An RxJava Consumer that accepts any list and does nothing with it.
 */
package app.presentation.viewmodel

import io.reactivex.functions.Consumer

object ListIgnoringObserver : Consumer<List<*>> {
    override fun accept(list: List<*>?) {
    }
}
