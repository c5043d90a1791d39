// Stand-in for the Google Mobile Ads SDK (AdMob), written from this app's calls; not the real SDK.
package com.google.android.gms.ads

/** Request options; the stand-in keeps the keywords and nothing else. */
class AdRequest(val keywords: Set<String>) {
    class Builder {
        private val keywords = LinkedHashSet<String>()
        fun addKeyword(keyword: String): Builder = apply { keywords.add(keyword) }
        fun build(): AdRequest = AdRequest(keywords)
    }

    companion object {
        /** Error code given to [AdListener.onAdFailedToLoad] when there is no ad for the unit id. */
        const val ERROR_CODE_NO_FILL = 3
    }
}
