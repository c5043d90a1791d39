package app.paging

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

/**
 * Scroll listener that asks for the next page once the last visible item comes near the end of the list.
 */
abstract class EndlessScrollListener(layoutManager: StaggeredGridLayoutManager) : RecyclerView.OnScrollListener() {
    private var visibleThreshold = 5 // The minimum amount of items to have below your current scroll position before loading more.
    private var currentPage = 0
    private var previousTotalItemCount = 0
    private var loading = true // True if we are still waiting for the last set of data to load.
    private var layoutManager: RecyclerView.LayoutManager = layoutManager

    init {
        // The threshold scales with the span count, so 5 becomes 10 with two spans.
        visibleThreshold *= layoutManager.spanCount
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        var lastVisibleItemPosition = 0
        val totalItemCount = layoutManager.itemCount

        when (layoutManager) {
            is StaggeredGridLayoutManager -> {
                // Staggered layouts report one last position per span, so the largest one counts.
                val lastVisibleItemPositions = (layoutManager as StaggeredGridLayoutManager).findLastVisibleItemPositions(null)
                lastVisibleItemPosition = findMax(lastVisibleItemPositions)
            }
            is GridLayoutManager -> {
                lastVisibleItemPosition = (layoutManager as GridLayoutManager).findLastVisibleItemPosition()
            }
            is LinearLayoutManager -> {
                lastVisibleItemPosition = (layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
            }
        }

        // If the item count dropped, the list was invalidated, so reset to the initial state.
        if (totalItemCount < this.previousTotalItemCount) {
            currentPage = 0
            previousTotalItemCount = totalItemCount
            if (totalItemCount == 0) {
                loading = true
            }
        }

        // If it's still loading, we check to see if the dataset count has changed, if so we conclude it has finished loading
        // and update the total item count.
        if (loading) {
            // Only a growth in item count ends loading, so the same count keeps it waiting.
            if (totalItemCount > previousTotalItemCount) {
                loading = false
                previousTotalItemCount = totalItemCount
            }
        }

        // Fires when fewer than visibleThreshold items remain past the last visible one: with
        // threshold 10, position 95 of 100 triggers.
        if (!loading && lastVisibleItemPosition + visibleThreshold > totalItemCount) {
            currentPage++
            this.onLoadMore(currentPage, totalItemCount, recyclerView)
            // Set right after the request so further scroll events do not request the same page
            // again.
            loading = true
        }
    }

    private fun findMax(data: IntArray): Int {
        // An empty span array counts as position 0.
        return data.maxOrNull() ?: 0
    }

    abstract fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView)
}
