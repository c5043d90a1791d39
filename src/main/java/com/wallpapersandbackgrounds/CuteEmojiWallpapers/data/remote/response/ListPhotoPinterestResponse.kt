package com.wallpapersandbackgrounds.CuteEmojiWallpapers.data.remote.response

import com.google.gson.annotations.SerializedName

/**
 * One page of a board: its pins and the board's description.
 */
data class ListPhotoPinterestResponse(val data: Data) {
    data class Data(val pins: List<Pin>, val board: Board)
    data class Board(val description: String)
    data class Pin(val id: String, val images: Images)
    /**
     * "564x" is not a valid Kotlin name, so SerializedName maps that JSON key to x564.
     */
    data class Images(@SerializedName("564x") val x564: Image)
    data class Image(val url: String)
}
