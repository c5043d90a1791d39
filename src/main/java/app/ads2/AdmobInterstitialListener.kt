/*
 * Reports one AdMob interstitial's outcome to an InterstitialCallback. A failed load passes its
 * error code to onError. A close calls onClosed, then reloads the owner's current interstitial
 * with the request given at construction. Loading and opening are only logged.
 */
package app.ads2

import app.ads.InterstitialCallback
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest

class AdmobInterstitialListener(
    private val owner: AdsManager,
    private val callback: InterstitialCallback,
    private val adRequest: AdRequest
) : AdListener() {
    override fun onAdLoaded() {
        "admob inters ad loaded".d
    }

    override fun onAdOpened() {
        "admob inters ad opened".d
    }

    override fun onAdClosed() {
        "admob inters ad closed".d
        // The caller hears about the close first; the reload readies the next show.
        callback.onClosed()
        owner.interstitialAd?.loadAd(adRequest)
    }

    override fun onAdFailedToLoad(errorCode: Int) {
        "admob inters ad failed : $errorCode".d
        callback.onError("$errorCode - admob interstitial")
    }
}
