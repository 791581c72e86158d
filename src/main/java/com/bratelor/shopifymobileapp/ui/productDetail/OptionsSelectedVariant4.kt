/*
 * Function value that reads a ShopifyOptions' selectedValue as CharSequence text.
 */
package com.bratelor.shopifymobileapp.ui.productDetail

import com.bratelor.shopifymobileapp.repository.models.responseModel.ShopifyOptions

val optionsSelectedVariant4: (ShopifyOptions) -> CharSequence = { it.selectedValue }
