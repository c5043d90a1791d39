// Stand-in for the Google Mobile Ads SDK (AdMob), written from this app's calls; not the real SDK.
package com.google.android.gms.ads

import android.os.Handler
import android.os.Looper
import android.content.Context
import com.google.android.gms.ads.formats.NativeAdOptions
import com.google.android.gms.ads.formats.UnifiedNativeAd

/**
 * Native ad loader. For a non-empty unit id each requested ad reaches the unified native listener;
 * for an empty one the ad listener gets [AdRequest.ERROR_CODE_NO_FILL] once.
 */
class AdLoader private constructor(private val builder: Builder) {

    fun loadAds(request: AdRequest, maxNumberOfAds: Int) {
        Handler(Looper.getMainLooper()).post {
            if (builder.adUnitId.isEmpty()) {
                builder.adListener?.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL)
            } else {
                repeat(maxNumberOfAds) {
                    builder.nativeListener?.onUnifiedNativeAdLoaded(
                        UnifiedNativeAd("Test ad ${it + 1}", "An AdMob native test ad", "Open")
                    )
                }
            }
        }
    }

    class Builder(val context: Context, val adUnitId: String) {
        internal var nativeListener: UnifiedNativeAd.OnUnifiedNativeAdLoadedListener? = null
        internal var adListener: AdListener? = null

        fun forUnifiedNativeAd(listener: UnifiedNativeAd.OnUnifiedNativeAdLoadedListener) =
            apply { nativeListener = listener }

        fun withAdListener(listener: AdListener) = apply { adListener = listener }
        /**
         * Options are dropped; the real loader applies them to its requests.
         */
        fun withNativeAdOptions(options: NativeAdOptions) = this
        fun build() = AdLoader(this)
    }
}
