package com.wallpapersandbackgrounds.CuteEmojiWallpapers

import android.app.WallpaperManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.ads.GlobalSettings
import app.ui.ads.PhotoItem
import com.wallpapersandbackgrounds.CuteEmojiWallpapers.presentation.main.HomeActivity
import com.wallpapersandbackgrounds.CuteEmojiWallpapers.presentation.main.PreviewParallaxActivity
import com.wallpapersandbackgrounds.CuteEmojiWallpapers.presentation.main.SettingActivity
import com.xwray.groupie.GroupAdapter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.LooperMode
import start.AppDriver
import stubs.server.StubServer
import java.io.File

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
        stopKoin()
        StubServer.stop()
    }

    private fun photoRows(app: AppDriver): Int {
        val adapter = app.current.findViewById<RecyclerView>(R.id.recyclerView)!!.adapter as GroupAdapter<*>
        return (0 until adapter.itemCount).count { adapter.getItem(it) is PhotoItem }
    }

    @Test
    fun startupLoadsSettingsAndEachTabFillsPageByPageUpToMaxCount() {
        val app = AppDriver.launch()
        assertTrue(app.current is HomeActivity)
        assertEquals(listOf("Cute Cats", "Happy Faces"), GlobalSettings.wallpaperTags)
        assertTrue(app.screenText().contains("\"Happy Faces\""))
        assertEquals(20, photoRows(app))
        // A native ad row after every rewardedPhotoInverval (4) photos.
        assertEquals(24, app.current.findViewById<RecyclerView>(R.id.recyclerView)!!.adapter!!.itemCount)
        assertTrue(StubServer.requests.contains("GET /boards/demo/cute-cats2/pins/ 200"))

        // Scrolling to the end of a full grid asks for the next board page, which doesn't exist.
        val list = app.current.findViewById<RecyclerView>(R.id.recyclerView)!!
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        app.settle()
        assertTrue(StubServer.requests.contains("GET /boards/demo/cute-cats3/pins/ 404"))
        assertEquals(20, photoRows(app))
    }

    @Test
    fun startupWithoutSettingsReachesHomeOnDefaults() {
        StubServer.stop()
        val app = AppDriver.launch()
        assertTrue(app.current is HomeActivity)
        assertEquals(GlobalSettings.wallpaperTags.size, app.current.findViewById<ViewPager2>(R.id.viewPager)!!.adapter!!.itemCount)
    }

    @Test
    fun tappedPhotoBecomesTheLiveWallpaper() {
        val app = AppDriver.launch()
        app.tap("recyclerView", 1)
        assertTrue(app.current is PreviewParallaxActivity)

        app.tap("btnSetWallpaper")
        val copy = File(app.current.filesDir, "custom_wallpaper")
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
        pager.currentItem = 1
        app.tap("btnHome")
        assertEquals(0, pager.currentItem)
    }

    @Test
    fun backAsksBeforeExitAndExitClosesHome() {
        val app = AppDriver.launch().back()
        assertTrue(app.dialog() != null)
        app.tap("btnExit")
        assertTrue(app.finished)
        assertFalse(app.dialog()?.isShowing ?: false)
    }
}
