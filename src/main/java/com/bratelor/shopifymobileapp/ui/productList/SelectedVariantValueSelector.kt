/*
 * Maps an option to its selected value, matching the transform type that joinToString takes.
 */
package com.bratelor.shopifymobileapp.ui.productList

import com.bratelor.shopifymobileapp.repository.models.responseModel.ShopifyOptions

internal object SelectedVariantValueSelector : (ShopifyOptions) -> CharSequence {
    override fun invoke(options: ShopifyOptions): CharSequence = options.selectedValue
}
