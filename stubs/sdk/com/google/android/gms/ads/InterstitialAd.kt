// Stand-in for the Google Mobile Ads SDK (AdMob), written from this app's calls; not the real SDK.
package com.google.android.gms.ads

import android.content.Context
import android.os.Handler
import android.os.Looper

/**
 * Full-screen ad. A load succeeds for a non-empty [adUnitId]; [show] on a loaded ad reports
 * opened, then closed, and the ad must be loaded again before the next show.
 */
class InterstitialAd(val context: Context) {
    var adUnitId: String = ""
    var adListener: AdListener? = null
    var isLoaded = false
        private set

    fun loadAd(request: AdRequest) {
        Handler(Looper.getMainLooper()).post {
            // Empty id: no fill here; the real ad throws.
            isLoaded = adUnitId.isNotEmpty()
            if (isLoaded) adListener?.onAdLoaded()
            else adListener?.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL)
        }
    }

    fun show() {
        if (!isLoaded) return
        isLoaded = false
        val main = Handler(Looper.getMainLooper())
        main.post { adListener?.onAdOpened() }
        main.post { adListener?.onAdClosed() }
    }
}
