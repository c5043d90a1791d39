/*
 * Failure handler that sends the splash activity on to the main screen, whatever the exception
 * was.
 */
package app.ui.actions

import com.wallpapersandbackgrounds.CuteEmojiWallpapers.presentation.main.SplashActivity

class UpdateFailureListener(
    private val activity: SplashActivity
) : com.google.android.gms.tasks.OnFailureListener {
    override fun onFailure(e: Exception) {
        SplashActivity.openMain(activity)
    }
}
