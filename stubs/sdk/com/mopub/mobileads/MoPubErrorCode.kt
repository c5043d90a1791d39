// Stand-in for the MoPub SDK (com.mopub), written from this app's calls; not the real SDK.
package com.mopub.mobileads

enum class MoPubErrorCode(val intCode: Int) {
    /** No ad for the unit id (here: an empty id). */
    NO_FILL(1)
}
