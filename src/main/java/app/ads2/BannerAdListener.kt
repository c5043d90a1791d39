/*
 * Shows an AdMob banner once it loads and reports a failed load to the ErrorCallback as "code -
 * admob banner", so the caller can try the next provider. Openings are only logged.
 */
package app.ads2

import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.LinearLayout
import androidx.appcompat.widget.LinearLayoutCompat
import app.ads.ErrorCallback
import app.util.makeVisible
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdView

class BannerAdListener(
    private val container: LinearLayoutCompat,
    private val bannerView: AdView,
    private val callback: ErrorCallback
) : AdListener() {
    override fun onAdLoaded() {
        "admob banner loaded".d
        container.makeVisible()
        // Clearing first leaves this banner as the container's only child, whatever was there
        // before.
        container.removeAllViews()
        container.addView(bannerView, LinearLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT))
    }

    override fun onAdFailedToLoad(errorCode: Int) {
        "admob banner failed : $errorCode".d
        callback.onError("$errorCode - admob banner")
    }

    override fun onAdOpened() {
        "admob banner opened".d
    }
}
