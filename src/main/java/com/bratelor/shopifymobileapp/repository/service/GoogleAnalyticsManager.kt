/*
 * Builds Firebase Analytics bundles from products and cart rows and logs them. A null tracker or
 * FirebaseAnalytics turns the matching send into a no-op. The four cart events and the purchase
 * event all go through logCartEvent. It maps each CartModel to an item bundle, then adds currency,
 * value and items. The purchase event appends its shipping, tax and coupon through an extra block
 * that runs after those keys.
 */
package com.bratelor.shopifymobileapp.repository.service

import android.os.Bundle

import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.db.pojo.CartModel
import com.bratelor.shopifymobileapp.repository.models.responseModel.ShopifyProductNode
import com.google.android.gms.analytics.HitBuilders
import com.google.android.gms.analytics.Tracker
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * Logs shopper activity: logGoogleAnalyticsEvent sends a named event to the Google Analytics
 * tracker and to Firebase; the logAnalytics... methods send Firebase's e-commerce events with their
 * items, prices in the store's currency.
 */
object GoogleAnalyticsManager {

    /**
     * The tracker always gets category "Action" with eventName as the action. Firebase gets the
     * same name with an empty parameter bundle.
     */
    fun logGoogleAnalyticsEvent(tracker: Tracker?, firebaseAnalytics: FirebaseAnalytics?, eventName: String) {
        tracker?.send(HitBuilders.EventBuilder().setCategory("Action").setAction(eventName).build())
        firebaseAnalytics?.logEvent(eventName, Bundle())
    }

    /**
     * A single item bundle is sent with id, name, brand and category. No price or value goes with
     * a product view.
     */
    fun logAnalyticsViewProductEvent(firebaseAnalytics: FirebaseAnalytics?, product: ShopifyProductNode) {
        val item = Bundle().apply {
            putString(FirebaseAnalytics.Param.ITEM_ID, product.id)
            putString(FirebaseAnalytics.Param.ITEM_NAME, product.title)
            putString(FirebaseAnalytics.Param.ITEM_BRAND, product.vendor)
            putString(FirebaseAnalytics.Param.ITEM_CATEGORY, product.productType)
        }
        firebaseAnalytics?.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, Bundle().apply {
            putString(FirebaseAnalytics.Param.CURRENCY, BaseApplication.mCurrency)
            putParcelableArray(FirebaseAnalytics.Param.ITEMS, arrayOf(item))
        })
    }

    fun logAnalyticsViewItemListEvent(firebaseAnalytics: FirebaseAnalytics?, listName: String, listId: String) {
        firebaseAnalytics?.logEvent(FirebaseAnalytics.Event.VIEW_ITEM_LIST, Bundle().apply {
            putString(FirebaseAnalytics.Param.ITEM_LIST_ID, listId)
            putString(FirebaseAnalytics.Param.ITEM_LIST_NAME, listName)
        })
    }

    /**
     * The one model is wrapped in a list, so the value is that item's price times its quantity.
     */
    fun logAnalyticsAddToCartEvent(firebaseAnalytics: FirebaseAnalytics?, model: CartModel) =
        logCartEvent(firebaseAnalytics, FirebaseAnalytics.Event.ADD_TO_CART, listOf(model))

    fun logAnalyticsCartItemRemoveEvent(firebaseAnalytics: FirebaseAnalytics?, model: CartModel) =
        logCartEvent(firebaseAnalytics, FirebaseAnalytics.Event.REMOVE_FROM_CART, listOf(model))

    /**
     * The whole cart is sent; an empty list logs value 0.0 and no items.
     */
    fun logAnalyticsViewCartEvent(firebaseAnalytics: FirebaseAnalytics?, cart: List<CartModel>) =
        logCartEvent(firebaseAnalytics, FirebaseAnalytics.Event.VIEW_CART, cart)

    fun logAnalyticsBeginCheckoutEvent(firebaseAnalytics: FirebaseAnalytics?, cart: List<CartModel>) =
        logCartEvent(firebaseAnalytics, FirebaseAnalytics.Event.BEGIN_CHECKOUT, cart)

    /**
     * total replaces the summed value. coupon is a Double sent as its text, so 5.0 becomes "5.0".
     */
    fun logAnalyticsPurchaseEvent(
        firebaseAnalytics: FirebaseAnalytics?, cart: List<CartModel>,
        total: Double, shipping: Double, tax: Double, coupon: Double
    ) = logCartEvent(firebaseAnalytics, FirebaseAnalytics.Event.PURCHASE, cart, total) {
        putDouble(FirebaseAnalytics.Param.SHIPPING, shipping)
        putDouble(FirebaseAnalytics.Param.TAX, tax)
        putString(FirebaseAnalytics.Param.COUPON, coupon.toString())
    }

    // value is the given total, else the sum of price times quantity of the items
    private fun logCartEvent(
        firebaseAnalytics: FirebaseAnalytics?, event: String, cart: List<CartModel>,
        total: Double? = null, extra: Bundle.() -> Unit = {}
    ) {
        // Item bundles are built even when firebaseAnalytics is null; only the log call is
        // skipped.
        val items = cart.map { model ->
            Bundle().apply {
                putString(FirebaseAnalytics.Param.ITEM_ID, model.productId)
                putString(FirebaseAnalytics.Param.ITEM_NAME, model.productTitle)
                putString(FirebaseAnalytics.Param.ITEM_VARIANT, model.proVariantTitle)
                putString(FirebaseAnalytics.Param.ITEM_BRAND, model.vendor)
                putDouble(FirebaseAnalytics.Param.PRICE, price(model))
                putLong(FirebaseAnalytics.Param.QUANTITY, model.productQuantity.toLong())
            }
        }
        firebaseAnalytics?.logEvent(event, Bundle().apply {
            putString(FirebaseAnalytics.Param.CURRENCY, BaseApplication.mCurrency)
            // Example with a null total: rows priced "1,200.50" ×2 and "10" ×1 give 2401.0 + 10.0
            // = 2411.0.
            putDouble(FirebaseAnalytics.Param.VALUE, total ?: cart.sumOf { price(it) * it.productQuantity })
            putParcelableArray(FirebaseAnalytics.Param.ITEMS, items.toTypedArray())
            // extra runs last, so it can add keys and could overwrite the ones set above.
            extra()
        })
    }

    /**
     * Thousands commas are stripped before parsing, so "1,200.50" becomes 1200.5. A null or
     * unparseable price counts as 0.0.
     */
    private fun price(model: CartModel): Double = model.productPrice?.replace(",", "")?.toDoubleOrNull() ?: 0.0
}
