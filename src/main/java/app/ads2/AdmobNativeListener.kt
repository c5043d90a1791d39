package app.ads2

import com.google.android.gms.ads.AdListener

/** Failure listener of the AdMob native loader; the ads themselves reach NativeAdLoadedListener. */
class AdmobNativeListener(private val fallback: (String) -> Unit) : AdListener() {
    override fun onAdFailedToLoad(errorCode: Int) {
        "admob native failed : $errorCode".d
        // The fallback gets only the bare error code, with no provider name.
        fallback("$errorCode")
    }
}
