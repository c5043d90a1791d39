// Stand-in for the Google Mobile Ads SDK (AdMob), written from this app's calls; not the real SDK.
package com.google.android.gms.ads.formats

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

/** Holds a native ad's asset views; [setNativeAd] fills the media view with the ad's text. */
class UnifiedNativeAdView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {
    var mediaView: MediaView? = null
    lateinit var callToActionView: View
    lateinit var iconView: View

    fun setNativeAd(ad: UnifiedNativeAd) {
        mediaView?.run {
            removeAllViews()
            // The real view leaves asset text to the app.
            addView(TextView(context).apply { text = listOfNotNull(ad.headline, ad.body).joinToString("\n") })
        }
    }
}

/** Where the ad's main content goes; here a plain container. */
class MediaView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs)
