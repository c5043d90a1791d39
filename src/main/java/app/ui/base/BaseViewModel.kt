/*
 * Base ViewModel whose disposables are cleared in onCleared, disposing every subscription
 * subclasses added.
 */
package app.ui.base

import androidx.lifecycle.ViewModel
import io.reactivex.disposables.CompositeDisposable
import timber.log.Timber

abstract class BaseViewModel : ViewModel() {
    @JvmField
    val disposables = CompositeDisposable()

    override fun onCleared() {
        if (Timber.treeCount() > 0) {
            Timber.d("vm cleared")
        }
        disposables.clear()
    }
}
