/*
 * Keeps photos and favorites in two tables of the same shape in one SQLite file. Batches of rows
 * are added to either table in one transaction, skipping any photo already stored under that
 * album.
 */
package app.db

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/**
 * The app's database: stored photos per album and favorites.
 */
class AppDatabase(context: Context) : SQLiteOpenHelper(context, "wallpapers.db", null, 1) {

    override fun onCreate(db: SQLiteDatabase) {
        for (table in listOf("photos", "favorites")) {
            // UNIQUE (photoId, album) is what makes insert skip repeats: a photo may sit under two
            // albums, but only once under each.
            db.execSQL("CREATE TABLE $table (id INTEGER PRIMARY KEY AUTOINCREMENT, photoId TEXT, album TEXT, created TEXT, imageUrl TEXT, imageThumbUrl TEXT, UNIQUE (photoId, album))")
        }
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
    }

    /**
     * Adds the rows a photo is not already stored under its album; returns how many were added.
     */
    fun insert(table: String, rows: Iterable<Array<String?>>): Int {
        val db = writableDatabase
        db.beginTransaction()
        try {
            // insertWithOnConflict gives -1 for a row that CONFLICT_IGNORE skipped, so only new
            // rows count. Ten rows of which three are stored already add seven and return 7.
            val added = rows.count { row ->
                val values = ContentValues()
                COLUMNS.forEachIndexed { i, column -> values.put(column, row[i]) }
                db.insertWithOnConflict(table, null, values, SQLiteDatabase.CONFLICT_IGNORE) != -1L
            }
            db.setTransactionSuccessful()
            return added
        } finally {
            db.endTransaction()
        }
    }

    companion object {
        val COLUMNS = listOf("photoId", "album", "created", "imageUrl", "imageThumbUrl")
    }
}
