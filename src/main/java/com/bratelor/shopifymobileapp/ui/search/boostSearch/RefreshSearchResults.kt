/*
 * Shows the progress bar, sets isTextUpdate and then calls resetPagination, all on the main
 * thread, so runOnUiThread runs its block at once.
 */
package com.bratelor.shopifymobileapp.ui.search.boostSearch

import com.bratelor.shopifymobileapp.commons.extensions.beVisible
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

fun BoostSearchActivity.refreshSearchResults() {
    CoroutineScope(Dispatchers.Main).launch {
        runOnUiThread {
            binding.progressBar.beVisible()
        }
        isTextUpdate = true
        resetPagination("Runnable")
    }
}
