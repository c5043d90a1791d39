/*
 * Base activity that inflates the subclass layout and fills an optional adLayout container with a
 * banner from the first configured ad provider. It also gates user actions behind interstitials.
 * showInterstitial keeps a click counter in AdManager.preferences and stores the caller's callback
 * in AdManager.interstitialCallback. It then either shows an ad or runs the action at once.
 */
package app.ui.base

import android.os.Bundle
import androidx.appcompat.widget.LinearLayoutCompat
import app.ads.AdConfig
import app.ads.AdManager
import app.ads.InterstitialCallback
import app.paging.callback.LoadMoreCallback
import com.google.android.gms.ads.InterstitialAd
import com.mopub.mobileads.MoPubInterstitial
import com.wallpapersandbackgrounds.CuteEmojiWallpapers.R
import androidx.appcompat.app.AppCompatActivity

abstract class BaseAdActivity : AppCompatActivity() {

    /**
     * Null when the layout has no adLayout view; set in onCreate, after setContentView makes the
     * view findable.
     */
    @JvmField
    var adContainer: LinearLayoutCompat? = null

    abstract fun getLayoutId(): Int

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        val container = findViewById<LinearLayoutCompat>(R.id.adLayout)
        adContainer = container
        if (container != null) {
            // Only PROVIDERS[0] is consulted; any other value leaves the container empty.
            when (AdConfig.PROVIDERS[0]) {
                "MOPUB" -> AdManager.loadMopubBanner(container)
                "ADMOB" -> AdManager.loadAdmobBanner(container)
                "FAN" -> AdManager.loadFanBanner(container)
            }
        }
    }

    fun showInterstitial(callback: LoadMoreCallback) {
        val interstitialCallback = InterstitialCallback(callback)
        // Stored in AdManager as well as wrapped locally; each call overwrites the previous one.
        AdManager.interstitialCallback = callback
        // An interstitial is shown on every INTERSTITIAL_INTERVAL-th click, otherwise the action runs directly
        if (AdManager.preferences
                .readInt("page_clicked_counted") % AdConfig.INTERSTITIAL_INTERVAL == 0
        ) {
            // Worked example with an interval of 3: counts 0, 3 and 6 take this branch, while 1,
            // 2, 4 and 5 run the action directly. The count is raised before any ad is shown.
            AdManager.preferences.writeInt(
                "page_clicked_counted",
                AdManager.preferences.readInt("page_clicked_counted") + 1
            )
            when (AdConfig.PROVIDERS[0]) {
                "MOPUB" -> {
                    val mopubInterstitialAdController: MoPubInterstitial? =
                        AdManager.mopubManager.interstitial
                    if (mopubInterstitialAdController != null) {
                        if (mopubInterstitialAdController.isReady) {
                            mopubInterstitialAdController.show()
                        } else {
                            // The ad isn't ready, so the wrapper handles it, given the provider
                            // name.
                            interstitialCallback.showInterstitial("MOPUB")
                        }
                    }
                }
                "ADMOB" -> {
                    val admobInterstitialAd: InterstitialAd? = AdManager.admobManager.interstitialAd
                    if (admobInterstitialAd != null) {
                        if (admobInterstitialAd.isLoaded) {
                            admobInterstitialAd.show()
                        } else {
                            interstitialCallback.showInterstitial("ADMOB")
                        }
                    }
                }
                "FAN" -> {
                    // FAN has no ready check here; FanInterstitialCallback wraps the same
                    // callback.
                    AdManager.fanManager
                        .showInterstitial(AdManager.FanInterstitialCallback(1, interstitialCallback))
                }
            }
        } else {
            // On this path the action runs before the counter is raised.
            callback.loadMore()
            AdManager.preferences.writeInt(
                "page_clicked_counted",
                AdManager.preferences.readInt("page_clicked_counted") + 1
            )
        }
    }


}
