/*
 * Click handler that dismisses the given dialog and then finishes the home activity, so one tap
 * closes both.
 */
package app.ui.actions

import android.app.Dialog
import android.view.View
import com.wallpapersandbackgrounds.CuteEmojiWallpapers.presentation.main.HomeActivity

class DismissAndFinishListener(
    private val activity: HomeActivity,
    private val dialog: Dialog
) : View.OnClickListener {

    override fun onClick(v: View?) {
        dialog.dismiss()
        activity.finish()
    }
}
