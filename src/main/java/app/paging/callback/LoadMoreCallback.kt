package app.paging.callback

/**
 * Requests the next portion of data.
 */
interface LoadMoreCallback {
    /**
     * Called when the next portion should be requested.
     */
    fun loadMore()
}
