// Stand-in for the Google Mobile Ads SDK (AdMob), written from this app's calls; not the real SDK.
package com.google.android.gms.ads.formats

import android.graphics.drawable.Drawable
import com.google.android.gms.ads.VideoController

/** A loaded native ad: plain text assets, no icon and no video. */
class UnifiedNativeAd(val headline: String?, val body: String?, val callToAction: String?) {
    val icon: Image? = null
    val videoController = VideoController()

    class Image(val drawable: Drawable?)

    interface OnUnifiedNativeAdLoadedListener {
        fun onUnifiedNativeAdLoaded(ad: UnifiedNativeAd)
    }
}
