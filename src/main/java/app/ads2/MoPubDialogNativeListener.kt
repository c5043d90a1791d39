/*
 * Stores each loaded dialog native ad in the holder, replacing the previous one. Failures are only
 * logged and leave the stored ad unchanged.
 */
package app.ads2

import com.mopub.nativeads.MoPubNative
import com.mopub.nativeads.NativeAd
import com.mopub.nativeads.NativeErrorCode

class MoPubDialogNativeListener(
    private val holder: AdHolder
) : MoPubNative.MoPubNativeNetworkListener {
    override fun onNativeLoad(nativeAd: NativeAd) {
        "dialog mopub native loaded".d
        holder.dialogNativeAd = nativeAd
    }


    override fun onNativeFail(errorCode: NativeErrorCode?) {
        "dialog mopub native failed : ${errorCode?.name}".d
    }

}
