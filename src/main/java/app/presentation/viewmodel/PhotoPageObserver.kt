/*
 * Publishes each photo list for an album to photosLiveData, then decides whether to ask
 * PhotoViewModel for another page. The next page is named by appending a number to the album
 * string.
 */
package app.presentation.viewmodel

import app.ads.GlobalSettings
import app.core.result.Resource
import com.wallpapersandbackgrounds.CuteEmojiWallpapers.domain.Photo
import io.reactivex.functions.Consumer
import kotlin.math.ceil

class PhotoPageObserver(private val viewModel: PhotoViewModel, private val page: String) : Consumer<List<Photo>> {
    override fun accept(photos: List<Photo>) {
        viewModel.photosLiveData.value = Resource.Success(photos)

        if (photos.isEmpty()) {
            // An empty list requests page one, so album "cats" becomes "cats1".
            viewModel.loadPhotoPage(page  + photos.size.plus(1))
        } else {
            if (photos.size < GlobalSettings.maxCount) {
                // Integer division: with 45 photos and minCount 30 this gives 1, which stays 1
                // after ceil and becomes 2, so "cats2" is requested. minCount must not be zero.
                var newPage = photos.size.div(GlobalSettings.minCount)
                newPage = ceil(newPage.toDouble()).toInt()
                newPage++
                viewModel.loadPhotoPage(page + newPage)
            } else {
                //do nothing
            }
        }
    }
}
