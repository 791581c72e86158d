/*
 * Function value that reads selectedValue from a ShopifyOptions during quick-add variant
 * selection.
 */
package com.bratelor.shopifymobileapp.ui.search

import com.bratelor.shopifymobileapp.repository.models.responseModel.ShopifyOptions

object QuickAddSelectedVariantValue : (ShopifyOptions) -> CharSequence {
    override fun invoke(it: ShopifyOptions) = it.selectedValue
}
