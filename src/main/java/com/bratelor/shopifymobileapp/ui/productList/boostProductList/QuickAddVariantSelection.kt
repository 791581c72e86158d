/*
 * run suspends without blocking a thread and then posts the work, so getSelectedVariant never runs
 * on the coroutine's dispatcher.
 */
package com.bratelor.shopifymobileapp.ui.productList.boostProductList

import com.bratelor.shopifymobileapp.repository.models.responseModel.SearchProducts
import kotlinx.coroutines.delay

/**
 * Waits briefly, then selects the variant of [product] on the UI thread.
 */
internal class QuickAddVariantSelection(
    private val activity: BoostProductListActivity,
    private val product: SearchProducts,
) {

    suspend fun run() {
        delay(QUICK_ADD_HANDOFF_DELAY_MS)
        activity.runOnUiThread {
            selectVariant(activity, product)
        }
    }

    internal companion object {
        /**
         * Changing this only moves when getSelectedVariant is called, in milliseconds, not what it
         * does.
         */
        private const val QUICK_ADD_HANDOFF_DELAY_MS = 300L

        /**
         * Sits in the companion so code already on the UI thread can call it directly and skip the
         * delay.
         */
        fun selectVariant(activity: BoostProductListActivity, product: SearchProducts) {
            activity.getSelectedVariant(product)
        }
    }
}
