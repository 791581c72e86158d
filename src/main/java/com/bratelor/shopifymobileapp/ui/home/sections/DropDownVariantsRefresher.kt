/*
 * Waits 400 ms inside a coroutine, then recomputes the dropdown-selected variant on the UI thread.
 */
package com.bratelor.shopifymobileapp.ui.home.sections

import kotlinx.coroutines.delay

class DropDownVariantsRefresher(
    private val section: FeaturedProductSection
) {
    suspend fun refresh() {
        delay(400L)
        section.context.runOnUiThread {
            section.getSelectedVariantDropdown()
        }
    }
}
