/*
 * Waits 300 ms on the IO dispatcher without blocking, then calls getSelectedVariant for the
 * product on the UI thread. Each call starts its own separate delayed run.
 */
package com.bratelor.shopifymobileapp.ui.search.boostSearch

import com.bratelor.shopifymobileapp.repository.models.responseModel.SearchProducts
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

fun BoostSearchActivity.selectVariantAfterDelay(product: SearchProducts) {
    CoroutineScope(Dispatchers.IO).launch {
        delay(300)
        runOnUiThread {
            getSelectedVariant(product)
        }
    }
}
