/*
 * Drives the ad chain end to end on a real SettingActivity under Robolectric. Each test picks unit
 * ids with setIds and a provider order with open. It then checks banners in adLayout, interstitial
 * readiness, when the gated action runs, and native row binding. Looper callbacks run only on
 * idle(), so each check sits before or after draining them.
 */
package app.ads

import android.app.Application
import android.os.Looper
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.LinearLayoutCompat
import app.paging.callback.LoadMoreCallback
import app.ui.ads.FacebookNativeAdRow
import com.wallpapersandbackgrounds.CuteEmojiWallpapers.R
import com.wallpapersandbackgrounds.CuteEmojiWallpapers.presentation.main.SettingActivity
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The ad chain through AdManager and a BaseAdActivity screen (SettingActivity), on the SDK
 * stand-ins: a load fills for a non-empty id and fails with no-fill for an empty one.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AdManagerTest {
    /**
     * How many times the gated action has run; compared before and after each tap.
     */
    private var runs = 0
    private val action = object : LoadMoreCallback {
        override fun loadMore() { runs++ }
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * One id per provider for all its formats; any provider left out gets empty ids.
     */
    private fun setIds(admob: String = "", fan: String = "", mopub: String = "") {
        AdConfig.ADMOB_BANNER_ID = admob; AdConfig.ADMOB_INTERSTITIAL_ID = admob; AdConfig.ADMOB_NATIVE_ID = admob
        AdConfig.FAN_BANNER_PLACEMENT_ID = fan; AdConfig.FAN_INTERSTITIAL_PLACEMENT_ID = fan
        AdConfig.FAN_NATIVE_PLACEMENT_ID = fan
        AdConfig.MOPUB_BANNER_ID = mopub; AdConfig.MOPUB_INTERSTITIAL_ID = mopub; AdConfig.MOPUB_NATIVE_ID = mopub
    }

    /** Opens a BaseAdActivity screen (it loads the first provider's banner), then inits the ads on it. */
    private fun open(vararg providers: String): SettingActivity {
        // The order must be in place before setup(), which runs the screen's banner load.
        AdConfig.PROVIDERS = providers.toList()
        val activity = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        AdManager.init(activity)
        // Lets the loads started by the screen and by init deliver their callbacks before the test
        // looks.
        idle()
        return activity
    }

    @Before
    fun reset() {
        // AdConfig and AdManager are objects that outlive each test, so without this reset one
        // test's values would leak into the next.
        setIds()
        AdConfig.INTERSTITIAL_INTERVAL = 3
        AdManager.interstitialCallback = null
    }

    @Test
    fun failedLoadsFallThroughToTheNextProvider() {
        setIds(fan = "fan-id")
        // MOPUB comes first with no ids, so every format it is asked for has to fall through to
        // FAN.
        val activity = open("MOPUB", "FAN")
        val adLayout = activity.findViewById<LinearLayoutCompat>(R.id.adLayout)!!
        // An empty first banner id is skipped (no request), so no banner yet.
        assertEquals(0, adLayout.childCount)
        // MOPUB's interstitial load failed (empty id) and its error callback loaded FAN's.
        assertFalse(AdManager.mopubManager.interstitial!!.isReady)
        assertTrue(AdManager.fanManager.interstitial!!.isAdLoaded)
        // A failed MOPUB banner's error callback asks for the next banner: FAN's fills adLayout.
        AdManager.loadAd(AdType.BANNER, "MOPUB", adLayout)
        idle()
        assertTrue(adLayout.isShown)
        assertTrue(adLayout.getChildAt(0) is com.facebook.ads.AdView)
    }

    @Test
    fun firstProvidersBannerFillsAdLayout() {
        setIds(admob = "admob-id")
        val adLayout = open("ADMOB", "FAN").findViewById<LinearLayoutCompat>(R.id.adLayout)!!
        // ADMOB is first and has an id, so the banner loaded by open alone fills adLayout.
        assertTrue(adLayout.isShown)
        assertTrue(adLayout.getChildAt(0) is com.google.android.gms.ads.AdView)
    }

    @Test
    fun everyIntervalThGatedTapShowsTheInterstitialAndTheActionRunsWhenItCloses() {
        setIds(admob = "admob-id")
        val activity = open("ADMOB")
        // With INTERSTITIAL_INTERVAL 3 the ad comes on taps 0, 3 and 6; the other taps run the
        // action at once.
        listOf(false, true, true, false, true, true, false).forEachIndexed { tap, atOnce ->
            val before = runs
            activity.showInterstitial(action)
            assertEquals("tap $tap at once", if (atOnce) before + 1 else before, runs)
            // A shown interstitial no longer counts as loaded until the close reloads it.
            if (!atOnce) assertFalse("tap $tap shown", AdManager.admobManager.interstitialAd!!.isLoaded)
            idle()
            // After idle the action has run exactly once for this tap, shown or not, and the
            // interstitial is loaded again.
            assertEquals("tap $tap after close", before + 1, runs)
            assertTrue("tap $tap reloaded", AdManager.admobManager.interstitialAd!!.isLoaded)
        }
    }

    @Test
    fun eachProvidersInterstitialPath() {
        val activity = open("ADMOB")
        // Six cases: each provider alone, once with an id and once with an empty one.
        for (provider in listOf("ADMOB", "FAN", "MOPUB")) for (filled in listOf(true, false)) {
            val id = if (filled) "$provider-id" else ""
            when (provider) {
                "ADMOB" -> setIds(admob = id)
                "FAN" -> setIds(fan = id)
                else -> setIds(mopub = id)
            }
            AdConfig.PROVIDERS = listOf(provider)
            AdManager.init(activity)
            idle()
            // Zeroing the stored tap counter makes this case's tap a gated one, as tap 0 is in the
            // test above. Without it, the count left by the previous case would decide.
            AdManager.preferences.writeInt("page_clicked_counted", 0)
            runs = 0
            activity.showInterstitial(action)
            // With an ad the action waits for its close; without one it runs at once.
            assertEquals("$provider filled=$filled at once", if (filled) 0 else 1, runs)
            idle()
            assertEquals("$provider filled=$filled after", 1, runs)
        }
    }

    @Test
    fun fanNativeRowHoldsOneAdViewHoweverOftenItIsRebound() {
        setIds(fan = "fan-id")
        val activity = open("FAN")
        // The row wraps the FAN native ad loaded by open.
        val adapter = GroupAdapter<GroupieViewHolder>().apply { add(FacebookNativeAdRow(AdManager.fanManager.nativeAd!!)) }
        val holder = adapter.createViewHolder(FrameLayout(activity), adapter.getItemViewType(0))
        // Binding the same holder three times must not stack ad views in the container.
        repeat(3) { adapter.bindViewHolder(holder, 0) }
        assertEquals(1, holder.itemView.findViewById<ViewGroup>(R.id.native_ad_container)!!.childCount)
    }
}
