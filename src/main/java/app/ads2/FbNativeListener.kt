/*
 * Logs Facebook native ad events and forwards only error messages to the callback. Load events for
 * ads other than the owner's current native ad are dropped.
 */
package app.ads2

import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.NativeAdListener

class FbNativeListener(
    private val owner: FacebookAds,
    private val callback: (String) -> Unit
) : NativeAdListener {
    override fun onAdLoaded(ad: Ad) {
        // ignore callbacks for ads other than the current native ad
        if (owner.nativeAd != ad) return
        "fan native loaded ".d
    }

    override fun onAdClicked(ad: Ad) {
        "fan native clicked ".d
    }

    override fun onLoggingImpression(ad: Ad) {
        "fan native loggin impression ".d
    }

    override fun onMediaDownloaded(ad: Ad) {
        "fan native media downloaded ".d
    }

    /**
     * Unlike onAdLoaded, errors are forwarded without checking which ad failed.
     */
    override fun onError(ad: Ad, error: AdError) {
        "fan native error : ${error.errorMessage} ".d
        callback("${error.errorMessage}")
    }
}
