/*
 * Removes a cart line. Free gifts are cut out of the JSON list stored on their main product.
 * Ordinary items are deleted from the database, followed by a cart refresh, an abandoned-cart
 * update and an analytics event.
 */
package com.bratelor.shopifymobileapp.ui.cart

import com.google.gson.reflect.TypeToken
import com.bratelor.shopifymobileapp.db.pojo.CartModel
import com.bratelor.shopifymobileapp.repository.service.GoogleAnalyticsManager
import com.google.gson.Gson

fun ShoppingCartActivity.removeProductFromCart(product: CartModel) {
    // A free gift is stored inside its main product, so it is removed from there instead of the database
    if (product.isFreeGift &&
        !product.freeGiftMainVariantId.isNullOrEmpty()
    ) {
        val freeList =
            cartProductList.filter { it.productId == product.freeGiftMainId && it.proVariantId == product.freeGiftMainVariantId }
        // Only the first matching main product is changed. Its gift JSON is decoded, each entry
        // with the same product and variant id is dropped, and the rest is written back. This
        // becomes an empty JSON array if no gifts were stored.
        if (freeList.isNotEmpty()) {
            val list = arrayListOf<CartModel>()
            if (!freeList[0].freeGift.isNullOrEmpty()) {
                val oldList: ArrayList<CartModel> =
                    Gson().fromJson(freeList[0].freeGift!!, object : TypeToken<ArrayList<CartModel>>() {}.type)
                list.addAll(oldList)

                for (item in oldList) {
                    if (item.productId == product.productId && item.proVariantId == product.proVariantId) {
                        list.remove(item)
                    }
                }
            }
            freeList[0].freeGift = Gson().toJson(list)
            updateProduct(
                freeList[0]
            )
        }
        // Gifts return here without the database removal, cart API call or analytics, even when no
        // main product matched.
        return
    }

    database.removeCartItem(
        product.proVariantId,
        product.productIsSubscribed,
        product.properties,
        product.propertiesPrice
    )
    callCartPerformApi(0)
    sendLatestProductToAbandonedCart()
    GoogleAnalyticsManager.logAnalyticsCartItemRemoveEvent(firebaseAnalytics, product)
}
