/*
 * Runs on the main thread once the wallpaper copy finishes. It clears the current wallpaper, then
 * asks the system to show this app's LiveWallpaperService for installing. If that screen is
 * missing it falls back to the general live wallpaper chooser, and if that is missing too it shows
 * a toast.
 */
package app.ui.actions

import android.app.WallpaperManager
import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Intent
import android.widget.Toast
import com.wallpapersandbackgrounds.CuteEmojiWallpapers.R
import com.wallpapersandbackgrounds.CuteEmojiWallpapers.parallax.LiveWallpaperService
import io.reactivex.functions.Consumer
import java.io.IOException

class WallpaperSetter(
    private val target: PreviewWallpaperTarget
) : Consumer<String> {
    override fun accept(path: String) {
        val wallpaperManager =
            WallpaperManager.getInstance(target.activity.applicationContext)
        try {
            // A failed clear is only logged, so the live wallpaper launch still runs.
            wallpaperManager.clear()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        try {
            // Opens the system preview for this app's LiveWallpaperService directly, skipping the
            // chooser.
            target.activity
                .startActivity(
                    Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER)
                        .putExtra(
                            WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                            ComponentName(
                                target.activity,
                                LiveWallpaperService::class.java
                            )
                        )
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                )
        } catch (e1: ActivityNotFoundException) {
            // Devices without that preview screen fall back to the general live wallpaper list,
            // where the user picks the service.
            try {
                target.activity
                    .startActivity(
                        Intent(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    )
            } catch (e2: ActivityNotFoundException) {
                // Neither screen could be opened; only a long toast reports it.
                Toast.makeText(
                    target.activity,
                    R.string.toast_failed_launch_wallpaper_chooser,
                    Toast.LENGTH_LONG
                )
                    .show()
            }
        }
    }
}
