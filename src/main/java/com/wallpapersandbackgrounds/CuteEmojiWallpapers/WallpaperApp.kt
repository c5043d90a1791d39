/*
 * Declares the object graph Koin serves from application start: one Retrofit ApiService, one
 * database and its two DAOs, the repositories and scheduler provider built on them, and the two
 * view models.
 */
package com.wallpapersandbackgrounds.CuteEmojiWallpapers

import android.app.Application
import app.db.AppDatabase
import app.db.FavoriteDao
import app.db.PhotoDao
import app.domain.AdsRepository
import app.domain.PhotoRepository
import app.presentation.viewmodel.AdsViewModel
import app.presentation.viewmodel.PhotoViewModel
import app.repository.PhotoRepositoryImpl
import app.repository.RemoteAdsRepository
import app.scheduler.AppSchedulerProvider
import app.scheduler.SchedulerProvider
import app.util.createOptions
import app.util.markViewModel
import com.wallpapersandbackgrounds.CuteEmojiWallpapers.data.remote.service.ApiService
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Starts Koin with the app's module.
 */
class WallpaperApp : Application() {

    override fun onCreate() {
        super.onCreate()
        startKoin {
            // Gives the definitions below the context that androidContext() returns.
            androidContext(this@WallpaperApp)
            modules(appModule)
        }
    }

    companion object {
        val appModule = createOptions { module ->
            module.single {
                // The RxJava2 call adapter lets ApiService methods return Observable and Single;
                // Gson turns the JSON bodies into the response classes.
                Retrofit.Builder()
                        .baseUrl(androidContext().getString(R.string.base_url))
                        .addConverterFactory(GsonConverterFactory.create())
                        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                        .build()
                        .create(ApiService::class.java)
            }
            // A single helper, so both DAOs share one database.
            module.single { AppDatabase(androidContext()) }
            module.single { PhotoDao(get()) }
            module.single { FavoriteDao(get()) }
            // Koin looks up definitions by the type asked for. The DAOs are declared under their
            // own classes, so these arguments name PhotoDao and FavoriteDao.
            module.single<PhotoRepository> { PhotoRepositoryImpl(get(), get<PhotoDao>(), get<FavoriteDao>()) }
            module.single<AdsRepository> { RemoteAdsRepository(get()) }
            module.single<SchedulerProvider> { AppSchedulerProvider() }
            // factory, unlike single, builds a new instance on each lookup.
            module.factory { AdsViewModel(get(), get()) }.markViewModel()
            module.factory { PhotoViewModel(get(), get()) }.markViewModel()
        }
    }
}
