// Stand-in for the MoPub SDK (com.mopub), written from this app's calls; not the real SDK.
package com.mopub.nativeads

import android.content.Context
import android.os.Handler
import android.os.Looper

enum class NativeErrorCode {
    /** No ad for the unit id (here: an empty id). */
    NETWORK_NO_FILL
}

/**
 * Native ad loader. For a non-empty unit id [makeRequest] gives the listener a [NativeAd] drawn by
 * the registered renderer; for an empty one [NativeErrorCode.NETWORK_NO_FILL].
 */
class MoPubNative(
    val context: Context,
    private val adUnitId: String,
    private val listener: MoPubNativeNetworkListener
) {
    private var renderer: MoPubStaticNativeAdRenderer? = null

    fun registerAdRenderer(renderer: MoPubStaticNativeAdRenderer) {
        this.renderer = renderer
    }

    /**
     * requestParameters is ignored; the real loader sends the desired assets with its request.
     */
    fun makeRequest(requestParameters: RequestParameters?) {
        val renderer = checkNotNull(renderer) { "registerAdRenderer before makeRequest" }
        Handler(Looper.getMainLooper()).post {
            if (adUnitId.isEmpty()) listener.onNativeFail(NativeErrorCode.NETWORK_NO_FILL)
            else listener.onNativeLoad(NativeAd(renderer, "Test ad: MoPub native", "A MoPub native test ad"))
        }
    }

    interface MoPubNativeNetworkListener {
        fun onNativeLoad(nativeAd: NativeAd)
        fun onNativeFail(errorCode: NativeErrorCode?)
    }
}

class RequestParameters(val desiredAssets: Set<NativeAdAsset>) {
    class Builder {
        private var assets: Set<NativeAdAsset> = emptySet()
        fun desiredAssets(assets: Set<NativeAdAsset>) = apply { this.assets = assets }
        fun build() = RequestParameters(assets)
    }

    enum class NativeAdAsset { TITLE, TEXT, CALL_TO_ACTION_TEXT, MAIN_IMAGE, ICON_IMAGE, STAR_RATING }
}
