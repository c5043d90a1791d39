/*
 * Puts a loaded MoPub banner into the given container and reports failures to an ErrorCallback.
 * Click, expand and collapse events are only logged.
 */
package app.ads2

import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.LinearLayout
import androidx.appcompat.widget.LinearLayoutCompat
import app.ads.ErrorCallback
import app.util.makeVisible
import com.mopub.mobileads.MoPubErrorCode
import com.mopub.mobileads.MoPubView

class MoPubBannerListener(
    private val container: LinearLayoutCompat,
    private val bannerView: MoPubView,
    private val callback: ErrorCallback
) : MoPubView.BannerAdListener {
    override fun onBannerLoaded(view: MoPubView) {
        "mopub banner loaded".d
        container.makeVisible()
        val rootParams = LinearLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT)
        // Clearing first keeps a single banner in the container even if onBannerLoaded fires more
        // than once.
        container.removeAllViews()
        container.addView(bannerView, rootParams)
    }

    override fun onBannerFailed(view: MoPubView, errorCode: MoPubErrorCode?) {
        "mopub banner failed: ${errorCode?.intCode} ${errorCode?.name}".d
        // A null errorCode yields the text "null null", since both safe calls give null.
        callback.onError("${errorCode?.intCode} ${errorCode?.name}")
    }

    override fun onBannerClicked(view: MoPubView) {
        "mopub banner clicked".d
    }

    override fun onBannerExpanded(view: MoPubView) {
        "mopub banner expanded".d
    }

    override fun onBannerCollapsed(view: MoPubView) {
        "mopub banner collpased".d
    }

}
