/*
 * Function value that reads a ShopifyOptions' selectedValue as CharSequence text.
 */
package com.bratelor.shopifymobileapp.ui.productDetail

import com.bratelor.shopifymobileapp.repository.models.responseModel.ShopifyOptions

val optionsSelectedWishListVariant2: (ShopifyOptions) -> CharSequence = { it.selectedValue }
