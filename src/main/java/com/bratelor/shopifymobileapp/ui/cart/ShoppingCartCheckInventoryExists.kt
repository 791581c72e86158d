/*
 * Decides whether a stepper change for the cart row at position may be applied. The proposed
 * quantity is the database count for that variant, subscription flag and properties, plus or minus
 * one. If the variant is tracked, denies overselling and the proposed quantity exceeds stock, a
 * Snackbar explains the limit and the cart is left unchanged. Otherwise the database row takes the
 * stepper value and callCartPerformApi sends it on.
 */
package com.bratelor.shopifymobileapp.ui.cart

import android.os.Handler
import android.os.Looper

import com.google.android.material.snackbar.Snackbar

fun ShoppingCartActivity.checkInventoryExists(
    variantId: String,
    available: String?,
    inventoryQuantity: Int,
    inventoryManagement: String?,
    position: Int,
    numberStepper: Int
) {
    val item = cartProductList[position]

    val cartVariantQty = database.countQty(
        variantId,
        item.productIsSubscribed,
        item.properties,
        item.propertiesPrice
    )

    // When isClickPlusOrMinus is true the change is an increment. For example, 3 in the cart with
    // plus gives 4, and with minus gives 2.
    val qty = if (isClickPlusOrMinus) cartVariantQty + 1 else cartVariantQty - 1

    // Tracked variants that deny overselling cannot exceed their stock
    if (inventoryManagement != null
        && inventoryManagement != "null"
        && inventoryManagement != "Null"
        && (available == "deny")
        && inventoryQuantity < qty
    ) {
        // The cart already holds all of the stock. For example, with stock 5, 5 in the cart and
        // plus, qty is 6, so the localized productQuantityError is shown.
        if (inventoryQuantity == cartVariantQty) {
            // The Snackbar is posted to the main looper after 100 ms, so it runs on the UI thread.
            Handler(Looper.getMainLooper()).postDelayed({
                val message = mLanguage?.productQuantityError
                if (!message.isNullOrEmpty()) {
                    Snackbar.make(binding.mainLayout, message, Snackbar.LENGTH_LONG)
                        .show()
                }
            }, 100)
        } else {
            val cartQty = database.getVariantQuantity(
                variantId,
                item.productIsSubscribed,
                item.properties,
                item.propertiesPrice
            )
            // For example, with stock 5 and 3 in the cart, the message says only 2 can be added.
            val availableQty = inventoryQuantity - cartQty
            Handler(Looper.getMainLooper()).postDelayed({
                val message = "You can only add $availableQty ${cartProductList[position].productTitle} to the cart."
                if (message.isNotEmpty()){
                    Snackbar.make(binding.mainLayout,
                        message,
                        Snackbar.LENGTH_LONG)
                        .show()
                }
            }, 100)
        }
    } else {
        // Reached when stock is untracked, the policy is not "deny", or qty fits within stock. The
        // row is stored at the stepper value before the API call is made.
        database.updateCartItem(
            variantId,
            numberStepper,
            item.productIsSubscribed,
            item.properties,
            item.propertiesPrice
        )

        callCartPerformApi(numberStepper)
    }

}
