// Stand-in for the Google Mobile Ads SDK (AdMob), written from this app's calls; not the real SDK.
package com.google.android.gms.ads.formats

/** Native ad options; the stand-in has none to set. */
class NativeAdOptions {
    class Builder {
        fun build() = NativeAdOptions()
    }
}
