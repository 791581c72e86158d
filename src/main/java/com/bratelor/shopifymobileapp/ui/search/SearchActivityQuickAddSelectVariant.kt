/*
 * After a 300 ms pause, asks the activity on the main thread to pick the selected variant of the
 * given product.
 */
package com.bratelor.shopifymobileapp.ui.search

import com.bratelor.shopifymobileapp.repository.models.responseModel.ShopifyProductNode
import kotlinx.coroutines.delay

internal suspend fun SearchActivity.quickAddSelectVariant(product: ShopifyProductNode) {
    delay(300)
    runOnUiThread { selectVariant(this, product) }
}

private fun selectVariant(activity: SearchActivity, node: ShopifyProductNode) {
    activity.getSelectedVariant(node)
}
