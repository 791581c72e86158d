package com.bratelor.shopifymobileapp.ui.productDetail

import kotlinx.coroutines.delay

/**
 * Waits 400 ms without blocking, then calls getSelectedVariantRadio on the activity's UI thread.
 */
suspend fun refreshVariantRadio(activity: ProductDetailActivity) {
    delay(400)
    activity.runOnUiThread { activity.getSelectedVariantRadio() }
}
