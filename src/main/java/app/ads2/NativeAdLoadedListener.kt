/*
 * Appends each AdMob native ad that finishes loading to the owner's nativeAds list, so older ads
 * stay first.
 */
package app.ads2

import com.google.android.gms.ads.formats.UnifiedNativeAd

class NativeAdLoadedListener(
    private val owner: AdsManager
) : UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    override fun onUnifiedNativeAdLoaded(ad: UnifiedNativeAd) {
        "admob native loaded".d
        owner.nativeAds.add(ad)
    }
}
