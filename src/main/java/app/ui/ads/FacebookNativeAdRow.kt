/*
 * Shows an Audience Network native ad in a Groupie row. bind inflates the ad layout into the row's
 * NativeAdLayout container and adds the AdChoices options view. It then copies the ad's text
 * assets into the views and finally registers the inflated view, its media view and the clickable
 * views with the ad. Each bind rebuilds the whole ad view.
 */
package app.ui.ads

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.facebook.ads.AdOptionsView
import com.facebook.ads.MediaView
import com.facebook.ads.NativeAd
import com.facebook.ads.NativeAdLayout
import com.wallpapersandbackgrounds.CuteEmojiWallpapers.R
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder
import com.xwray.groupie.kotlinandroidextensions.Item

class FacebookNativeAdRow(private val nativeAd: NativeAd) : Item() {
  override fun bind(viewHolder: GroupieViewHolder, position: Int) {
    val inflater = LayoutInflater.from(viewHolder.itemView.context)
    // Passing the container with attachToRoot false gives the view the container's layout params
    // without adding it. It is added explicitly after the container is cleared.
    val adView = inflater.inflate(
        R.layout.item_row_native_fb, viewHolder.itemView.findViewById<NativeAdLayout>(R.id.native_ad_container), false
    ) as LinearLayout
    // A recycled row may still hold the previous ad's view, and without clearing, each bind would
    // stack another copy in the container.
    viewHolder.itemView.findViewById<NativeAdLayout>(R.id.native_ad_container).removeAllViews()
    viewHolder.itemView.findViewById<NativeAdLayout>(R.id.native_ad_container).addView(adView)
    val optionsView = adView.findViewById<LinearLayout>(R.id.ad_choices_container)
    val adOptionsView = AdOptionsView(
        viewHolder.itemView.context, nativeAd, viewHolder.itemView.findViewById<NativeAdLayout>(R.id.native_ad_container)
    )
    // The options container is cleared for the same reason. Index 0 keeps the AdChoices view first
    // among its children.
    optionsView.removeAllViews()
    optionsView.addView(adOptionsView, 0)

    val nativeAdTitle = adView.findViewById<TextView>(R.id.native_ad_title)
    val nativeAdMedia = adView.findViewById<MediaView>(R.id.native_ad_media)
    val nativeAdSocialContext = adView.findViewById<TextView>(R.id.native_ad_social_context)
    val nativeAdBody = adView.findViewById<TextView>(R.id.native_ad_body)
    val sponsoredLabel = adView.findViewById<TextView>(R.id.native_ad_sponsored_label)
    val nativeAdCallToAction = adView.findViewById<Button>(R.id.native_ad_call_to_action)

    nativeAdTitle.text = nativeAd.advertiserName
    nativeAdBody.text = nativeAd.adBodyText
    nativeAdSocialContext.text = nativeAd.adSocialContext
    // INVISIBLE keeps the button's space when the ad has no call-to-action. Its text is still
    // assigned below.
    nativeAdCallToAction.visibility = if (nativeAd.hasCallToAction()) View.VISIBLE else View.INVISIBLE
    nativeAdCallToAction.text = nativeAd.adCallToAction
    sponsoredLabel.text = nativeAd.sponsoredTranslation

    // Only the title and the button are passed as clickable; the body, social context and label
    // are not.
    val clickableViews = ArrayList<View>()
    clickableViews.add(nativeAdTitle)
    clickableViews.add(nativeAdCallToAction)

    nativeAd.registerViewForInteraction(adView, nativeAdMedia, clickableViews)
  }

  override fun getLayout(): Int {
    return R.layout.layout_fan_native_container
  }

}
