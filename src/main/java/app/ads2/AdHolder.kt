/*
 * Holds the list and dialog MoPub native loaders with their loaded ads, plus one interstitial, so
 * listeners can store and reuse them.
 */
package app.ads2

import android.app.Activity
import com.mopub.mobileads.MoPubInterstitial
import com.mopub.nativeads.MoPubNative
import com.mopub.nativeads.NativeAd

class AdHolder(val activity: Activity) {

    //list natives
    var listLoader : MoPubNative? = null
    var listNativeAd: NativeAd? = null

    //dialog natives
    var dialogLoader : MoPubNative? = null
    var dialogNativeAd: NativeAd? = null

    //interstitial
    var interstitial: MoPubInterstitial? = null
}
