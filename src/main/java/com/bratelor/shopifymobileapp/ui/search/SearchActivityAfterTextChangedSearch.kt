/*
 * Restarts a product search after the query text changes: waits 500 ms, shows the progress bar,
 * resets paging, clears Searchanise results when that feature is on, fetches products and moves
 * the caret to the end of the field.
 */
package com.bratelor.shopifymobileapp.ui.search

import com.bratelor.shopifymobileapp.commons.extensions.beVisible
import com.bratelor.shopifymobileapp.repository.service.AppFeatures
import kotlinx.coroutines.delay

internal suspend fun SearchActivity.afterTextChangedSearch() {

    delay(500)
    // View work is posted with runOnUiThread so it reaches the main thread whichever thread
    // resumes the coroutine.
    runOnUiThread { showProgress(this) }
    // A null cursor with a previous total of 0 makes paging start again from the first page for
    // the new query.
    cursor = null
    if (scrollListener != null) {
        scrollListener!!.setPreviousTotal(0)
    }
    isTextUpdate = true
    runOnUiThread { clearSearchanizeResults(this) }
    getSearchProducts()
    runOnUiThread { moveCursorToEnd(this) }
}

private fun showProgress(activity: SearchActivity) {
    activity.binding.progressBar.beVisible()
}

private fun moveCursorToEnd(activity: SearchActivity) {
    activity.binding.autoSearch.setSelection(activity.binding.autoSearch.text.toString().length)
}

private fun clearSearchanizeResults(activity: SearchActivity) {
    if (AppFeatures.isSearchaniseEnable()) {
        activity.searchanizeFacetList.clear()
        activity.searchanizeProductListDisplay.clear()
        activity.searchanizeProductListSize.clear()
        activity.searchaniseFacetAdapter?.notifyDataSetChanged()
        activity.searchaniseProductsAdapter?.notifyDataSetChanged()
    }
}
