/*
 * Fetches pins from ApiService, turns them into Photo lists with PinToPhotoMapper, and saves each
 * list through the Repository before passing it on. The request gets the album with spaces turned
 * into hyphens but digits kept. Saving and findByAlbum both pass album names through storedAlbum,
 * so they use the same key, while countByAlbum sends its argument unchanged.
 */
package app.repository

import data.sink.Repository
import data.sink.ResultSink
import app.db.entity.PhotoEntity
import app.domain.PhotoRepository
import com.wallpapersandbackgrounds.CuteEmojiWallpapers.data.remote.response.ListPhotoPinterestResponse
import com.wallpapersandbackgrounds.CuteEmojiWallpapers.data.remote.service.ApiService
import com.wallpapersandbackgrounds.CuteEmojiWallpapers.domain.Photo
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.Function

class PhotoRepositoryImpl(private val apiService: ApiService, private val photoDao: Repository, favoriteDao: ResultSink) : PhotoRepository {

    // maps the fetched pins to photos and stores every emitted list in the database
    override fun getPhoto(username: String, album: String): Observable<List<Photo>> =
            apiService.getPhoto(username, album.replace(" ".toRegex(), "-")).map(PinToPhotoMapper(album)).doOnNext { t ->
                photoDao.addAll(t.map { (_, title, album, created, imageUrl, imageThumbUrl) -> PhotoEntity(0, title, storedAlbum(album), created, imageUrl, imageThumbUrl) })
            }

    override fun countByAlbum(album: String): Single<Int> = photoDao.count(album)

    /**
     * Looks the album up in the form getPhoto stores it.
     */
    override fun findByAlbum(album: String): Flowable<List<Photo>> = photoDao.observe(storedAlbum(album)).map(EntityToPhotoMapper)

    /**
     * Strips every digit, then turns each space into a hyphen: "Cute Emoji 2" becomes "Cute Emoji
     * " and then "Cute-Emoji-".
     */
    private fun storedAlbum(album: String) = album.replace("\\d".toRegex(), "").replace(" ".toRegex(), "-")

    class PinToPhotoMapper(private val album: String) : Function<ListPhotoPinterestResponse, List<Photo>> {
        // From each pin's 564x URL, the full image swaps every "564x" for "1200x" and the
        // thumbnail swaps it for "474x"; the board description fills the third Photo field.
        override fun apply(t: ListPhotoPinterestResponse): List<Photo> = t.data.pins.map { Photo(it.id, album, t.data.board.description, it.images.x564.url.replace("564x", "1200x"), it.images.x564.url.replace("564x", "474x")) }
    }

    object EntityToPhotoMapper : Function<List<PhotoEntity>, List<Photo>> {
        override fun apply(t: List<PhotoEntity>): List<Photo> = t.map { Photo(it.photoId, it.album, it.created, it.imageUrl, it.imageThumbUrl) }
    }
}
