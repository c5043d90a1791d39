/*
 * Video lifecycle listener that AdMobNativeAdRow attaches to video ads; on video end it only calls
 * the base class.
 */
package app.ui.ads

import com.google.android.gms.ads.VideoController

class VideoEndCallback : VideoController.VideoLifecycleCallbacks() {
  override fun onVideoEnd() {
    super.onVideoEnd()
  }
}
