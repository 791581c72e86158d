/*
 * Reads the latest cart product from the database and, on the UI thread, sends it to the
 * abandoned-cart API. When the lookup returns null, it asks that API to remove the abandoned-cart
 * product instead.
 */
package com.bratelor.shopifymobileapp.ui.dashboard.cart

import com.bratelor.shopifymobileapp.db.pojo.CartModel

fun sendLatestProductToAbandonedCart(fragment: CartFragment) {
    val latestProduct = fragment.database.getLatestProduct()
    fragment.activity?.runOnUiThread { dispatchLatestProductToAbandonedCart(latestProduct, fragment) }
}

fun dispatchLatestProductToAbandonedCart(latestProduct: CartModel?, fragment: CartFragment) {
    if (latestProduct != null) {
        fragment.callAbandonedCartAPI(latestProduct)
    } else {
        fragment.callRemoveAbandonedCartProductAPI()
    }
}
