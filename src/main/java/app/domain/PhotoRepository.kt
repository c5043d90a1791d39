package app.domain

import com.wallpapersandbackgrounds.CuteEmojiWallpapers.domain.Photo
import h.a.c
import h.a.j_2
import h.a.n_2

interface PhotoRepository {

    /**
     * Emits the fetched photos for one user's album.
     */
    fun getPhoto(username: String, boardName: String): j_2<List<Photo>>

    fun countByAlbum(album: String): n_2<Int>

    /**
     * Looks up stored photos under the album name.
     */
    fun findByAlbum(album: String): c<List<Photo>>
}
