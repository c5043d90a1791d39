/*
 * Click handler that sends opening the settings screen through showInterstitial. The navigation
 * sits in the callback's loadMore, so it can run at once or be handed to the ad code.
 */
package app.ui.actions

import android.content.Intent
import android.view.View
import app.paging.callback.LoadMoreCallback
import com.wallpapersandbackgrounds.CuteEmojiWallpapers.R
import com.wallpapersandbackgrounds.CuteEmojiWallpapers.presentation.main.HomeActivity
import com.wallpapersandbackgrounds.CuteEmojiWallpapers.presentation.main.SettingActivity

class OpenSettingsListener(
    private val activity: HomeActivity
) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.showInterstitial(object : LoadMoreCallback {
            override fun loadMore() {
                activity.startActivity(Intent(activity, SettingActivity::class.java))
                // Settings slides in from the right while the home screen slides out to the left.
                activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
            }
        })
    }
}
