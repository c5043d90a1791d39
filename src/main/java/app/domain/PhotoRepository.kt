/*
 * Contract for photo access: an Observable of photo lists per user and board, and a per-album
 * count and list stream.
 */
package app.domain

import com.wallpapersandbackgrounds.CuteEmojiWallpapers.domain.Photo
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Single

interface PhotoRepository {

    fun getPhoto(username: String, boardName: String): Observable<List<Photo>>

    fun countByAlbum(album: String): Single<Int>

    fun findByAlbum(album: String): Flowable<List<Photo>>
}
