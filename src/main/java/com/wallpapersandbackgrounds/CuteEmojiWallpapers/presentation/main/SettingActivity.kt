/*
 * A BaseAdActivity screen whose only own part is choosing the activity_setting layout.
 */
package com.wallpapersandbackgrounds.CuteEmojiWallpapers.presentation.main

import app.ui.base.BaseAdActivity
import com.wallpapersandbackgrounds.CuteEmojiWallpapers.R

class SettingActivity : BaseAdActivity() {
    override fun getLayoutId(): Int = R.layout.activity_setting
}
