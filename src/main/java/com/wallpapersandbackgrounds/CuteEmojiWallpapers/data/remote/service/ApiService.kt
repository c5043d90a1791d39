/*
 * Retrofit interface for the two remote calls: one page of a board's pins, by user and board name,
 * and the settings file.
 */
package com.wallpapersandbackgrounds.CuteEmojiWallpapers.data.remote.service

import com.wallpapersandbackgrounds.CuteEmojiWallpapers.data.remote.response.AdsJsonResponse
import com.wallpapersandbackgrounds.CuteEmojiWallpapers.data.remote.response.ListPhotoPinterestResponse
import io.reactivex.Observable
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Url

interface ApiService {
    @GET("boards/{username}/{board}/pins/")
    fun getPhoto(@Path("username") username: String, @Path("board") board: String): Observable<ListPhotoPinterestResponse>

    @GET
    fun getAdsJson(@Url url: String): Single<AdsJsonResponse>
}
