/*
 * Stores each loaded list native ad in the holder, replacing the previous one, and passes the
 * error name to the callback on failure.
 */
package app.ads2

import com.mopub.nativeads.MoPubNative
import com.mopub.nativeads.NativeAd
import com.mopub.nativeads.NativeErrorCode

class MoPubListNativeListener(
    private val holder: AdHolder,
    private val callback: (String) -> Unit
) : MoPubNative.MoPubNativeNetworkListener {
    override fun onNativeLoad(nativeAd: NativeAd) {
        "list mopub native loaded".d
        holder.listNativeAd = nativeAd
    }

    override fun onNativeFail(errorCode: NativeErrorCode?) {
        "list mopub native failed : ${errorCode?.name}".d
        // A null errorCode gives the string "null".
        callback("${errorCode?.name}")
    }

}
