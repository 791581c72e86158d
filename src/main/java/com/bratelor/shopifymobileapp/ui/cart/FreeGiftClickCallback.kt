/*
 * Handles taps in the free-gift dialog for ShoppingCartActivity and edits the activity's
 * freeGiftMotivators list in place. Selecting a gift toggles its isChecked flag. If that pushes a
 * motivator past maximumChoice, the toggle is rolled back. The dialog is then asked to redraw that
 * group. Adding to cart checks the shopper-chosen motivators and calls addToCartFreeGift only if
 * they pass, with the loader shown during the check.
 */
package com.bratelor.shopifymobileapp.ui.cart

import com.google.android.material.snackbar.Snackbar
import com.bratelor.shopifymobileapp.commons.extensions.showToast
import com.bratelor.shopifymobileapp.commons.utils.logger
import com.bratelor.shopifymobileapp.ui.cart.giftCart.GiftCartDialog

class FreeGiftClickCallback(private val activity: ShoppingCartActivity) : GiftCartDialog.ClickCallBack {

    override fun clickProduct(mainPosition: Int, subPosition: Int) {
        // Requires freeGifts to be non-null and both positions to be valid indices, because the
        // code uses !! and direct indexing.
        activity.freeGiftMotivators[mainPosition].freeGifts!![subPosition].isChecked =  !activity.freeGiftMotivators[mainPosition].freeGifts!![subPosition].isChecked
        val modelData = activity.freeGiftMotivators[mainPosition]
        var message: String
        // Only motivators where the shopper picks (not "all" and not autoAdd) are capped. For
        // example, with maximumChoice 2, checking a third gift gives a count of 3, so that third
        // tick is undone.
        if (modelData.freeProductsAddToCart != "all" && !modelData.autoAdd) {
            val count = modelData.freeGifts?.filter { it -> it.isChecked }?.size ?: 0
            if (count > modelData.maximumChoice) {
                activity.freeGiftMotivators[mainPosition].freeGifts?.get(subPosition)?.isChecked = false
                message = "You can not select more than ${activity.freeGiftMotivators[mainPosition].maximumChoice} items"
                message.showToast(activity)
            }
        }
        activity.giftDialog?.notify(mainPosition)
        logger("mainPosition", "mainPosition:   $mainPosition   $subPosition")
    }


    override fun clickAddToCart() {
        activity.loader.show()
        var validation = true
        var message: String
        // stops at the first motivator whose choice count is out of range
        for (it in activity.freeGiftMotivators) {
            if (it.freeProductsAddToCart != "all" && !it.autoAdd) {
                val count = it.freeGifts?.filter { freeGift -> freeGift.isChecked }?.size ?: 0
                val afterWord = if (it.offerType == "base_on_cart_total") "for cart" else "for ${it.productTitle}${(if (!it.variantTitle.isNullOrEmpty()) " ${it.variantTitle}" else "")}"
                message = "Minimum product(s) choice must be ${it.minimumChoice} $afterWord."
                // A motivator with nothing checked passes, so minimumChoice applies only once a
                // gift is chosen. With a minimum of 2, a count of 1 fails and a count of 0 passes.
                if (count > 0) {
                    if (count < (it.minimumChoice)) {
                        validation = false
                        if (message.isNotEmpty()) {
                            Snackbar.make(activity.binding.mainLayout, message, Snackbar.LENGTH_LONG).show()
                        }
                        break
                    } else if (count > (it.maximumChoice)) {
                        validation = false
                        message = "Maximum product(s) choice must be ${it.maximumChoice} $afterWord."
                        if (message.isNotEmpty()) {
                            Snackbar.make(activity.binding.mainLayout, message, Snackbar.LENGTH_LONG).show()
                        }
                        break
                    }
                }
            }
        }
        // Only a run with no failing motivator adds gifts. The loader is hidden on both paths.
        if (validation) {
            activity.addToCartFreeGift()
        }
        activity.loader.hide()
    }

}
