/*
 * Maps a ShopifyOptions to its selectedValue, as a stateless function object usable wherever a
 * (ShopifyOptions) -> CharSequence is expected.
 */
package com.bratelor.shopifymobileapp.ui.productDetail

import com.bratelor.shopifymobileapp.repository.models.responseModel.ShopifyOptions

object GetSelectedVariantDropdownSelectedVariant1 : Function1<ShopifyOptions, CharSequence> {
    override fun invoke(option: ShopifyOptions): CharSequence {
        return option.selectedValue
    }
}
