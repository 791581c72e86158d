/*
 * Decides whether a one-unit quantity step on a cart line may go ahead. It compares the variant's
 * stock with the stored quantity after the step, then either writes the new quantity and calls
 * callCartPerformApi or shows one of two snackbar messages after a 100 ms delay on the main
 * thread.
 */
package com.bratelor.shopifymobileapp.ui.dashboard.cart

import android.os.Handler
import android.os.Looper

import com.google.android.material.snackbar.Snackbar

/** Check Inventory Exists */
fun CartFragment.checkInventoryExistsTask(
    variantId: String,
    position: Int,
    available: String,
    inventoryQuantity: Int,
    inventoryManagement: String?,
    numberStepper: Int
) {
    // The line is matched by variant, subscription flag, properties and their price, so the same
    // variant with other properties is counted separately.
    val itemCount: Int =
        database.countQty(
            variantId,
            cartProductList[position].productIsSubscribed,
            cartProductList[position].properties,
            cartProductList[position].propertiesPrice
        )

    // A true isClickPlusOrMinus counts as a plus step: a stored quantity of 5 gives 6, otherwise
    // 4.
    val qtyCount: Int = if (isClickPlusOrMinus) itemCount + 1 else itemCount - 1

    // Blocks only a tracked variant whose policy is deny; for example stock 5, stored 5 and a plus
    // step give 5 < 6, so the step is blocked.
    if (inventoryManagement != "null" && inventoryManagement != "Null" && inventoryManagement != null && available == "deny" && inventoryQuantity < qtyCount) {
        if (inventoryQuantity == itemCount) {
            Handler(Looper.getMainLooper()).postDelayed(
                { showProductQuantityError() },
                100
            )
        } else {
            val variantQuantity: Int =
                database.getVariantQuantity(
                    variantId,
                    cartProductList[position].productIsSubscribed,
                    cartProductList[position].properties,
                    cartProductList[position].propertiesPrice
                )
            // The number of units the stock still allows beyond the stored variant quantity.
            val qty: Int = inventoryQuantity - variantQuantity
            Handler(Looper.getMainLooper()).postDelayed(
                { showMaxQuantityMessage(qty, position) },
                100
            )
        }
    } else {
        // Stores numberStepper as the new quantity, not qtyCount.
        database.updateCartItem(
            variantId,
            numberStepper,
            cartProductList[position].productIsSubscribed,
            cartProductList[position].properties,
            cartProductList[position].propertiesPrice
        )
        callCartPerformApi(numberStepper)
    }
}

fun CartFragment.showProductQuantityError() {
    val message = mLanguage?.productQuantityError
    if (!message.isNullOrEmpty()) {
        Snackbar.make(binding.mainLayout, message, Snackbar.LENGTH_LONG).show()
    }
}

fun CartFragment.showMaxQuantityMessage(qty: Int, position: Int) {
    val message = "You can only add $qty ${cartProductList[position].productTitle} to the cart."
    if (!message.isNullOrEmpty()) {
        Snackbar.make(binding.mainLayout, message, Snackbar.LENGTH_LONG).show()
    }
}
