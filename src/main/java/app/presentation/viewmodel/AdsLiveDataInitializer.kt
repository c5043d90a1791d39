/*
 * Supplies the lazy initializer for AdsViewModel.adsLiveData: each call builds a new
 * MutableLiveData that holds no value yet.
 */
package app.presentation.viewmodel

import androidx.lifecycle.MutableLiveData
import app.core.result.Resource
import com.wallpapersandbackgrounds.CuteEmojiWallpapers.data.remote.response.AdsJsonResponse

object AdsLiveDataInitializer : () -> MutableLiveData<Resource<AdsJsonResponse>> {

    override fun invoke(): MutableLiveData<Resource<AdsJsonResponse>> = MutableLiveData()

}
