/*
 * Stores photos through AppDatabase.insert and turns each album into a live query. observe reads
 * the album once at subscription, and again whenever addAll adds at least one row.
 */
package app.db

import android.database.DatabaseUtils
import app.db.entity.PhotoEntity
import data.sink.Repository
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.processors.PublishProcessor

/**
 * Stored photos; observers of an album get its rows again after each addAll that adds any.
 */
class PhotoDao(private val database: AppDatabase) : Repository {

    /**
     * Serialized so that onNext calls from addAll on different threads are delivered one at a
     * time.
     */
    private val changes = PublishProcessor.create<Unit>().toSerialized()

    override fun addAll(items: Iterable<PhotoEntity>) {
        // Signals only when rows were added, so a page of nothing but repeats triggers no re-read.
        if (database.insert("photos", items.map { arrayOf<String?>(it.photoId, it.album, it.created, it.imageUrl, it.imageThumbUrl) }) > 0) {
            changes.onNext(Unit)
        }
    }

    override fun count(keyword: String): Single<Int> =
        Single.fromCallable { DatabaseUtils.queryNumEntries(database.readableDatabase, "photos", "album = ? COLLATE NOCASE", arrayOf(keyword)).toInt() }

    /**
     * Each signal re-reads every observed album, not only the one that changed.
     */
    override fun observe(keyword: String): Flowable<List<PhotoEntity>> = changes.startWith(Unit).map { find(keyword) }

    private fun find(album: String): List<PhotoEntity> =
        database.readableDatabase.rawQuery("SELECT id, photoId, album, created, imageUrl, imageThumbUrl FROM photos WHERE album = ? COLLATE NOCASE ORDER BY id", arrayOf(album)).use { cursor ->
            generateSequence { if (cursor.moveToNext()) PhotoEntity(cursor.getInt(0), cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getString(4), cursor.getString(5)) else null }.toList()
        }
}
