package app.ads2

import android.content.Context
import com.google.android.gms.ads.InterstitialAd
import com.google.android.gms.ads.formats.UnifiedNativeAd

/** Holds the AdMob ads: the current interstitial and every native ad loaded so far. */
class AdsManager(val context: Context) {
    /**
     * This stays null until an interstitial is created. AdmobInterstitialListener reloads it after
     * each close.
     */
    var interstitialAd: InterstitialAd? = null

    /** Filled by NativeAdLoadedListener, oldest first. */
    val nativeAds = mutableListOf<UnifiedNativeAd>()
}
