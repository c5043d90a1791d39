/*
 * Shows the Facebook interstitial when it is loaded and still valid, and otherwise calls the
 * fallback. An ad that is not yet loaded is also asked to load.
 */
package app.ads2

import android.content.Context
import com.facebook.ads.InterstitialAd
import com.facebook.ads.NativeAd

class FacebookAds(val context: Context) {
    var nativeAd : NativeAd? = null
    var interstitial : InterstitialAd? = null

    fun showInterstitial(fallback : () -> Unit) {
        if(interstitial?.isAdLoaded == false) {
            "fb inter is not loaded".d
            interstitial?.loadAd()
            fallback()
            return
        }
        if(interstitial?.isAdInvalidated == true) {
            "fb inter is not invalid".d
            fallback()
            return
        }
        // A null interstitial passes both checks above, because null is neither false nor true, so
        // the elvis fallback runs only in that case.
        interstitial?.show() ?: fallback()
    }
}
