/*
 * Returns the selectedValue of a ShopifyOptions, as a stateless function object usable wherever a
 * (ShopifyOptions) -> CharSequence is expected.
 */
package com.bratelor.shopifymobileapp.ui.productDetail

import com.bratelor.shopifymobileapp.repository.models.responseModel.ShopifyOptions

object GetProductStatusForWishListsSelectedVariant2 : Function1<ShopifyOptions, CharSequence> {
    override fun invoke(option: ShopifyOptions): CharSequence {
        return option.selectedValue
    }
}
