/*
 * Checks the wallpaper setter's fallback when intents can't be resolved, and where the live
 * wallpaper engine draws the copied image for a given home-screen offset. Native graphics mode
 * lets the drawn pixels be read back.
 */
package app.ui.actions

import android.app.WallpaperManager
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import com.wallpapersandbackgrounds.CuteEmojiWallpapers.R
import com.wallpapersandbackgrounds.CuteEmojiWallpapers.parallax.LiveWallpaperService
import com.wallpapersandbackgrounds.CuteEmojiWallpapers.presentation.main.PreviewParallaxActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class WallpaperTest {

    @After
    fun stopApp() {
        // Lets the next test start Koin afresh.
        stopKoin()
    }

    @Test
    fun setterFallsBackToTheChooserThenToTheToast() {
        val activity = Robolectric.buildActivity(PreviewParallaxActivity::class.java,
                Intent().putExtra(PreviewParallaxActivity.EXTRA_IMAGE_URL, "http://127.0.0.1:8089/none")).setup().get()
        // Makes startActivity fail for intents that nothing resolves, so the first accept can only
        // end in the failure toast.
        shadowOf(activity.application).checkActivities(true)
        val setter = WallpaperSetter(PreviewWallpaperTarget(activity))

        setter.accept("custom_wallpaper")
        assertEquals(activity.getString(R.string.toast_failed_launch_wallpaper_chooser), ShadowToast.getTextOfLatestToast())

        // Only the chooser intent is made resolvable; the second accept is expected to start it.
        val chooser = Intent(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER)
        shadowOf(activity.packageManager).addResolveInfoForIntent(chooser, ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "android"; name = "Chooser" }
        })
        setter.accept("custom_wallpaper")
        assertEquals(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER, shadowOf(activity).nextStartedActivity.action)
    }

    @Test
    fun engineDrawsTheCopiedFileShiftedByTheHomeScreenOffset() {
        val service = Robolectric.setupService(LiveWallpaperService::class.java)
        val image = Bitmap.createBitmap(2, 4, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
        File(service.filesDir, "custom_wallpaper").outputStream().use { image.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val engine = service.onCreateEngine() as LiveWallpaperService.ParallaxEngine
        // A new bitmap is transparent, so reading Color.BLACK means the engine painted that pixel.
        val frame = Bitmap.createBitmap(8, 4, Bitmap.Config.ARGB_8888)

        // xOffset 0 puts the image at the left edge, red at x 0, and leaves the right edge black.
        engine.onOffsetsChanged(0f, 0f, 0.5f, 0f, 0, 0)
        engine.draw(Canvas(frame))
        assertEquals(Color.RED, frame.getPixel(0, 2))
        assertEquals(Color.BLACK, frame.getPixel(7, 2))

        // xOffset 1 moves it to the right edge; x 0 turning black on the reused frame shows the
        // old image is painted over.
        engine.onOffsetsChanged(1f, 0f, 0.5f, 0f, 0, 0)
        engine.draw(Canvas(frame))
        assertEquals(Color.BLACK, frame.getPixel(0, 2))
        assertEquals(Color.RED, frame.getPixel(7, 2))
    }
}
