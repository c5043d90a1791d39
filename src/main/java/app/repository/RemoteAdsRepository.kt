/*
 * Serves ad JSON by passing the request URL straight to ApiService and returning its Single
 * unchanged.
 */
package app.repository

import app.domain.AdsRepository
import com.wallpapersandbackgrounds.CuteEmojiWallpapers.data.remote.response.AdsJsonResponse
import com.wallpapersandbackgrounds.CuteEmojiWallpapers.data.remote.service.ApiService
import io.reactivex.Single

class RemoteAdsRepository(private val apiService: ApiService) : AdsRepository {
    override fun getAdsJson(url: String): Single<AdsJsonResponse> = apiService.getAdsJson(url)
}
