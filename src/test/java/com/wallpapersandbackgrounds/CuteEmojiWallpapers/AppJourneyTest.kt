/*
 * Launches the app from its splash screen in Robolectric against the stub server and drives it
 * through AppDriver taps, backs and settles, checking screens, grid rows and the logged server
 * requests. With the looper paused, main-thread work runs only when AppDriver or a test idles it.
 * Each test starts with an empty request log; the stubs.data property, Koin and the server are
 * reset afterwards so state doesn't carry into the next test.
 */
package com.wallpapersandbackgrounds.CuteEmojiWallpapers

import android.app.Activity
import android.app.WallpaperManager
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.ads.AdConfig
import app.ads.AdManager
import app.ads.AdType
import app.ads.GlobalSettings
import app.ui.actions.UpdateSuccessListener
import app.ui.ads.MopubNativeAdRow
import app.ui.ads.PhotoItem
import app.ui.main.photo.PhotosFragment
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
import com.google.android.play.core.install.model.AppUpdateType
import com.wallpapersandbackgrounds.CuteEmojiWallpapers.presentation.main.HomeActivity
import com.wallpapersandbackgrounds.CuteEmojiWallpapers.presentation.main.PreviewParallaxActivity
import com.wallpapersandbackgrounds.CuteEmojiWallpapers.presentation.main.SettingActivity
import com.wallpapersandbackgrounds.CuteEmojiWallpapers.presentation.main.SplashActivity
import com.xwray.groupie.GroupAdapter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import start.AppDriver
import stubs.server.StubServer
import java.io.File
import java.nio.file.Files

/**
 * The app's jobs from the splash screen on, against the stub server.
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class AppJourneyTest {

    @Before
    fun startServer() {
        StubServer.start()
        StubServer.requests.clear()
    }

    @After
    fun stopApp() {
        // Undoes the data directory that tagWithADigitShowsItsBoardsPhotos points the stubs at.
        System.clearProperty("stubs.data")
        stopKoin()
        StubServer.stop()
    }

    /** The rows of the grid on the shown tab. */
    private fun shownRows(app: AppDriver): List<Any> {
        // Several PhotosFragment instances can be attached at once; only the shown tab's is
        // resumed, and single fails unless exactly one is.
        val fragment = (app.current as HomeActivity).supportFragmentManager.fragments.filterIsInstance<PhotosFragment>().single { it.isResumed }
        val adapter = fragment.requireView().findViewById<RecyclerView>(R.id.recyclerView)!!.adapter as GroupAdapter<*>
        return (0 until adapter.itemCount).map { adapter.getItem(it) }
    }

    private fun photoRows(app: AppDriver) = shownRows(app).count { it is PhotoItem }

    @Test
    fun startupLoadsSettingsAndEachTabFillsPageByPageUpToMaxCount() {
        val app = AppDriver.launch()
        assertTrue(app.current is HomeActivity)
        assertEquals(listOf("Cute Cats", "Happy Faces"), GlobalSettings.wallpaperTags)
        assertTrue(app.screenText().contains("\"Happy Faces\""))
        // Board paths are the lower-cased tag with hyphens for spaces plus the page number, so
        // cute-cats2 is page 2 of "Cute Cats".
        assertEquals(20, photoRows(app))
        // A native ad row after every rewardedPhotoInverval (4) photos.
        assertEquals(24, app.current.findViewById<RecyclerView>(R.id.recyclerView)!!.adapter!!.itemCount)
        assertTrue(StubServer.requests.contains("GET /boards/demo/cute-cats2/pins/ 200"))

        // Scrolling to the end of a full grid asks for the next board page, which doesn't exist.
        val list = app.current.findViewById<RecyclerView>(R.id.recyclerView)!!
        // Settling after scrolling to the last row must bring the page-3 request; its 404 leaves
        // the 20 photo rows as they were.
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        app.settle()
        assertTrue(StubServer.requests.contains("GET /boards/demo/cute-cats3/pins/ 404"))
        assertEquals(20, photoRows(app))
    }

    @Test
    fun tagWithADigitShowsItsBoardsPhotos() {
        val data = Files.createTempDirectory("stubs").toFile()
        // A copy of the settings names the first tag "Top 10", and page 1 of cute-cats becomes
        // top-101, the page number following the tag's own digit.
        File(StubServer.dataDir, "settings.json").copyTo(File(data, "settings.json"))
            .run { writeText(readText().replace("\"Cute Cats\"", "\"Top 10\"")) }
        File(StubServer.dataDir, "boards/demo/cute-cats1").copyRecursively(File(data, "boards/demo/top-101"))
        // Set before launch; the requests below are expected to be answered from the copy.
        System.setProperty("stubs.data", data.path)
        val app = AppDriver.launch()
        assertTrue(StubServer.requests.contains("GET /boards/demo/top-101/pins/ 200"))
        assertEquals(10, photoRows(app))
    }

    @Test
    fun nativeAdLoadedDownTheFallbackChainShowsInTheGrid() {
        val app = AppDriver.launch()
        // With AdMob's native queue empty and the providers ordered ADMOB then MOPUB, the grid is
        // expected to fill its ad rows with MoPub ones.
        AdManager.admobManager.nativeAds.clear()
        AdConfig.PROVIDERS = listOf("ADMOB", "MOPUB")
        // What the AdMob native loader's failure listener does.
        AdManager.loadAd(AdType.NATIVE, "ADMOB", context = app.current)
        app.tap("tabLayout", 1)
        assertEquals(4, shownRows(app).count { it is MopubNativeAdRow })
    }

    @Test
    fun splashOpensHomeWhenNoUpdateFlowRunsOrItComesBackWithoutUpdating() {
        fun check(allowedType: Int, userRejects: Boolean) {
            // get() returns the splash without running its lifecycle; only the update listener and
            // the activity result drive it here.
            val splash = Robolectric.buildActivity(SplashActivity::class.java).get()
            // An available update with version code 2 that allows only allowedType.
            val updates = FakeAppUpdateManager(splash).apply { setUpdateAvailable(2, allowedType) }
            updates.appUpdateInfo.addOnSuccessListener(UpdateSuccessListener(splash, updates))
            // Runs the queued main-looper tasks, delivering the update info to the listener.
            shadowOf(Looper.getMainLooper()).idle()
            if (userRejects) {
                assertTrue(updates.isImmediateFlowVisible)
                assertNull(shadowOf(splash).nextStartedActivity)
                updates.userRejectsUpdate()
                shadowOf(splash).callOnActivityResult(splash.requestCode, Activity.RESULT_CANCELED, null)
            }
            assertEquals(HomeActivity::class.java.name, shadowOf(splash).nextStartedActivity?.component?.className)
            // Either way the splash starts HomeActivity and finishes.
            assertTrue(splash.isFinishing)
        }
        // The immediate flow that the listener asks for isn't allowed.
        check(AppUpdateType.FLEXIBLE, userRejects = false)
        // The immediate flow runs and the user turns the update down.
        check(AppUpdateType.IMMEDIATE, userRejects = true)
    }

    @Test
    fun startupWithoutSettingsReachesHomeOnDefaults() {
        // With no server the settings request fails, and the pager must still show one tab per tag
        // that GlobalSettings holds.
        StubServer.stop()
        val app = AppDriver.launch()
        assertTrue(app.current is HomeActivity)
        assertEquals(GlobalSettings.wallpaperTags.size, app.current.findViewById<ViewPager2>(R.id.viewPager)!!.adapter!!.itemCount)
    }

    @Test
    fun tappedPhotoBecomesTheLiveWallpaper() {
        val app = AppDriver.launch()
        // Opens the photo at adapter position 1 of the grid.
        app.tap("recyclerView", 1)
        assertTrue(app.current is PreviewParallaxActivity)

        app.tap("btnSetWallpaper")
        val copy = File(app.current.filesDir, "custom_wallpaper")
        // The file written here is the one the live wallpaper engine draws in WallpaperTest;
        // app.started also records intents that other apps handle.
        assertTrue(copy.length() > 0)
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, app.started.last().action)
    }

    @Test
    fun settingsButtonOpensTheSettingsScreen() {
        val app = AppDriver.launch().tap("btnSettings")
        assertTrue(app.current is SettingActivity)
        assertTrue(app.back().current is HomeActivity)
    }

    @Test
    fun homeButtonReturnsToTheFirstTab() {
        val app = AppDriver.launch()
        val pager = app.current.findViewById<ViewPager2>(R.id.viewPager)!!
        // Set directly, not by swiping, so only btnHome's effect is under test.
        pager.currentItem = 1
        app.tap("btnHome")
        assertEquals(0, pager.currentItem)
    }

    @Test
    fun backAsksBeforeExitAndExitClosesHome() {
        val app = AppDriver.launch().back()
        assertTrue(app.dialog() != null)
        // tap looks in the dialog before the activity, so btnExit is the dialog's button.
        app.tap("btnExit")
        assertTrue(app.finished)
        // A dialog that is gone entirely also counts as not showing.
        assertFalse(app.dialog()?.isShowing ?: false)
    }
}
