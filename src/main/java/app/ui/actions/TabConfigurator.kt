/*
 * Labels tab i with GlobalSettings.wallpaperTags[i]; the tag list must have an entry for every tab
 * position.
 */
package app.ui.actions

import app.ads.GlobalSettings
import com.google.android.material.tabs.TabLayout

object TabConfigurator : com.google.android.material.tabs.TabLayoutMediator.TabConfigurationStrategy {
    override fun onConfigureTab(t: TabLayout.Tab, i: Int) {
        t.setText(GlobalSettings.wallpaperTags[i])
    }
}
