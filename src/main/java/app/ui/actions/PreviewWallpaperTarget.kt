/*
 * Glide target that receives the loaded wallpaper as a file and starts the apply chain.
 * CopyWallpaperTask copies it on an I/O thread, WallpaperSetter takes the path on the main thread,
 * and ErrorRethrower rethrows failures.
 */
package app.ui.actions

import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.wallpapersandbackgrounds.CuteEmojiWallpapers.presentation.main.PreviewParallaxActivity
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File

class PreviewWallpaperTarget (
    val activity: PreviewParallaxActivity
) : CustomTarget<File>() {

    override fun onResourceReady(resource: File, transition: Transition<in File>?) {
        // The subscription is kept in the activity's disposables, so the chain can be cancelled
        // from there.
        val disposables = activity.disposables
        val task = CopyWallpaperTask(this, resource)
        // Copy in the background, then apply the wallpaper on the main thread
        disposables.add(
            Observable.fromCallable(task)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(
                    WallpaperSetter(this),
                    ErrorRethrower
                )
        )
    }

    /**
     * Nothing from the resource is held here, so clearing needs no cleanup.
     */
    override fun onLoadCleared(placeholder: Drawable?) {
    }
}
