/*
 * Each engine redraws when its surface is created and on every home-screen offset change. It
 * decodes the saved image afresh each time and draws it at full height, slid sideways by the last
 * x offset.
 */
package com.wallpapersandbackgrounds.CuteEmojiWallpapers.parallax

import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.RectF
import android.service.wallpaper.WallpaperService
import android.view.SurfaceHolder
import java.io.File

/**
 * Live wallpaper that draws files/custom_wallpaper, scrolled with the home screen's pages.
 */
class LiveWallpaperService : WallpaperService() {

    override fun onCreateEngine(): Engine = ParallaxEngine()

    inner class ParallaxEngine : Engine() {
        // 0.5 centres the image until the first offset arrives; the platform's offsets run from 0
        // at the first page to 1 at the last.
        private var offset = 0.5f

        override fun onSurfaceCreated(holder: SurfaceHolder) {
            super.onSurfaceCreated(holder)
            drawFrame()
        }

        override fun onOffsetsChanged(xOffset: Float, yOffset: Float, xOffsetStep: Float, yOffsetStep: Float, xPixelOffset: Int, yPixelOffset: Int) {
            offset = xOffset
            drawFrame()
        }

        private fun drawFrame() {
            // A null canvas means the surface can't be drawn on, and the frame is skipped. The
            // finally posts the canvas even if draw throws.
            val canvas = surfaceHolder.lockCanvas() ?: return
            try {
                draw(canvas)
            } finally {
                surfaceHolder.unlockCanvasAndPost(canvas)
            }
        }

        /**
         * Fills the height with the image; its extra width is shifted by the home screen's offset.
         */
        fun draw(canvas: Canvas) {
            canvas.drawColor(Color.BLACK)
            val bitmap = BitmapFactory.decodeFile(File(filesDir, "custom_wallpaper").path) ?: return
            val width = bitmap.width * canvas.height.toFloat() / bitmap.height
            // A 2000×1000 image on a 1080×1920 screen is drawn 3840 wide. Offset 0 puts left at 0,
            // offset 1 at -2760 and 0.5 at -1380, so the pages pan across it. A narrower image
            // slides within black margins instead.
            val left = (canvas.width - width) * offset
            canvas.drawBitmap(bitmap, null, RectF(left, 0f, left + width, canvas.height.toFloat()), null)
        }
    }
}
