package app.ui.actions

import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.CustomTarget
import com.wallpapersandbackgrounds.CuteEmojiWallpapers.presentation.main.PreviewParallaxActivity
import java.io.File

class PreviewWallpaperTarget (
    val activity: PreviewParallaxActivity
) : CustomTarget<File>() {

    /**
     * Runs once the image file is ready: copy it off the caller's thread, then apply it.
     */
    override fun onResourceReady(resource: File, transition: com.bumptech.glide.request.transition.Transition<in File>?) {
        val disposables = activity.disposables
        val task = CopyWallpaperTask(this, resource)
        // Same null and size checks the stream operators perform, done up front.
        io.reactivex.internal.functions.ObjectHelper.requireNonNull(task, "supplier is null")
        val source = io.reactivex.internal.operators.observable.ObservableFromCallable(task)
        val scheduler = io.reactivex.android.schedulers.AndroidSchedulers.mainThread() ?: throw NullPointerException("scheduler == null")
        val bufferSize = io.reactivex.Flowable.bufferSize()
        io.reactivex.internal.functions.ObjectHelper.requireNonNull(scheduler, "scheduler is null")
        io.reactivex.internal.functions.ObjectHelper.verifyPositive(bufferSize, "bufferSize")
        // Copy in the background, then apply the wallpaper on the scheduler taken above
        disposables.add(
            io.reactivex.internal.operators.observable.ObservableObserveOn(source, scheduler, false, bufferSize)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(
                    WallpaperSetter(this),
                    ErrorRethrower
                )
        )
    }

    /**
     * Nothing to clear when the load is cancelled.
     */
    override fun onLoadCleared(placeholder: Drawable?) {
    }
}
