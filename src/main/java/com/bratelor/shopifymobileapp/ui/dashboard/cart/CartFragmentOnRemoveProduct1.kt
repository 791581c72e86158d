/*
 * Removes one product from the cart. A free gift linked to a main product is not a cart row of its
 * own. It is taken out of the JSON gift list stored on that main product, which is then saved
 * through updateProduct. Any other product is deleted from the database by variant, subscription
 * flag, properties and property price. After that deletion, the cart API is called, the
 * abandoned-cart record is refreshed and an analytics removal event is logged.
 */
package com.bratelor.shopifymobileapp.ui.dashboard.cart

import com.google.gson.Gson
import com.bratelor.shopifymobileapp.db.pojo.CartModel
import com.bratelor.shopifymobileapp.repository.service.GoogleAnalyticsManager

import java.util.ArrayList

fun onRemoveProduct(product: CartModel, fragment: CartFragment) {
    // A free gift is stored as JSON on its main product, so it is removed from that list instead of the cart
    if (product.isFreeGift && product.freeGiftMainVariantId != null && product.freeGiftMainVariantId!!.isNotEmpty()) {
        // Looks up the main product by product ID and variant ID; if it is not in the cart,
        // nothing changes and the function returns.
        val cartList = ArrayList(fragment.cartProductList.filter {
            it.productId == product.freeGiftMainId && it.proVariantId == product.freeGiftMainVariantId
        })
        if (cartList.isNotEmpty()) {
            val freeGiftsList = ArrayList<CartModel>()
            cartList[0].freeGift?.let {
                if (it.isNotEmpty()) {
                    val tempFreeGiftsList: ArrayList<CartModel> =
                        Gson().fromJson(
                            it,
                            CartFragmentOnRemoveProductList1().type
                        )
                    freeGiftsList.addAll(tempFreeGiftsList)
                    // Walking the parsed list while removing from the separate copy avoids
                    // changing the list being iterated; every gift matching both IDs is dropped.
                    tempFreeGiftsList.forEach { freeGiftCartModel ->
                        if (freeGiftCartModel.productId == product.productId && freeGiftCartModel.proVariantId == product.proVariantId) {
                            freeGiftsList.remove(freeGiftCartModel)
                        }
                    }
                }

            }

            // A null or empty stored gift list is written back as an empty JSON array.
            cartList[0].freeGift = Gson().toJson(freeGiftsList)
            fragment.updateProduct(cartList[0])
        }
        return
    }

    fragment.database.removeCartItem(
        product.proVariantId, product.productIsSubscribed,
        product.properties, product.propertiesPrice
    )
    fragment.callCartPerformApi(0)
    fragment.sendLatestProductToAbandonedCart()
    GoogleAnalyticsManager.logAnalyticsCartItemRemoveEvent(
        fragment.firebaseAnalytics,
        product
    )
}
