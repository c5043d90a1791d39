/*
 * Loads and observes an album's photos through PhotoRepository. observePhotos keeps photosLiveData
 * updated and, through PhotoPageObserver, calls loadPhotoPage for more pages until the list
 * reaches GlobalSettings.maxCount. loadPhotoPage discards the list it receives and only reacts to
 * errors. Errors from both paths end in onError.
 */
package app.presentation.viewmodel

import androidx.lifecycle.MutableLiveData
import app.ads.GlobalSettings
import app.core.result.Resource
import app.domain.PhotoRepository
import app.scheduler.SchedulerProvider
import app.ui.base.BaseViewModel
import com.wallpapersandbackgrounds.CuteEmojiWallpapers.domain.Photo
import timber.log.Timber

class PhotoViewModel(private val photoRepository: PhotoRepository, private val schedulerProvider: SchedulerProvider): BaseViewModel() {

    val photosLiveData = MutableLiveData<Resource<List<Photo>>>()
    val saveStatusLiveData = MutableLiveData<Any>()

    fun loadPhotoPage(page: String) {
        // The lowercased page name is requested for the github user set by AdsLoadObserver.
        // Because of subscribeOn, the request runs on io regardless of where that call sits in the
        // chain.
        val observer = photoRepository.getPhoto(GlobalSettings.githubUser, page.toLowerCase())
                .observeOn(schedulerProvider.mainThread())
                .subscribeOn(schedulerProvider.io())
                .subscribe(ListIgnoringObserver, FunctionConsumer(PhotoErrorHandlerRef(this)))
        disposables.add(observer)
    }

    /**
     * Observes the stored photos of [album]; PhotoPageObserver asks for further pages.
     */
    fun observePhotos(album: String) {
        // Every emission passes through PhotoPageObserver, so each update of the album can start
        // another page request.
        disposables.add(photoRepository.findByAlbum(album)
                .observeOn(schedulerProvider.mainThread())
                .subscribeOn(schedulerProvider.io())
                .subscribe(PhotoPageObserver(this, album), FunctionConsumer(PhotoLoadErrorHandlerRef(this))))
    }

    fun onError(error: Throwable) {
        // Logs the message only when a Timber tree is planted; otherwise the error is dropped.
        if(Timber.treeCount() > 0) {
            Timber.d(error.localizedMessage)
        }
    }
}
