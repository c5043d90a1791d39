// Stand-in for the Google Mobile Ads SDK (AdMob), written from this app's calls; not the real SDK.
package com.google.android.gms.ads

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView

class AdSize(val width: Int, val height: Int) {
    companion object {
        @JvmField
        val BANNER = AdSize(320, 50)
    }
}

/**
 * Banner view. A load succeeds for a non-empty [adUnitId] (the view then shows a one-line text
 * label) and fails with [AdRequest.ERROR_CODE_NO_FILL] for an empty one.
 */
class AdView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {
    var adSize: AdSize? = null
    var adUnitId: String = ""
    var adListener: AdListener? = null

    fun loadAd(request: AdRequest) {
        Handler(Looper.getMainLooper()).post {
            // A missing id or size is tolerated here; the real view throws IllegalStateException
            // instead.
            if (adUnitId.isEmpty()) {
                adListener?.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL)
            } else {
                removeAllViews()
                addView(TextView(context).apply {
                    text = "Test ad: AdMob banner"
                    gravity = Gravity.CENTER
                    minHeight = ((adSize?.height ?: 50) * resources.displayMetrics.density).toInt()
                })
                adListener?.onAdLoaded()
            }
        }
    }
}
