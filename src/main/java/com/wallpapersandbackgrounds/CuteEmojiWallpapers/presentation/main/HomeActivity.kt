/*
 * Builds the home screen from GlobalSettings.wallpaperTags: a ViewPager2 with one PhotosFragment
 * per tag, tied to a TabLayout, plus settings and home buttons. A chosen photo's action comes in
 * through photoSelectCallback and goes to the inherited showInterstitial gate.
 */
package com.wallpapersandbackgrounds.CuteEmojiWallpapers.presentation.main

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.ads.AdManager
import app.ads.GlobalSettings
import app.paging.callback.LoadMoreCallback
import app.ui.actions.DismissAndFinishListener
import app.ui.actions.HomeButtonListener
import app.ui.actions.OpenSettingsListener
import app.ui.actions.TabConfigurator
import app.ui.base.BaseAdActivity
import app.ui.main.photo.PhotosFragment
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.mopub.nativeads.AdapterHelper
import com.mopub.nativeads.ViewBinder
import com.wallpapersandbackgrounds.CuteEmojiWallpapers.R

/**
 * One tab of photos per wallpaper tag, with the settings and home buttons.
 */
class HomeActivity : BaseAdActivity() {

    /**
     * A chosen photo's action, run through the interstitial gate.
     */
    var photoSelectCallback: LoadMoreCallback? = null
        set(value) {
            field = value
            // Setting null only clears the field; each non-null value goes to the gate, which
            // decides when its action runs.
            if (value != null) showInterstitial(value)
        }

    override fun getLayoutId(): Int = R.layout.activity_home

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val pager = findViewById<ViewPager2>(R.id.viewPager)!!
        pager.adapter = object : FragmentStateAdapter(this) {
            // The tag list is read on each call, so the page count and each page's tag follow
            // whatever the list holds then; the defaults give three tabs.
            override fun getItemCount(): Int = GlobalSettings.wallpaperTags.size
            override fun createFragment(position: Int): Fragment = PhotosFragment.newInstance(GlobalSettings.wallpaperTags[position])
        }
        // attach() links tabs and pages so that each follows the other.
        TabLayoutMediator(findViewById<TabLayout>(R.id.tabLayout)!!, pager, TabConfigurator).attach()
        findViewById<View>(R.id.btnSettings)!!.setOnClickListener(OpenSettingsListener(this))
        findViewById<View>(R.id.btnHome)!!.setOnClickListener(HomeButtonListener(this))
    }

    /**
     * Asks before leaving, showing the held dialog native ad.
     */
    override fun onBackPressed() {
        // super is not called, so back alone never closes the screen. Leaving goes through the
        // dialog's exit button, and each press builds a fresh dialog.
        val dialog = Dialog(this)
        dialog.setContentView(R.layout.dialog_exit)
        val nativeAd = AdManager.mopubManager.dialogNativeAd
        if (nativeAd != null) {
            val container = dialog.findViewById<ViewGroup>(R.id.dialogNativeContainer)!!
            // The MoPub native ad is rendered into the dialog's container only when one is held;
            // otherwise the container stays empty.
            container.addView(AdapterHelper(this, 0, 2).getAdView(null, container, nativeAd, ViewBinder.Builder(0).build()))
        }
        dialog.findViewById<View>(R.id.btnExit)!!.setOnClickListener(DismissAndFinishListener(this, dialog))
        dialog.show()
    }

    companion object {
        fun handleHomeClick(activity: HomeActivity) {
            // Page 0 is the first tag's tab.
            activity.findViewById<ViewPager2>(R.id.viewPager)!!.currentItem = 0
        }
    }
}
