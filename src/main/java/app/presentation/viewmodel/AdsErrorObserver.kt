/*
 * Turns a failed ads settings request into a Resource.Error on the view model's adsLiveData.
 */
package app.presentation.viewmodel

import app.core.result.Resource
import io.reactivex.functions.Consumer

class AdsErrorObserver(private val viewModel: AdsViewModel) : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        viewModel.adsLiveData.value = Resource.Error(error)
    }
}
