/*
 * Immutable photo row in which every field must be non-null.
 */
package app.db.entity

data class PhotoEntity(
        val id: Int,
        val photoId: String,
        val album: String,
        val created: String,
        val imageUrl: String,
        val imageThumbUrl: String
)
