/*
 * Maps a ShopifyOptions to its selectedValue, for use where a function value is expected.
 */
package com.bratelor.shopifymobileapp.ui.search

import com.bratelor.shopifymobileapp.repository.models.responseModel.ShopifyOptions

object GetSelectedVariantValue : (ShopifyOptions) -> CharSequence {
    override fun invoke(it: ShopifyOptions) = it.selectedValue
}
