/*
 * Observes the settings load. Once the load has succeeded or failed, it starts the ads and asks
 * the update service for this app's update info, and the update listeners take over from there.
 * Home opens through openMain, which also closes the splash.
 */
package com.wallpapersandbackgrounds.CuteEmojiWallpapers.presentation.main

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import app.ads.AdManager
import app.core.result.Resource
import app.presentation.viewmodel.AdsViewModel
import app.ui.actions.UpdateFailureListener
import app.ui.actions.UpdateSuccessListener
import app.util.getViewModel
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.wallpapersandbackgrounds.CuteEmojiWallpapers.R

/**
 * Loads the remote settings, starts the ads, checks for an update, then opens home.
 */
class SplashActivity : AppCompatActivity() {

    /**
     * onActivityResult opens home only for results that carry this code.
     */
    val requestCode = 1001

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        val viewModel = getViewModel(AdsViewModel::class)
        viewModel.adsLiveData.observe(this, Observer { resource ->
            if (resource is Resource.Success || resource is Resource.Error) {
                AdManager.init(this)
                val updateManager = AppUpdateManagerFactory.create(this)
                updateManager.appUpdateInfo
                        .addOnSuccessListener(UpdateSuccessListener(this, updateManager))
                        .addOnFailureListener(UpdateFailureListener(this))
            }
        })
        viewModel.loadAdsJson(getString(R.string.settings_url))
    }

    /** Home opens once the update screen comes back, so a cancelled or failed update doesn't keep the splash up. */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == this.requestCode) openMain(this)
    }

    companion object {
        fun openMain(activity: Activity) {
            activity.startActivity(Intent(activity, HomeActivity::class.java))
            // Finishing the caller keeps back from returning to it.
            activity.finish()
        }
    }
}
