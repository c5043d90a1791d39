/*
 * Click handler that ignores the clicked view and passes its activity to
 * HomeActivity.handleHomeClick.
 */
package app.ui.actions

import android.view.View
import com.wallpapersandbackgrounds.CuteEmojiWallpapers.presentation.main.HomeActivity

class HomeButtonListener(private val activity: HomeActivity) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        HomeActivity.handleHomeClick(activity)
    }

}
