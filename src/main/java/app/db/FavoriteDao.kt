/*
 * Stores favorites through AppDatabase.insert into the favorites table, which skips repeats; the
 * count of added rows is not used.
 */
package app.db

import app.db.entity.FavoriteEntity
import data.sink.ResultSink

/**
 * Stored favorites.
 */
class FavoriteDao(private val database: AppDatabase) : ResultSink {

    override fun addAll(items: Iterable<FavoriteEntity>) {
        database.insert("favorites", items.map { arrayOf(it.photoId, it.album, it.created, it.imageUrl, it.imageThumbUrl) })
    }
}
