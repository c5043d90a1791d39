package data.sink

import app.db.entity.PhotoEntity
import io.reactivex.Flowable
import io.reactivex.Single

interface Repository : Appender<PhotoEntity> {

    /**
     * Counts the photos for a keyword, returned wrapped in Single.
     */
    fun count(keyword: String): Single<Int>

    fun observe(keyword: String): Flowable<List<PhotoEntity>>
}
