/*
 * Relays MoPub interstitial events to an InterstitialCallback and reloads the holder's
 * interstitial after each dismissal. Failures report their code and name; other events are only
 * logged.
 */
package app.ads2

import app.ads.InterstitialCallback
import com.mopub.mobileads.MoPubErrorCode
import com.mopub.mobileads.MoPubInterstitial

class MoPubInterstitialListener(
    private val holder: AdHolder,
    private val callback: InterstitialCallback
) : MoPubInterstitial.InterstitialAdListener {
    override fun onInterstitialLoaded(interstitial: MoPubInterstitial) {
        "inter mopub loaded".d
    }

    override fun onInterstitialDismissed(interstitial: MoPubInterstitial) {
        "inter mopub dismissed".d
        callback.onClosed()
        // Loading after the close callback gets the next ad ready; this is skipped when the
        // holder's interstitial is null.
        holder.interstitial?.load()
    }

    override fun onInterstitialFailed(interstitial: MoPubInterstitial, errorCode: MoPubErrorCode) {
        "inter mopub failed : ${errorCode.name}".d
        callback.onError("${errorCode.intCode} - ${errorCode.name}")
    }

    override fun onInterstitialShown(interstitial: MoPubInterstitial) {
        "inter mopub shown".d
    }

    override fun onInterstitialClicked(interstitial: MoPubInterstitial) {
        "inter mopub clicked".d
    }

}
