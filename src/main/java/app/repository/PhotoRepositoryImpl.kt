package app.repository

import data.sink.Repository
import data.sink.ResultSink
import app.db.entity.PhotoEntity
import app.domain.PhotoRepository
import com.wallpapersandbackgrounds.CuteEmojiWallpapers.data.remote.response.ListPhotoPinterestResponse
import com.wallpapersandbackgrounds.CuteEmojiWallpapers.data.remote.service.ApiService
import com.wallpapersandbackgrounds.CuteEmojiWallpapers.domain.Photo
import h.a.c
import h.a.j_2
import h.a.n_2
import h.a.s.e.a.f_2
import h.a.s.e.c.e_2

class PhotoRepositoryImpl(private val apiService: ApiService, private val photoDao: Repository, favoriteDao: ResultSink) : PhotoRepository {

    // maps the fetched pins to photos and stores every emitted list in the database
    override fun getPhoto(username: String, album: String): j_2<List<Photo>> = h.a.s.e.c.b_2(
            e_2(apiService.getPhoto(username, album.replace(" ".toRegex(), "-")), PinToPhotoMapper(album)),
            object : h.a.r.b_2<List<Photo>> {
                override fun f(t: List<Photo>) {
                    // Stored album names drop all digits and turn spaces into hyphens, so "Cute 2"
                    // is saved as "Cute-".
                    photoDao.addAll(t.map { (_, title, album, created, imageUrl, imageThumbUrl) -> PhotoEntity(0, title, album.replace("\\d".toRegex(), "").replace(" ".toRegex(), "-"), created, imageUrl, imageThumbUrl) })
                }
            },
            h.a.s.b.a.c, h.a.s.b.a.b, h.a.s.b.a.b)

    override fun countByAlbum(album: String): n_2<Int> = photoDao.count(album)

    /**
     * Only spaces are replaced here, so an album name with digits will not match the rows written
     * by getPhoto.
     */
    override fun findByAlbum(album: String): c<List<Photo>> = f_2(photoDao.observe(album.replace(" ".toRegex(), "-")), EntityToPhotoMapper)

    class PinToPhotoMapper(private val album: String) : h.a.r.c<ListPhotoPinterestResponse, List<Photo>> {
        // The full image swaps "564x" for "1200x" in the 564 image URL, and the thumbnail swaps it
        // for "474x". The board description fills the created field.
        override fun a(t: ListPhotoPinterestResponse): List<Photo> = t.data.pins.map { Photo(it.id, album, t.data.board.description, it.images.x564.url.replace("564x", "1200x"), it.images.x564.url.replace("564x", "474x")) }
    }

    object EntityToPhotoMapper : h.a.r.c<List<PhotoEntity>, List<Photo>> {
        /**
         * The entity's row id is not carried over to the photo.
         */
        override fun a(t: List<PhotoEntity>): List<Photo> = t.map { Photo(it.photoId, it.album, it.created, it.imageUrl, it.imageThumbUrl) }
    }
}
