package app.ads

/**
 * Ad settings. The remote settings (AdsLoadObserver) overwrite these; the defaults keep the app
 * running without them: no unit ids, so every load ends in the provider's no-fill error.
 */
object AdConfig {
    /**
     * Left empty, these ids make every AdMob load fail. The chain then moves on to the next entry
     * of PROVIDERS.
     */
    var PUB_ID = ""
    var APP_ID = ""
    var ADMOB_BANNER_ID = ""
    var ADMOB_INTERSTITIAL_ID = ""
    var ADMOB_NATIVE_ID = ""
    var ADMOB_REWARDED_ID = ""
    var CATEGORY_CRYPTO = ""
    var CATEGORY_FASHION = ""
    var CATEGORY_PLASTIC_SURGERY = ""
    var CATEGORY_MOBILE = ""
    var CATEGORY_INSURANCE = ""
    /**
     * These Audience Network placement ids stay empty until the remote settings set them.
     */
    var FAN_BANNER_PLACEMENT_ID = ""
    var FAN_INTERSTITIAL_PLACEMENT_ID = ""
    var FAN_NATIVE_PLACEMENT_ID = ""
    var MOPUB_BANNER_ID = ""
    var MOPUB_INTERSTITIAL_ID = ""
    var MOPUB_NATIVE_ID = ""

    /** Every n-th gated tap shows an interstitial. */
    var INTERSTITIAL_INTERVAL = 3

    /** A native ad row after every n photos. */
    var NATIVE_INTERVAL = 6

    /** Provider order: the first is used, the rest are the fallback chain; never empty. */
    var PROVIDERS: List<String> = listOf("ADMOB", "FAN", "MOPUB")
        set(value) { if (value.isNotEmpty()) field = value }
}
