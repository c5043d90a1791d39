package com.wallpapersandbackgrounds.CuteEmojiWallpapers.data.remote.response

/**
 * The remote settings file: board user, wallpaper tags, ad ids, intervals and provider order.
 */
data class AdsJsonResponse(
        val username: String,
        val album: List<String>,
        val pubId: String,
        val appId: String,
        val admobBannerId: String,
        val admobInterstitialId: String,
        val admobNativeId: String,
        val admobRewardedId: String,
        val admobHpk1: String,
        val admobHpk2: String,
        val admobHpk3: String,
        val admobHpk4: String,
        val admobHpk5: String,
        val fanBannerId: String,
        val fanInterstitialId: String,
        val fanNativeId: String,
        val interstitialInverval: Int,
        val rewardedPhotoInverval: Int,
        val mopubBannerId: String,
        val mopubInterstitialId: String,
        val mopubNativeId: String,
        val listAds: List<String>,
        val initJumlahPhoto: Int?
)
