/*
 * Requests the remote ads settings through AdsRepository and exposes the outcome in adsLiveData.
 * AdsLoadObserver handles success and AdsErrorObserver handles failure.
 */
package app.presentation.viewmodel

import androidx.lifecycle.MutableLiveData
import app.domain.AdsRepository
import app.ui.base.BaseViewModel
import app.core.result.Resource
import app.scheduler.SchedulerProvider
import com.wallpapersandbackgrounds.CuteEmojiWallpapers.data.remote.response.AdsJsonResponse

class AdsViewModel(
        private val adsRepository: AdsRepository,
        private val schedulerProvider: SchedulerProvider
): BaseViewModel() {

    /**
     * Created on first access through AdsLiveDataInitializer, then reused for every later load.
     */
    val adsLiveData: MutableLiveData<Resource<AdsJsonResponse>> by lazy(AdsLiveDataInitializer)

    /**
     * Loads the remote settings; the result reaches adsLiveData on the main thread.
     */
    fun loadAdsJson(url: String) {
        // Fetching runs on the io scheduler. Both observers assign LiveData.value, which must
        // happen on the main thread.
        disposables.add(adsRepository.getAdsJson(url)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.mainThread())
                .subscribe(AdsLoadObserver(this), AdsErrorObserver(this)))
    }
}
