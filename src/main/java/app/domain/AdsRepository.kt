/*
 * Contract for fetching an ads JSON response as one asynchronous Single.
 */
package app.domain

import com.wallpapersandbackgrounds.CuteEmojiWallpapers.data.remote.response.AdsJsonResponse
import io.reactivex.Single

interface AdsRepository {
    fun getAdsJson(requestUrl: String): Single<AdsJsonResponse>
}
