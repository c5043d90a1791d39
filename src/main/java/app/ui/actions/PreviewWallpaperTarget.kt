package app.ui.actions

import android.graphics.drawable.Drawable
import b.d.a.p.h.c
import com.wallpapersandbackgrounds.CuteEmojiWallpapers.presentation.main.PreviewParallaxActivity
import java.io.File

class PreviewWallpaperTarget (
    val activity: PreviewParallaxActivity
) : c<File>() {

    /**
     * Runs once the image file is ready: copy it off the caller's thread, then apply it.
     */
    override fun b(resource: File, transition: b.d.a.p.i.b_2<in File>?) {
        val disposables = activity.disposables
        val task = CopyWallpaperTask(this, resource)
        // Same null and size checks the stream operators perform, done up front.
        h.a.s.b.b_2.a(task, "supplier is null")
        val source = h.a.s.e.c.c(task)
        val scheduler = h.a.p.a.a.a_5 ?: throw NullPointerException("scheduler == null")
        val bufferSize = h.a.c.a
        h.a.s.b.b_2.a(scheduler, "scheduler is null")
        h.a.s.b.b_2.b(bufferSize, "bufferSize")
        // Copy in the background, then apply the wallpaper on the scheduler taken above
        disposables.b(
            h.a.s.e.c.f_2(source, scheduler, false, bufferSize)
                .d(h.a.t.a.b)
                .a(
                    WallpaperSetter(this),
                    ErrorRethrower
                )
        )
    }

    /**
     * Nothing to clear when the load is cancelled.
     */
    override fun g(placeholder: Drawable?) {
    }
}
