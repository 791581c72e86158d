/*
 * Wish-list click handler that ignores the product, checked state and position and only prints a
 * fixed message to standard output.
 */
package com.bratelor.shopifymobileapp.ui.search

import com.bratelor.shopifymobileapp.repository.models.responseModel.ShopifyProductNode

object WishListAdapterClick : (ShopifyProductNode, Boolean, Int) -> Unit {
    override fun invoke(product: ShopifyProductNode, isChecked: Boolean, position: Int) {
        // WishList is dead here
       print("WishList is dead here")
    }

}
