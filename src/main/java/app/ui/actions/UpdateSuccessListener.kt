package app.ui.actions

import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability
import com.wallpapersandbackgrounds.CuteEmojiWallpapers.presentation.main.SplashActivity

class UpdateSuccessListener(
    private val activity: SplashActivity,
    private val updateManager: AppUpdateManager
): OnSuccessListener<AppUpdateInfo> {

    /**
     * Starts an update flow only when an update is available; otherwise goes straight to the
     * main screen.
     */
    override fun onSuccess(appUpdateInfo: AppUpdateInfo) {
        if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
            val requestCode = activity.requestCode
            // Immediate update, asset packs not deleted.
            val options = AppUpdateOptions.newBuilder(AppUpdateType.IMMEDIATE).setAllowAssetPackDeletion(false).build()
            // When these options are not allowed no flow is started and the main screen opens.
            if (appUpdateInfo.isUpdateTypeAllowed(options)) {
                updateManager.startUpdateFlowForResult(
                    appUpdateInfo,
                    activity,
                    options,
                    requestCode
                )
            } else {
                SplashActivity.openMain(activity)
            }
        } else {
            SplashActivity.openMain(activity)
        }
    }
}
