/*
 * Relays Facebook interstitial events to an InterstitialCallback. A dismissal reports closing and
 * reloads the owner's interstitial, and an error reports its code and message; other events are
 * only logged.
 */
package app.ads2

import app.ads.InterstitialCallback
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.InterstitialAdListener

class FbInterstitialListener(
    private val owner: FacebookAds,
    private val callback: InterstitialCallback
) : InterstitialAdListener {
    override fun onInterstitialDisplayed(ad: Ad) {
        "inters ad displayed".d
    }

    override fun onAdLoaded(ad: Ad) {
        "fb inters ad loaded".d
    }

    override fun onAdClicked(ad: Ad) {
        "inters ad clicked".d
    }

    override fun onLoggingImpression(ad: Ad) {
        "inters ad loggin impression".d
    }

    override fun onInterstitialDismissed(ad: Ad) {
        "inters ad dismissed".d
        callback.onClosed()
        // Reloading after the close callback means the next showInterstitial can find a loaded ad;
        // nothing happens if the owner has no interstitial.
        owner.interstitial?.loadAd()
    }

    override fun onError(ad: Ad, error: AdError) {
        "inters ad error : ${error.errorMessage}".d
        callback.onError("${error.errorCode} - ${error.errorMessage}")
    }
}
