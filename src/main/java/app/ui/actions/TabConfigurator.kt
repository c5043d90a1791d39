package app.ui.actions

import app.ads.GlobalSettings
import com.google.android.material.tabs.TabLayout

object TabConfigurator : b.f.b.d.j0.c.b_2 {
    /**
     * Tab i gets the i-th wallpaper tag; tags must cover every tab index.
     */
    override fun a(t: TabLayout.g_2, i: Int) {
        t.a(GlobalSettings.wallpaperTags[i])
    }
}
