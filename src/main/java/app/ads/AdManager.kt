/*
 * Loads banner, interstitial and native ads from MoPub, AdMob and Facebook Audience Network in the
 * priority order of AdConfig.PROVIDERS, and moves on to the next provider when one reports a
 * failure. init must run first: it builds the lateinit holders and starts the first provider's
 * native and interstitial loads. Each load method creates a new ad object, stores it in its holder
 * where one exists, and attaches a listener. That listener's error path calls loadAd with its own
 * provider name, and loadAd then calls the loader of the next listed provider for the same ad
 * type. Closing an interstitial from any provider goes through the shared interstitialCallback.
 */
package app.ads

import android.app.Activity
import android.content.Context
import androidx.appcompat.widget.LinearLayoutCompat
import app.ads2.AdHolder
import app.ads2.BannerAdListener
import app.ads2.FacebookAds
import app.ads2.FacebookBannerListener
import app.ads2.FbInterstitialListener
import app.ads2.FbNativeListener
import app.ads2.AdmobInterstitialListener
import app.ads2.MoPubBannerListener
import app.ads2.MoPubDialogNativeListener
import app.ads2.MoPubInterstitialListener
import app.ads2.MoPubListNativeListener
import app.ads2.AdmobNativeListener
import app.ads2.NativeAdLoadedListener
import app.ads2.AdsManager
import app.paging.callback.LoadMoreCallback
import app.prefs.PreferenceStore
import com.facebook.ads.AdSize
import com.facebook.ads.AdView
import com.facebook.ads.BuildConfig
import com.facebook.ads.InterstitialAd
import com.facebook.ads.NativeAd
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.formats.NativeAdOptions
import com.mopub.mobileads.MoPubInterstitial
import com.mopub.mobileads.MoPubView
import com.mopub.nativeads.MoPubNative
import com.mopub.nativeads.MoPubStaticNativeAdRenderer
import com.mopub.nativeads.RequestParameters
import com.mopub.nativeads.ViewBinder
import com.wallpapersandbackgrounds.CuteEmojiWallpapers.R
import timber.log.Timber
import java.util.EnumSet

/**
 * load sequence for all ad implementations
 */
object AdManager {

    /**
     * Assigned only in init; reading it or any other lateinit holder before init throws
     * UninitializedPropertyAccessException.
     */
    lateinit var preferences: PreferenceStore
    lateinit var admobManager: AdsManager
    /**
     * Set by init from the Activity it is given: MoPub interstitials are built on an Activity.
     */
    lateinit var mopubManager: AdHolder
    lateinit var fanManager: FacebookAds

    /**
     * init manager settings and implementations
     */
    internal fun init(context: Context) {
        // The holders are assigned before loadFirstNetwork because every loader reads them.
        preferences = PreferenceStore(context)
        admobManager = AdsManager(context)
        fanManager = FacebookAds(context)
        // The cast throws ClassCastException when init gets a Context that is not an Activity.
        mopubManager = AdHolder(context as Activity)
        loadFirstNetwork(context)
    }

    /**
     * load first network in manager sequence
     */
    private fun loadFirstNetwork(context: Context) {
        // Indexing [0] throws if PROVIDERS is empty. Only ADMOB and FAN get a native load here,
        // and only with a non-empty native id, so a leading MOPUB gets no native load until loadAd
        // is called; an unknown name loads nothing.
        when (AdConfig.PROVIDERS[0]) {
            "ADMOB" -> if (AdConfig.ADMOB_NATIVE_ID.isNotEmpty()) loadAdmobNative(context)
            "FAN" -> if (AdConfig.FAN_NATIVE_PLACEMENT_ID.isNotEmpty()) loadFanNative(context)
        }
        // The first provider's interstitial is loaded here too, so the gate has one to show.
        when (AdConfig.PROVIDERS[0]) {
            "ADMOB" -> loadAdmobInterstitial()
            "FAN" -> loadFanInterstitial()
            "MOPUB" -> loadMopubInterstitial()
        }
    }

    /**
     * sequence load of BANNER, INTERSTITIAL and NATIVE from the provider that follows [name]
     */
    fun loadAd(
        type: AdType,
        name: String,
        compat: LinearLayoutCompat? = null,
        context: Context? = null
    ) {
        // Example with PROVIDERS = ["ADMOB", "FAN", "MOPUB"]: a failed ADMOB banner calls
        // loadAd(BANNER, "ADMOB"), which matches index 0 and loads the FAN banner. A FAN failure
        // moves on to MOPUB. A MOPUB failure gives pos 3, which equals size, so nothing more is
        // tried.
        AdConfig.PROVIDERS.forEachIndexed { index, s ->
            if (s == name) {
                val pos = index + 1
                // The chain stops at the end of the list or at an empty entry. If name matches an
                // earlier entry whose next slot fails this test, the loop keeps scanning for a
                // later duplicate of name.
                if (pos < AdConfig.PROVIDERS.size && AdConfig.PROVIDERS[pos].isNotEmpty()) {
                    // A next entry with an unknown name matches no branch here, but the return
                    // below still ends the search, so nothing loads.
                    when (AdConfig.PROVIDERS[pos]) {
                        "MOPUB" -> {
                            when (type) {
                                // BANNER needs compat and NATIVE needs context; a null for the
                                // needed one throws NullPointerException. INTER needs neither.
                                AdType.BANNER -> loadMopubBanner(compat!!)
                                AdType.INTER -> loadMopubInterstitial()
                                AdType.NATIVE -> loadMopubNative(context!!)
                            }
                        }
                        "ADMOB" -> {
                            when (type) {
                                AdType.BANNER -> loadAdmobBanner(compat!!)
                                AdType.INTER -> loadAdmobInterstitial()
                                AdType.NATIVE -> loadAdmobNative(context!!)
                            }
                        }
                        "FAN" -> {
                            when (type) {
                                AdType.BANNER -> loadFanBanner(compat!!)
                                AdType.INTER -> loadFanInterstitial()
                                AdType.NATIVE -> loadFanNative(context!!)
                            }
                        }
                    }
                    // Returning after the first dispatch means only one next provider is tried per
                    // call.
                    return
                }
            }
        }
    }

    /**
     * load FACEBOOK NATIVE ad
     */
    private fun loadFanNative(context: Context) {
        // Each call replaces the native ad object held in fanManager.
        fanManager.nativeAd =
            NativeAd(context, AdConfig.FAN_NATIVE_PLACEMENT_ID)
        fanManager.nativeAd?.loadAd(
            fanManager.nativeAd?.buildLoadAdConfig()
                ?.withAdListener(FbNativeListener(fanManager) {
                    // The lambda given to FbNativeListener hands off to the provider after FAN,
                    // keeping the same context.
                    loadAd(AdType.NATIVE, "FAN", context = context)
                })?.build()
        )
    }

    /**
     * load FACEBOOK INTERSTITIAL ad
     */
    private fun loadFanInterstitial() {

        val callback = object : InterstitialCallback {
            override fun onError(message: String) {
                // Logs only when a Timber tree is planted, then falls over to the provider after
                // FAN for interstitials.
                if (Timber.treeCount() > 0) Timber.d(message)
                loadAd(AdType.INTER, "FAN")
            }

            override fun onClosed() {
                // interstitialCallback is null-safe, so closing an ad does nothing more when no
                // caller has set it.
                interstitialCallback?.loadMore()
            }
        }

        // Replaces any earlier interstitial, which is built on the context held by fanManager.
        fanManager.interstitial =
            InterstitialAd(fanManager.context, AdConfig.FAN_INTERSTITIAL_PLACEMENT_ID)

        val loadConfig = fanManager.interstitial?.buildLoadAdConfig()
            ?.withAdListener(FbInterstitialListener(fanManager, callback))
            ?.build()

        fanManager.interstitial?.loadAd(loadConfig)
    }

    /**
     * load FACEBOOK BANNER ad
     */
    fun loadFanBanner(compat: LinearLayoutCompat) {
        // With an empty placement id, no view is made and no fallback runs, so the chain for this
        // banner stops here.
        if (AdConfig.FAN_BANNER_PLACEMENT_ID.isNotEmpty()) {
            val callback = object : ErrorCallback {
                override fun onError(message: String) {
                    if (Timber.treeCount() > 0) Timber.d(message)
                    loadAd(AdType.BANNER, "FAN", compat)
                }
            }
            // The view is built on the layout's context and passed with compat to
            // FacebookBannerListener; this method does not add it to the layout itself.
            AdView(compat.context, AdConfig.FAN_BANNER_PLACEMENT_ID, AdSize.BANNER_HEIGHT_50)
                .run {
                    val adConfig = buildLoadAdConfig()
                        .withAdListener(FacebookBannerListener(callback, compat, this))
                        .build()
                    loadAd(adConfig)
                }
        }
    }

    /**
     * load ADMOB NATIVE ad
     */
    private fun loadAdmobNative(context: Context) {

        // BuildConfig.DEBUG chooses between a fixed unit id and AdConfig.ADMOB_NATIVE_ID.
        with(AdLoader.Builder(
            context,
            if (!BuildConfig.DEBUG) AdConfig.ADMOB_NATIVE_ID else "ca-app-pub-3940256099942544/2247696110"
        )) {
            // Each loaded unified native ad goes to NativeAdLoadedListener, which holds
            // admobManager.
            forUnifiedNativeAd(NativeAdLoadedListener(admobManager))
            withAdListener(AdmobNativeListener { loadAd(AdType.NATIVE, "ADMOB", context = context) })
            withNativeAdOptions(NativeAdOptions.Builder().build())
            // loadAds with a count of 2 asks AdLoader for up to two native ads in one request.
            build().loadAds(AdRequest.Builder().build(), 2)
        }
    }

    /**
     * load ADMOB INTERSTITIAL ad
     */
    private fun loadAdmobInterstitial() {
        val callback = object : InterstitialCallback {
            override fun onError(message: String) {
                if (Timber.treeCount() > 0) Timber.d(message)
                loadAd(AdType.INTER, "ADMOB")
            }

            override fun onClosed() {
                interstitialCallback?.loadMore()
            }
        }
        // The same five keywords are also built separately for the AdMob banner request.
        val adRequest = AdRequest.Builder()
            .addKeyword(AdConfig.CATEGORY_CRYPTO)
            .addKeyword(AdConfig.CATEGORY_FASHION)
            .addKeyword(AdConfig.CATEGORY_PLASTIC_SURGERY)
            .addKeyword(AdConfig.CATEGORY_MOBILE)
            .addKeyword(AdConfig.CATEGORY_INSURANCE)
            .build()
        // A new InterstitialAd replaces the previous one on each call; the unit id comes from the
        // same DEBUG switch as the native loader.
        admobManager.interstitialAd =
            com.google.android.gms.ads.InterstitialAd(admobManager.context).apply {
                adUnitId =
                    if (BuildConfig.DEBUG) "ca-app-pub-3940256099942544/1033173712"
                    else AdConfig.ADMOB_INTERSTITIAL_ID
            }
        // The listener is set before loadAd so it catches the events of this load. It also gets
        // the AdRequest, which it can reuse.
        admobManager.interstitialAd?.adListener = AdmobInterstitialListener(admobManager, callback, adRequest)
        admobManager.interstitialAd?.loadAd(adRequest)
    }

    /**
     * load ADMOB BANNER ad
     */
    fun loadAdmobBanner(compat: LinearLayoutCompat) {
        if (AdConfig.ADMOB_BANNER_ID.isNotEmpty()) {

            val callback = object : ErrorCallback {
                override fun onError(message: String) {
                    if (Timber.treeCount() > 0) Timber.d(message)
                    loadAd(AdType.BANNER, "ADMOB", compat)
                }
            }

            // A standard BANNER-size view on the layout's context, with its unit id chosen by
            // BuildConfig.DEBUG.
            val adView =
                com.google.android.gms.ads.AdView(compat.context)
                    .apply {
                        adSize = com.google.android.gms.ads.AdSize.BANNER
                        adUnitId =
                            if (BuildConfig.DEBUG) "ca-app-pub-3940256099942544/6300978111"
                            else AdConfig.ADMOB_BANNER_ID
                    }

            val adRequest = AdRequest
                .Builder()
                .addKeyword(AdConfig.CATEGORY_CRYPTO)
                .addKeyword(AdConfig.CATEGORY_FASHION)
                .addKeyword(AdConfig.CATEGORY_PLASTIC_SURGERY)
                .addKeyword(AdConfig.CATEGORY_MOBILE)
                .addKeyword(AdConfig.CATEGORY_INSURANCE)
                .build()

            // BannerAdListener gets the layout, the view and the fallback callback.
            adView.adListener = BannerAdListener(compat, adView, callback)
            adView.loadAd(adRequest)
        }
    }

    /**
     * load MOPUB NATIVE (LIST.DIALOG)
     */
    private fun loadMopubNative(context: Context) {

        // This one request is shared by both loaders below, so the list and dialog requests ask
        // for the same assets.
        val requestParameters = RequestParameters.Builder()
            .desiredAssets(
                EnumSet.of(
                    RequestParameters.NativeAdAsset.TITLE,
                    RequestParameters.NativeAdAsset.TEXT,
                    RequestParameters.NativeAdAsset.CALL_TO_ACTION_TEXT,
                    RequestParameters.NativeAdAsset.MAIN_IMAGE,
                    RequestParameters.NativeAdAsset.ICON_IMAGE,
                    RequestParameters.NativeAdAsset.STAR_RATING
                )
            )
            .build()

        // The list loader's lambda falls over to the provider after MOPUB when
        // MoPubListNativeListener runs it.
        mopubManager.listLoader = MoPubNative(
            context,
            AdConfig.MOPUB_NATIVE_ID,
            MoPubListNativeListener(mopubManager) {
                loadAd(AdType.NATIVE, "MOPUB", context = context)
            }
        )

        mopubManager.listLoader?.run {
            val viewBinder = ViewBinder.Builder(R.layout.native_mopub)
                .mainImageId(R.id.native_main_image)
                .iconImageId(R.id.native_icon_image)
                .titleId(R.id.native_title)
                .textId(R.id.native_text)
                .privacyInformationIconImageId(R.id.native_privacy_information_icon_image)
                .build()

            val adRenderer = MoPubStaticNativeAdRenderer(viewBinder)
            // The renderer is registered before makeRequest, so a returned ad can be rendered into
            // native_mopub.
            registerAdRenderer(adRenderer)
            makeRequest(requestParameters)
        }

        // A second loader on the same ad unit, for the dialog layout. Its listener is given no
        // fallback lambda, so this loader does not call loadAd.
        mopubManager.dialogLoader = MoPubNative(
            context,
            AdConfig.MOPUB_NATIVE_ID,
            MoPubDialogNativeListener(mopubManager)
        )

        mopubManager.dialogLoader?.run {
            val viewBinder = ViewBinder
                .Builder(R.layout.dialog_exit_native_mopub)
                .mainImageId(R.id.native_main_image)
                .iconImageId(R.id.native_icon_image)
                .titleId(R.id.native_title)
                .textId(R.id.native_text)
                .privacyInformationIconImageId(R.id.native_privacy_information_icon_image)
                .build()

            val viewRenderer = MoPubStaticNativeAdRenderer(viewBinder)
            registerAdRenderer(viewRenderer)
            makeRequest(requestParameters)
        }
    }

    /**
     * load MOPUB INTERSTITIAL ad
     */
    private fun loadMopubInterstitial() {
        val callback = object : InterstitialCallback {
            override fun onError(message: String) {
                if (Timber.treeCount() > 0) Timber.d(message)
                loadAd(AdType.INTER, "MOPUB")
            }

            override fun onClosed() {
                interstitialCallback?.loadMore()
            }
        }

        // MoPubInterstitial is built on the Activity held by mopubManager, which is why init needs
        // an Activity.
        mopubManager.interstitial = MoPubInterstitial(
            mopubManager.activity,
            AdConfig.MOPUB_INTERSTITIAL_ID
        ).apply {
            // The listener is attached inside apply, before load below.
            interstitialAdListener = MoPubInterstitialListener(mopubManager, callback)
        }
        mopubManager.interstitial?.load()

    }

    /**
     * load MOPUB BANNER ad
     */
    fun loadMopubBanner(compat: LinearLayoutCompat) {
        if (AdConfig.MOPUB_BANNER_ID.isNotEmpty()) {
            val callback = object : ErrorCallback {
                override fun onError(message: String) {
                    if (Timber.treeCount() > 0) Timber.d(message)
                    loadAd(AdType.BANNER, "MOPUB", compat)
                }
            }
            val mopubView = MoPubView(compat.context)
            mopubView.run {
                adUnitId = AdConfig.MOPUB_BANNER_ID
                adSize = MoPubView.MoPubAdSize.HEIGHT_50
                // With autorefresh off, each view loads one banner; another one comes only from
                // another call.
                autorefreshEnabled = false
                setBannerAdListener(MoPubBannerListener(compat, this, callback))
                loadAd()
            }
        }
    }

    // ==================================================================================== CALLBACKS


    /**
     * callback run when an interstitial is closed
     */
    var interstitialCallback: LoadMoreCallback? = null

    /**
     * FAN's fallback when it has no interstitial to show: the same as showInterstitial("FAN").
     * [id] is what the caller passes (1); it is not used.
     */
    class FanInterstitialCallback(
        private val id: Int,
        private val callback: InterstitialCallback.Fallback
    ) : () -> Unit {
        /**
         * Implementing () -> Unit lets an instance go wherever a no-argument function is expected;
         * invoke ignores id and passes "FAN" to callback.showInterstitial.
         */
        override fun invoke() = callback.showInterstitial("FAN")
    }
}
