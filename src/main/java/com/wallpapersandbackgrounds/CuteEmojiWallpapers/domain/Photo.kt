package com.wallpapersandbackgrounds.CuteEmojiWallpapers.domain

/**
 * One wallpaper photo; the mappers build it from five values, the row id defaults to 0.
 */
data class Photo(
        val id: Int,
        val photoId: String,
        val album: String,
        val created: String,
        val imageUrl: String,
        val thumbnail: String
) {
    /**
     * For photos built from remote data, id 0 means the photo has no database row yet.
     */
    constructor(photoId: String, album: String, created: String, imageUrl: String, thumbnail: String) :
            this(0, photoId, album, created, imageUrl, thumbnail)
}
