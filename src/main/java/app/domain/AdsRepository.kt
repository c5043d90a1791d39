package app.domain

import com.wallpapersandbackgrounds.CuteEmojiWallpapers.data.remote.response.AdsJsonResponse
import h.a.n_2

interface AdsRepository {
    /**
     * Takes the full request URL rather than a path.
     */
    fun getAdsJson(requestUrl: String): n_2<AdsJsonResponse>
}
