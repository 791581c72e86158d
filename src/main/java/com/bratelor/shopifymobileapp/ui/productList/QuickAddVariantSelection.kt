package com.bratelor.shopifymobileapp.ui.productList

import com.bratelor.shopifymobileapp.repository.models.responseModel.ShopifyProductNode
import kotlinx.coroutines.delay

/**
 * Waits briefly, then selects the product's variant on the UI thread.
 */
internal suspend fun ProductListActivity.addQuickVariant(product: ShopifyProductNode) {
    // Suspends for 300 ms without blocking the thread; cancellation during the wait skips the
    // selection.
    delay(300)
    // runOnUiThread runs at once on the UI thread, otherwise posts there.
    runOnUiThread { selectVariantOnUiThread(this, product) }
}

internal fun selectVariantOnUiThread(activity: ProductListActivity, node: ShopifyProductNode) {
    activity.getSelectedVariant(node)
}
