/*
 * Its action opens PreviewParallaxActivity with the photo's full image URL under EXTRA_IMAGE_URL,
 * from the activity hosting the handler's fragment. requireActivity throws if that fragment is no
 * longer attached.
 */
package app.ui.main.photo

import android.content.Intent
import app.paging.callback.LoadMoreCallback
import com.wallpapersandbackgrounds.CuteEmojiWallpapers.domain.Photo
import com.wallpapersandbackgrounds.CuteEmojiWallpapers.presentation.main.PreviewParallaxActivity

/**
 * Opens the preview of the chosen photo.
 */
class PhotoSelectCallback(private val handler: PhotoSelectHandler, private val photo: Photo) : LoadMoreCallback {
    override fun loadMore() {
        val activity = handler.fragment.requireActivity()
        activity.startActivity(Intent(activity, PreviewParallaxActivity::class.java)
                .putExtra(PreviewParallaxActivity.EXTRA_IMAGE_URL, photo.imageUrl))
    }
}
