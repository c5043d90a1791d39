/*
 * Checks which board pages PhotoPageObserver requests as ever longer photo lists reach it, by
 * recording the board names a fake repository receives.
 */
package app.presentation.viewmodel

import android.app.Application
import app.ads.GlobalSettings
import app.domain.PhotoRepository
import app.scheduler.AppSchedulerProvider
import com.wallpapersandbackgrounds.CuteEmojiWallpapers.domain.Photo
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Single
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PhotoPageObserverTest {

    private val boards = ArrayList<String>()

    /**
     * Records each requested board and answers with an empty Observable, so no photos flow back
     * and only the observer's own requests are counted.
     */
    private val repository = object : PhotoRepository {
        override fun getPhoto(username: String, boardName: String): Observable<List<Photo>> {
            boards += boardName
            return Observable.empty()
        }

        override fun countByAlbum(album: String): Single<Int> = Single.just(0)

        override fun findByAlbum(album: String): Flowable<List<Photo>> = Flowable.empty()
    }

    /**
     * Photo ids are the list indexes as text.
     */
    private fun photos(count: Int) = List(count) { Photo("$it", "cats", "", "", "") }

    @Test
    fun asksForTheNextLowerCasedPageUntilMaxCount() {
        GlobalSettings.minCount = 10
        GlobalSettings.maxCount = 30
        val observer = PhotoPageObserver(PhotoViewModel(repository, AppSchedulerProvider()), "Cute Cats")

        // Four lists of 0, 10, 25 and 30 photos, with maxCount 30, must yield exactly three
        // requests: pages 1 to 3 of the lower-cased tag.
        observer.accept(photos(0))
        observer.accept(photos(10))
        observer.accept(photos(25))
        observer.accept(photos(30))

        assertEquals(listOf("cute cats1", "cute cats2", "cute cats3"), boards)
    }
}
