/*
 * Does for the Facebook ads SDK what BannerAdListener does for AdMob. A loaded banner becomes the
 * container's only child, filling it, and an error goes to the ErrorCallback so the caller can
 * move on. Clicks and impressions are only logged.
 */
package app.ads2

import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.LinearLayout
import androidx.appcompat.widget.LinearLayoutCompat
import app.ads.ErrorCallback
import app.util.makeVisible
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AdListener
import com.facebook.ads.AdView

class FacebookBannerListener(
    private val callback: ErrorCallback,
    private val container: LinearLayoutCompat,
    private val bannerView: AdView
) : AdListener {
    override fun onAdLoaded(ad: Ad) {
        "fb banner loaded".d
        container.makeVisible()
        container.removeAllViews()
        container.addView(bannerView, LinearLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT))
    }

    override fun onError(ad: Ad, error: AdError) {
        "fb banner error : ${error.errorMessage}".d
        // Unlike the AdMob listeners, the message carries the SDK's own error text after the code.
        callback.onError("${error.errorCode} - ${error.errorMessage}")
    }

    override fun onAdClicked(ad: Ad) {
        "fb banner clicked".d
    }

    override fun onLoggingImpression(ad: Ad) {
        "fb banner loggin impression".d
    }
}
