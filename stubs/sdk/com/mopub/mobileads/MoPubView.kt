// Stand-in for the MoPub SDK (com.mopub), written from this app's calls; not the real SDK.
package com.mopub.mobileads

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView

/**
 * Banner view. A load succeeds for a non-empty [adUnitId] (the view then shows a one-line text
 * label) and fails with [MoPubErrorCode.NO_FILL] for an empty one.
 */
class MoPubView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {
    var adUnitId: String? = null
    var adSize = MoPubAdSize.HEIGHT_50
    /**
     * Not read here: this stub never refreshes; the real view reloads periodically when enabled.
     */
    var autorefreshEnabled = true
    private var listener: BannerAdListener? = null

    fun setBannerAdListener(listener: BannerAdListener?) {
        this.listener = listener
    }

    fun loadAd() {
        Handler(Looper.getMainLooper()).post {
            if (adUnitId.isNullOrEmpty()) {
                listener?.onBannerFailed(this, MoPubErrorCode.NO_FILL)
            } else {
                removeAllViews()
                addView(TextView(context).apply {
                    text = "Test ad: MoPub banner"
                    gravity = Gravity.CENTER
                    minHeight = (adSize.height * resources.displayMetrics.density).toInt()
                })
                listener?.onBannerLoaded(this)
            }
        }
    }

    enum class MoPubAdSize(val height: Int) { HEIGHT_50(50) }

    interface BannerAdListener {
        fun onBannerLoaded(view: MoPubView)
        fun onBannerFailed(view: MoPubView, errorCode: MoPubErrorCode?)
        fun onBannerClicked(view: MoPubView)
        fun onBannerExpanded(view: MoPubView)
        fun onBannerCollapsed(view: MoPubView)
    }
}
