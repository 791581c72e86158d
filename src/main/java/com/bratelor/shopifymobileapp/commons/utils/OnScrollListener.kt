package com.bratelor.shopifymobileapp.commons.utils

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Endless scrolling of a list: calls [onLoadMore] once when the user scrolls forward to within a
 * few rows of the end, and again only after the list has grown. [onPosition] gets the first
 * visible row on every scroll. [isVertical] says which scroll direction moves forward.
 */
abstract class OnScrollListener(
    private val layoutManager: LinearLayoutManager,
    private val isVertical: Boolean
) : RecyclerView.OnScrollListener() {

    private var previousTotal = 0
    private var loading = true
    private val visibleThreshold = 5

    abstract fun onLoadMore()

    abstract fun onPosition(position: Int)

    /** Starts counting again for a new list; 0 for an emptied list. */
    fun setPreviousTotal(total: Int) {
        previousTotal = total
        loading = true
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val firstVisible = layoutManager.findFirstVisibleItemPosition()
        onPosition(firstVisible)
        if ((if (isVertical) dy else dx) <= 0) return
        val total = layoutManager.itemCount
        if (loading && total > previousTotal) {
            loading = false
            previousTotal = total
        }
        if (!loading && firstVisible + recyclerView.childCount + visibleThreshold >= total) {
            loading = true
            onLoadMore()
        }
    }
}
