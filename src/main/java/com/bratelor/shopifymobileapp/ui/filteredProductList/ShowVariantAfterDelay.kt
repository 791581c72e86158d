/*
 * Suspends for 300 ms and then calls getSelectedVariant on the UI thread. Cancelling the coroutine
 * during the wait skips the call.
 */
package com.bratelor.shopifymobileapp.ui.filteredProductList

import com.bratelor.shopifymobileapp.repository.models.responseModel.FilteredProductModel
import kotlinx.coroutines.delay

internal suspend fun FilteredProductListActivity.showVariantAfterDelay(productModel: FilteredProductModel) {
	delay(300)
	runOnUiThread { getSelectedVariant(productModel) }
}
