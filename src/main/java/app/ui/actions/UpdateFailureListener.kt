package app.ui.actions

import com.wallpapersandbackgrounds.CuteEmojiWallpapers.presentation.main.SplashActivity

class UpdateFailureListener(
    private val activity: SplashActivity
) : b.f.b.e.a.g.a {
    /**
     * Any failure to check for updates falls through to the main screen.
     */
    override fun onFailure(e: Exception?) {
        SplashActivity.openMain(activity)
    }
}
