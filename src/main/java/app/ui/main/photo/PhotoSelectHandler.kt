/*
 * Photo click action that, when invoked, stores a PhotoSelectCallback for the chosen photo on the
 * host activity.
 */
package app.ui.main.photo

import com.wallpapersandbackgrounds.CuteEmojiWallpapers.domain.Photo
import com.wallpapersandbackgrounds.CuteEmojiWallpapers.presentation.main.HomeActivity

class PhotoSelectHandler(
    private val position: Int,
    val fragment: PhotosFragment
) : Function1<Photo, Unit> {

    override fun invoke(photo: Photo) {
        // requireActivity throws if the fragment is not attached, and the cast throws if the host
        // is not HomeActivity.
        val activity = fragment.requireActivity() as HomeActivity
        activity.photoSelectCallback = PhotoSelectCallback(this, photo)
    }

}
