/*
 * The image URL arrives as an intent extra, and onCreate throws without it. Glide shows the image
 * with a placeholder while it loads. The set button has Glide fetch the file itself and hands it
 * to PreviewWallpaperTarget.
 */
package com.wallpapersandbackgrounds.CuteEmojiWallpapers.presentation.main

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import app.ui.actions.PreviewWallpaperTarget
import com.bumptech.glide.Glide
import com.wallpapersandbackgrounds.CuteEmojiWallpapers.R
import io.reactivex.disposables.CompositeDisposable

/**
 * Shows a photo; the set button downloads it and sets it as the live wallpaper.
 */
class PreviewParallaxActivity : AppCompatActivity() {

    val disposables = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_preview)
        val url = intent.getStringExtra(EXTRA_IMAGE_URL)!!
        Glide.with(this).load(url).placeholder(R.drawable.placeholder_image).into(findViewById<ImageView>(R.id.previewImage)!!)
        findViewById<View>(R.id.btnSetWallpaper)!!.setOnClickListener {
            Glide.with(this).downloadOnly().load(url).into(PreviewWallpaperTarget(this))
        }
    }

    override fun onDestroy() {
        // clear disposes whatever the container holds before the activity goes.
        disposables.clear()
        super.onDestroy()
    }

    companion object {
        /**
         * Senders put the image URL under this key.
         */
        const val EXTRA_IMAGE_URL = "image_url"
    }
}
