/*
 * Handles a successful ads settings response by copying its fields into the global AdConfig and
 * GlobalSettings objects. It then publishes the response as Resource.Success on the view model's
 * adsLiveData. Because the publish comes last, anything observing adsLiveData sees those globals
 * already updated. The github user stored here is the one PhotoViewModel.loadPhotoPage reads when
 * it requests photo pages.
 */
package app.presentation.viewmodel

import app.ads.AdConfig
import app.ads.GlobalSettings
import app.core.result.Resource
import com.wallpapersandbackgrounds.CuteEmojiWallpapers.data.remote.response.AdsJsonResponse
import io.reactivex.functions.Consumer

class AdsLoadObserver(private val viewModel: AdsViewModel) : Consumer<AdsJsonResponse> {
    override fun accept(response: AdsJsonResponse) {

        response.let {
            GlobalSettings.githubUser = it.username
            GlobalSettings.wallpaperTags = it.album
            AdConfig.PUB_ID = it.pubId
            AdConfig.APP_ID = it.appId
            AdConfig.ADMOB_BANNER_ID = it.admobBannerId
            AdConfig.ADMOB_INTERSTITIAL_ID = it.admobInterstitialId
            AdConfig.ADMOB_NATIVE_ID = it.admobNativeId
            AdConfig.ADMOB_REWARDED_ID = it.admobRewardedId
            AdConfig.CATEGORY_CRYPTO = it.admobHpk1
            AdConfig.CATEGORY_FASHION = it.admobHpk2
            AdConfig.CATEGORY_PLASTIC_SURGERY = it.admobHpk3
            AdConfig.CATEGORY_MOBILE = it.admobHpk4
            AdConfig.CATEGORY_INSURANCE = it.admobHpk5
            AdConfig.FAN_BANNER_PLACEMENT_ID = it.fanBannerId
            AdConfig.FAN_INTERSTITIAL_PLACEMENT_ID = it.fanInterstitialId
            AdConfig.FAN_NATIVE_PLACEMENT_ID = it.fanNativeId
            AdConfig.INTERSTITIAL_INTERVAL= it.interstitialInverval
            AdConfig.NATIVE_INTERVAL = it.rewardedPhotoInverval
            AdConfig.MOPUB_BANNER_ID = it.mopubBannerId
            AdConfig.MOPUB_INTERSTITIAL_ID = it.mopubInterstitialId
            AdConfig.MOPUB_NATIVE_ID = it.mopubNativeId
            AdConfig.PROVIDERS = it.listAds
            // A count of zero or null keeps the existing GlobalSettings.maxCount, and any other
            // value replaces it. For example, 60 makes PhotoPageObserver stop requesting pages
            // once an album holds 60 photos.
            if (it.initJumlahPhoto == 0 || it.initJumlahPhoto == null) {
                //jangan update
            } else {
                GlobalSettings.maxCount = it.initJumlahPhoto
            }
            viewModel.adsLiveData.value = Resource.Success(it)
        }

    }
}
