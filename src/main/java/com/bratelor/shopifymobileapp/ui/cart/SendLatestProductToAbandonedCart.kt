/*
 * Reads the latest cart product from the database, then on the UI thread sends it to the
 * abandoned-cart API, or calls the removal API when it is null.
 */
package com.bratelor.shopifymobileapp.ui.cart

import com.bratelor.shopifymobileapp.db.pojo.CartModel

fun ShoppingCartActivity.sendLatestProductToAbandonedCart() {
    val product = database.latestProduct
    runOnUiThread { updateAbandonedCart(product, this) }
}

private fun updateAbandonedCart(product: CartModel?, activity: ShoppingCartActivity) {
    product?.let {
        activity.callAbandonedCartAPI(product)
    } ?: run {
        activity.callRemoveAbandonedCartProductAPI()
    }
}
