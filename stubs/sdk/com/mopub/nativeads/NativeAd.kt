// Stand-in for the MoPub SDK (com.mopub), written from this app's calls; not the real SDK.
package com.mopub.nativeads

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

/** A loaded native ad with plain text assets, drawn by the renderer its loader had. */
class NativeAd(private val renderer: MoPubStaticNativeAdRenderer, val title: String, val text: String) {
    fun createAdView(context: Context, parent: ViewGroup?): View = renderer.createAdView(context, parent)
    fun renderAdView(view: View) = renderer.renderAdView(view, this)
}

/** Inflates the binder's layout and puts the title and text into the binder's views. */
class MoPubStaticNativeAdRenderer(private val viewBinder: ViewBinder) {
    fun createAdView(context: Context, parent: ViewGroup?): View =
        LayoutInflater.from(context).inflate(viewBinder.layoutId, parent, false)

    /**
     * Only title and text are filled; image, icon and privacy views are left untouched, unlike the
     * real renderer.
     */
    fun renderAdView(view: View, ad: NativeAd) {
        if (viewBinder.titleId != 0) view.findViewById<TextView>(viewBinder.titleId)?.text = ad.title
        if (viewBinder.textId != 0) view.findViewById<TextView>(viewBinder.textId)?.text = ad.text
    }
}

class ViewBinder(
    val layoutId: Int,
    val titleId: Int,
    val textId: Int,
    val mainImageId: Int,
    val iconImageId: Int,
    val privacyInformationIconImageId: Int
) {
    class Builder(private val layoutId: Int) {
        private var titleId = 0
        private var textId = 0
        private var mainImageId = 0
        private var iconImageId = 0
        private var privacyId = 0
        fun titleId(id: Int) = apply { titleId = id }
        fun textId(id: Int) = apply { textId = id }
        fun mainImageId(id: Int) = apply { mainImageId = id }
        fun iconImageId(id: Int) = apply { iconImageId = id }
        fun privacyInformationIconImageId(id: Int) = apply { privacyId = id }
        fun build() = ViewBinder(layoutId, titleId, textId, mainImageId, iconImageId, privacyId)
    }
}

/** Makes the view for a native ad with the ad's own renderer (the binder argument is not used). */
class AdapterHelper(private val context: Context, start: Int, interval: Int) {
    fun getAdView(convertView: View?, parent: ViewGroup?, nativeAd: NativeAd?, viewBinder: ViewBinder?): View {
        if (nativeAd == null) return convertView ?: View(context)
        return (convertView ?: nativeAd.createAdView(context, parent)).also { nativeAd.renderAdView(it) }
    }
}
