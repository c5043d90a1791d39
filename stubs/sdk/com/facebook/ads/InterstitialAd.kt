// Stand-in for the Meta Audience Network SDK (com.facebook.ads), written from this app's calls; not the real SDK.
package com.facebook.ads

import android.content.Context
import android.os.Handler
import android.os.Looper

/**
 * Full-screen ad. [loadAd] without a config loads again with the last listener. [show] on a loaded
 * ad reports displayed, then dismissed, and returns true; on any other it returns false.
 */
class InterstitialAd(val context: Context, private val placementId: String) : Ad {
    private var listener: InterstitialAdListener? = null
    var isAdLoaded = false
        private set
    /**
     * Never true here, unlike the real SDK once a loaded ad expires.
     */
    val isAdInvalidated = false

    fun buildLoadAdConfig() = LoadAdConfigBuilder<InterstitialAdListener>()

    fun loadAd(config: LoadAdConfig<InterstitialAdListener>? = null) {
        if (config != null) listener = config.listener
        postLoad(placementId, listener) {
            isAdLoaded = true
            listener?.onAdLoaded(this)
        }
    }

    fun show(): Boolean {
        if (!isAdLoaded) return false
        isAdLoaded = false
        val main = Handler(Looper.getMainLooper())
        main.post { listener?.onInterstitialDisplayed(this) }
        main.post { listener?.onInterstitialDismissed(this) }
        return true
    }
}
