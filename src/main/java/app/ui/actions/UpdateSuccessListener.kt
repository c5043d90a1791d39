package app.ui.actions

import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.model.UpdateAvailability
import com.wallpapersandbackgrounds.CuteEmojiWallpapers.presentation.main.SplashActivity

class UpdateSuccessListener <ResultT>(
    private val activity: SplashActivity,
    private val updateManager: AppUpdateManager
): OnSuccessListener<ResultT> {

    /**
     * Starts an update flow only when an update is available; otherwise goes straight to the
     * main screen.
     */
    override fun onSuccess(appUpdateInfoResult: ResultT) {
        val appUpdateInfo = appUpdateInfoResult as AppUpdateInfo

            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
            val requestCode = activity.requestCode
            // Requires an update manager.
            if ((updateManager as AppUpdateManager?) == null) {
                throw NullPointerException()
            }
            // Update options: update type 1, storage not cleared
            val updateType: Int? = 1
            val allowClearStorage: Boolean? = false
            var missing = ""
            if (updateType == null) {
                missing += " appUpdateType"
            }
            if (allowClearStorage == null) {
                missing += " allowClearStorage"
            }
            if (missing.isNotEmpty()) {
                throw IllegalStateException("Missing required properties:$missing")
            }
            // Options built from update type 1 and false.
            val options = AppUpdateOptions.newBuilder(updateType!!).setAllowAssetPackDeletion(false).build()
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
