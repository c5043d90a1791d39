/*
 * Binds an already loaded AdMob unified native ad into a Groupie list row. bind first registers
 * the layout's media, call-to-action and icon views with the UnifiedNativeAdView. It then fills or
 * hides them depending on which assets the ad supplies, and only afterwards hands the ad to the
 * view so it tracks the registered views.
 */
package app.ui.ads

import android.view.View
import android.widget.Button
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatButton
import app.util.makeGone
import app.util.makeVisible
import com.bumptech.glide.Glide
import com.google.android.gms.ads.formats.MediaView
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.google.android.gms.ads.formats.UnifiedNativeAdView
import com.wallpapersandbackgrounds.CuteEmojiWallpapers.R
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder
import com.xwray.groupie.kotlinandroidextensions.Item

class AdMobNativeAdRow(private val nativeAd: UnifiedNativeAd) : Item() {
  override fun bind(viewHolder: GroupieViewHolder, position: Int) {
    val adView = viewHolder.itemView.findViewById<UnifiedNativeAdView>(
        R.id.unified_nativead
    )
    adView.mediaView = viewHolder.itemView.findViewById<MediaView>(R.id.ad_media)
    adView.callToActionView = viewHolder.itemView.findViewById<AppCompatButton>(R.id.ad_call_to_action)
    adView.iconView = viewHolder.itemView.findViewById<ImageView>(R.id.ad_app_icon)
    // With no call-to-action the button is made INVISIBLE, so it keeps its space in the row
    // layout.
    if (nativeAd.callToAction == null) {
      adView.callToActionView.visibility = View.INVISIBLE
    } else {
      adView.callToActionView.makeVisible()
      (adView.callToActionView as Button).text =
        nativeAd.callToAction
    }
    if (nativeAd.icon == null) {
      adView.iconView.makeGone()
    } else {
      adView.iconView.makeVisible()
      // The icon drawable is loaded into the same ImageView that was registered as iconView above.
      Glide.with(viewHolder.itemView.context).load(nativeAd.icon.drawable)
          .into(viewHolder.itemView.findViewById<ImageView>(R.id.ad_app_icon))
    }
    // This runs after all asset views are assigned and filled, so the ad is attached to a complete
    // view.
    adView.setNativeAd(nativeAd)
    val vc = nativeAd.videoController
    // Lifecycle callbacks are attached only when the ad actually carries video.
    if (vc.hasVideoContent()) {
      vc.videoLifecycleCallbacks = VideoEndCallback()
    }
  }

  override fun getLayout(): Int {
    return R.layout.item_row_native_ad
  }

}
