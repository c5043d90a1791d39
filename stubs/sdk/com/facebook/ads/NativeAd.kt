// Stand-in for the Meta Audience Network SDK (com.facebook.ads), written from this app's calls; not the real SDK.
package com.facebook.ads

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout

/** Native ad; once loaded it carries plain text assets. */
class NativeAd(val context: Context, private val placementId: String) : Ad {
    private var listener: NativeAdListener? = null
    var isAdLoaded = false
        private set
    var advertiserName: String? = null
        private set
    var adBodyText: String? = null
        private set
    var adSocialContext: String? = null
        private set
    var adCallToAction: String? = null
        private set
    var sponsoredTranslation: String? = null
        private set

    fun hasCallToAction() = !adCallToAction.isNullOrEmpty()

    fun buildLoadAdConfig() = LoadAdConfigBuilder<NativeAdListener>()

    fun loadAd(config: LoadAdConfig<NativeAdListener>?) {
        listener = config?.listener
        postLoad(placementId, listener) {
            advertiserName = "Test ad: Audience Network"
            adBodyText = "A native test ad"
            adSocialContext = "Test advertiser"
            adCallToAction = "Learn more"
            sponsoredTranslation = "Sponsored"
            isAdLoaded = true
            listener?.onAdLoaded(this)
            listener?.onMediaDownloaded(this)
        }
    }

    /** Clicks on [clickableViews] are reported as ad clicks. */
    fun registerViewForInteraction(view: View, mediaView: MediaView?, clickableViews: List<View>?) {
        // Only sets click listeners; the real SDK also reports onLoggingImpression when the view
        // is seen, which never happens here.
        clickableViews?.forEach { v -> v.setOnClickListener { listener?.onAdClicked(this) } }
    }
}

class NativeAdLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs)

class MediaView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs)

class AdOptionsView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {
    /**
     * Ignores both arguments and stays empty; the real view shows the ad's AdChoices icon.
     */
    constructor(context: Context, ad: NativeAd, layout: NativeAdLayout?) : this(context)
}
