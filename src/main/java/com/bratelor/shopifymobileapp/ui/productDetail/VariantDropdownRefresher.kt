/*
 * Waits 400 ms without blocking, then calls getSelectedVariantDropdown on the activity's UI
 * thread.
 */
package com.bratelor.shopifymobileapp.ui.productDetail

import kotlinx.coroutines.delay

suspend fun refreshVariantDropdown(activity: ProductDetailActivity) {
    delay(400)
    activity.runOnUiThread { activity.getSelectedVariantDropdown() }
}
