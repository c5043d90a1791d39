// Stand-in for the Google Mobile Ads SDK (AdMob), written from this app's calls; not the real SDK.
package com.google.android.gms.ads

/** The stand-in's ads carry no video. */
class VideoController {
    var videoLifecycleCallbacks: VideoLifecycleCallbacks? = null

    fun hasVideoContent(): Boolean = false

    abstract class VideoLifecycleCallbacks {
        open fun onVideoEnd() {}
    }
}
