// Stand-in for the MoPub SDK (com.mopub), written from this app's calls; not the real SDK.
package com.mopub.mobileads

import android.app.Activity
import android.os.Handler
import android.os.Looper

/**
 * Full-screen ad. A load succeeds for a non-empty unit id; [show] on a ready ad reports shown,
 * then dismissed, and returns true; the ad must be loaded again before the next show.
 */
class MoPubInterstitial(val activity: Activity, private val adUnitId: String) {
    var interstitialAdListener: InterstitialAdListener? = null
    var isReady = false
        private set

    fun load() {
        Handler(Looper.getMainLooper()).post {
            isReady = adUnitId.isNotEmpty()
            if (isReady) interstitialAdListener?.onInterstitialLoaded(this)
            else interstitialAdListener?.onInterstitialFailed(this, MoPubErrorCode.NO_FILL)
        }
    }

    fun show(): Boolean {
        if (!isReady) return false
        isReady = false
        val main = Handler(Looper.getMainLooper())
        main.post { interstitialAdListener?.onInterstitialShown(this) }
        main.post { interstitialAdListener?.onInterstitialDismissed(this) }
        return true
    }

    interface InterstitialAdListener {
        fun onInterstitialLoaded(interstitial: MoPubInterstitial)
        fun onInterstitialFailed(interstitial: MoPubInterstitial, errorCode: MoPubErrorCode)
        fun onInterstitialShown(interstitial: MoPubInterstitial)
        fun onInterstitialClicked(interstitial: MoPubInterstitial)
        fun onInterstitialDismissed(interstitial: MoPubInterstitial)
    }
}
