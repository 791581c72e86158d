/*
 * A suspend function object that starts adding a recommended product to a wish list from the
 * LimeSpot product list screen. It writes a fresh add request into the screen's
 * addProductToWishList field and then takes one of two paths: if the screen already holds wish
 * lists, it reopens the list picker on the UI thread; otherwise it asks the wish-list view model
 * to fetch the customer's lists and opens no dialog here. The scope argument is never read.
 */
package com.bratelor.shopifymobileapp.ui.productList.limespot

import com.bratelor.shopifymobileapp.commons.extensions.getUserId
import com.bratelor.shopifymobileapp.commons.utils.Utils
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.repository.models.requestBody.AddProductToWishList
import com.bratelor.shopifymobileapp.repository.models.responseModel.LimeSpotRecommendationResponse
import com.bratelor.shopifymobileapp.repository.service.AppFeatures
import kotlinx.coroutines.CoroutineScope

class LimeSpotProductListActivityOnProductWishListed1 : suspend (CoroutineScope) -> Unit {
    private val product:LimeSpotRecommendationResponse
    private val activity: LimeSpotProductListActivity

    constructor(
       activity: LimeSpotProductListActivity,
        product: LimeSpotRecommendationResponse
    ) {
        this.product = product
        this.activity = activity


    }

    // Builds the wish-list request for the product's variant, then shows the list picker or loads the lists first
    override suspend fun invoke(scope: CoroutineScope) {
        val productVariant = activity.getVariantOfProduct(product)
        // Each call replaces any earlier request, so values from a previously chosen product never
        // carry over; the assignments below fill in this new instance.
        activity.addProductToWishList = AddProductToWishList()
        activity.addProductToWishList?.productId = product.identifier
        activity.addProductToWishList?.variantId = productVariant
        // The stored user id goes through the same Base64-to-id conversion used for the list fetch
        // below, so both calls refer to the same customer.
        activity.addProductToWishList?.customerId = Utils.convertBase64toID(activity.preference.getUserId())
        activity.addProductToWishList?.shop = BaseApplication.DEV_URL
        // A non-empty cache means the lists were loaded before and the picker can open at once.
        if (!activity.wishLists.isEmpty()) {
            // Dialog work has to run on the main thread, and invoke may be running on a background
            // dispatcher.
            activity.runOnUiThread(Runnable { refreshWishListDialog(activity) })
        } else {
            activity.wViewModel.getListOfWishLists(
                activity.advancedWishListService,
                AppFeatures.advancedWishListKey,
                Utils.convertBase64toID(activity.preference.getUserId()),
                BaseApplication.DEV_URL
            )
        }


        return Unit
    }


    companion object {
        /**
         * Hides the loader and cancels a picker that is already showing before calling
         * selectWishListDialog() again, so the old dialog is closed before the new one is set up.
         */
        private fun refreshWishListDialog(activity: LimeSpotProductListActivity) {
            activity.loader.hide()
            if ((activity.selectWishListDialog) != null) {
                if ((activity.selectWishListDialog)?.isShowing!!) {
                    (activity.selectWishListDialog)?.cancel()
                }
            }
            activity.selectWishListDialog()

        }
    }

}
