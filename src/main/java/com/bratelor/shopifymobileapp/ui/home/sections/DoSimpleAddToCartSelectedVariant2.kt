/*
 * Returns an option's chosen value as text; its type matches the transform that joinToString
 * takes.
 */
package com.bratelor.shopifymobileapp.ui.home.sections

import com.bratelor.shopifymobileapp.repository.models.responseModel.ShopifyOptions

object DoSimpleAddToCartSelectedVariant2 : (ShopifyOptions) -> CharSequence {
    override fun invoke(it: ShopifyOptions): CharSequence = it.selectedValue
}
