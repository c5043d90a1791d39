/*
 * Mutable record with nullable fields that default to null, and id to zero.
 */
package app.db.entity

data class FavoriteEntity(
        var id: Int = 0,
        var photoId: String? = null,
        var album: String? = null,
        var created: String? = null,
        var imageUrl: String? = null,
        var imageThumbUrl: String? = null
)
