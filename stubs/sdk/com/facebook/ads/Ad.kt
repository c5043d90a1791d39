// Stand-in for the Meta Audience Network SDK (com.facebook.ads), written from this app's calls; not the real SDK.
package com.facebook.ads

import android.os.Handler
import android.os.Looper

/** Any Audience Network ad (banner, interstitial, native). */
interface Ad

class AdError(val errorCode: Int, val errorMessage: String) {
    companion object {
        const val NO_FILL_ERROR_CODE = 1001

        /** Reported when there is no ad for the placement id (here: an empty id). */
        @JvmField
        val NO_FILL = AdError(NO_FILL_ERROR_CODE, "No Fill")
    }
}

/** Ad event callbacks, delivered on the main looper. */
interface AdListener {
    fun onError(ad: Ad, error: AdError)
    fun onAdLoaded(ad: Ad)
    fun onAdClicked(ad: Ad)
    fun onLoggingImpression(ad: Ad)
}

interface InterstitialAdListener : AdListener {
    fun onInterstitialDisplayed(ad: Ad)
    fun onInterstitialDismissed(ad: Ad)
}

interface NativeAdListener : AdListener {
    fun onMediaDownloaded(ad: Ad)
}

/** What `buildLoadAdConfig()...build()` gives an ad's `loadAd`: the listener to report to. */
class LoadAdConfig<L : AdListener>(val listener: L?)

class LoadAdConfigBuilder<L : AdListener> {
    private var listener: L? = null
    fun withAdListener(listener: L) = apply { this.listener = listener }
    fun build() = LoadAdConfig(listener)
}

object BuildConfig {
    const val DEBUG = false
}

/** Posts a load result: [onFill] for a non-empty placement id, else [AdError.NO_FILL] to [listener]. */
internal fun <A : Ad> A.postLoad(placementId: String, listener: AdListener?, onFill: A.() -> Unit) {
    // Any non-empty id fills here, with no network request, unlike the real SDK.
    Handler(Looper.getMainLooper()).post {
        if (placementId.isEmpty()) listener?.onError(this, AdError.NO_FILL) else onFill()
    }
}
