package app.ui.actions

import com.wallpapersandbackgrounds.CuteEmojiWallpapers.presentation.main.SplashActivity

class UpdateSuccessListener <ResultT>(
    private val activity: SplashActivity,
    private val updateManager: b.f.b.e.a.a.b_2
): b.f.b.e.a.g.b_2<ResultT> {

    /**
     * Starts an update flow only when the info's c field equals 2; otherwise goes straight to the
     * main screen.
     */
    override fun onSuccess(appUpdateInfoResult: ResultT) {
        val appUpdateInfo = appUpdateInfoResult as b.f.b.e.a.a.a

            if ((appUpdateInfo as b.f.b.e.a.a.i_2).c == 2) {
            val requestCode = activity.requestCode
            // Requires the update manager to be of type d.
            if ((updateManager as b.f.b.e.a.a.d?) == null) {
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
            val options = b.f.b.e.a.a.j_2(updateType, false)
            // No intent for these options means no flow is started and the main screen is not
            // opened.
            if (appUpdateInfo.a(options) != null) {
                activity.startIntentSenderForResult(
                    appUpdateInfo.a(options).intentSender,
                    requestCode,
                    null,
                    0,
                    0,
                    0,
                    null
                )
            }
        } else {
            SplashActivity.openMain(activity)
        }
    }
}
