package data.sink

import app.db.entity.PhotoEntity
import h.a.c
import h.a.n_2

interface Repository : Appender<PhotoEntity> {

    /**
     * Counts the photos for a keyword, returned wrapped in n_2.
     */
    fun count(keyword: String): n_2<Int>

    fun observe(keyword: String): c<List<PhotoEntity>>
}
