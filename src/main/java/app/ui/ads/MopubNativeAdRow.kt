/*
 * Shows a MoPub native ad in a Groupie row. AdapterHelper renders the ad into a new view, which
 * becomes the only child of the row's mopubContainer.
 */
package app.ui.ads

import androidx.appcompat.widget.LinearLayoutCompat
import com.mopub.nativeads.AdapterHelper
import com.mopub.nativeads.NativeAd
import com.mopub.nativeads.ViewBinder
import com.wallpapersandbackgrounds.CuteEmojiWallpapers.R
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder
import com.xwray.groupie.kotlinandroidextensions.Item

class MopubNativeAdRow(private val nativeAd: NativeAd) : Item() {
  override fun bind(viewHolder: GroupieViewHolder, position: Int) {
    val adView = AdapterHelper(viewHolder.itemView.context, 0, 2).getAdView(
        null, null, nativeAd, ViewBinder.Builder(0).build()
    )
    // Clearing first drops a previous ad's view left in a recycled row, so only the current ad is
    // shown.
    viewHolder.itemView.findViewById<LinearLayoutCompat>(R.id.mopubContainer).removeAllViews()
    viewHolder.itemView.findViewById<LinearLayoutCompat>(R.id.mopubContainer).addView(adView)
  }

  override fun getLayout(): Int {
    return R.layout.native_mopub_container
  }

}
