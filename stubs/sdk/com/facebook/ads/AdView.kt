// Stand-in for the Meta Audience Network SDK (com.facebook.ads), written from this app's calls; not the real SDK.
package com.facebook.ads

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView

class AdSize(val height: Int) {
    companion object {
        @JvmField
        val BANNER_HEIGHT_50 = AdSize(50)
    }
}

/** Banner view; a loaded banner shows a one-line text label. */
class AdView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs), Ad {
    private var placementId = ""
    private var adSize = AdSize.BANNER_HEIGHT_50

    constructor(context: Context, placementId: String, adSize: AdSize) : this(context) {
        this.placementId = placementId
        this.adSize = adSize
    }

    fun buildLoadAdConfig() = LoadAdConfigBuilder<AdListener>()

    fun loadAd(config: LoadAdConfig<AdListener>?) {
        val listener = config?.listener
        postLoad(placementId, listener) {
            removeAllViews()
            addView(TextView(context).apply {
                text = "Test ad: Audience Network banner"
                gravity = Gravity.CENTER
                minHeight = (adSize.height * resources.displayMetrics.density).toInt()
            })
            listener?.onAdLoaded(this)
        }
    }
}
