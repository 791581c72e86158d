/*
 * Reacts to a Boolean result for one wish list product: when it is true and the store setting
 * deleteOnMoveToWishList is on, the product is dropped from the activity's visible list on the UI
 * thread and a removal request is sent in the background. The request depends on login state: a
 * signed-in user gets an AddProductToWishList carrying a customer id, and a guest gets an
 * AddProductToWishListGuest keyed by the stored guest UUID. Both requests are written into fields
 * of WishListActivity before being sent, and the companion functions change the activity's product
 * list and adapter.
 */
package com.bratelor.shopifymobileapp.ui.wishlist

import com.bratelor.shopifymobileapp.commons.extensions.getUserId
import com.bratelor.shopifymobileapp.commons.extensions.getWishListGuestUUID
import com.bratelor.shopifymobileapp.commons.extensions.isLoggedIn
import com.bratelor.shopifymobileapp.commons.utils.Utils
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.repository.models.requestBody.AddProductToWishList
import com.bratelor.shopifymobileapp.repository.models.requestBody.AddProductToWishListGuest
import com.bratelor.shopifymobileapp.repository.models.requestBody.AdvancedWishListProduct
import com.bratelor.shopifymobileapp.repository.service.AppFeatures
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Holds the activity and one product so the action can be passed wherever a (Boolean) -> Unit
 * callback is expected.
 */
internal class AddProductToCartAction(
    private val wishListActivity: WishListActivity,
    private val advancedWishListProduct: AdvancedWishListProduct,
) : Function1<Boolean, Unit> {
    override fun invoke(it: Boolean) {
        // A false argument does nothing at all.
        if (it) {
            // The safe-call chain plus == true means a missing settings object, a missing general
            // block or a null flag all count as off, so nothing is removed.
            if (BaseApplication.advancedWishListStoreSettings?.general?.deleteOnMoveToWishList == true) {
                // The list and adapter are only touched inside runOnUiThread, because
                // removeProduct does no thread switching of its own; the network request below
                // starts without waiting for this to run.
                wishListActivity.runOnUiThread { removeProduct(wishListActivity, advancedWishListProduct) }

                // Remove the product from the stored wish list as well
                if (wishListActivity.preference.isLoggedIn()) {

                    wishListActivity.addProductToWishList = AddProductToWishList()

                    wishListActivity.addProductToWishList?.productId = advancedWishListProduct.productId

                    wishListActivity.addProductToWishList?.variantId = advancedWishListProduct.variantId

                    // customerId is the stored user id passed through Utils.convertBase64toID, and
                    // wishListIds is sent as an empty list.
                    wishListActivity.addProductToWishList?.customerId = Utils.convertBase64toID(wishListActivity.preference.getUserId())


                    wishListActivity.addProductToWishList?.shop = BaseApplication.DEV_URL
                    wishListActivity.addProductToWishList?.wishListIds = ArrayList()

                    // The request is taken from the activity field when the coroutine is
                    // launched; the reply body is only printed.
                    val request = wishListActivity.addProductToWishList!!
                    CoroutineScope(Dispatchers.IO).launch {
                        try {
                            print(
                                wishListActivity.advancedWishListService.removeProductFromWishList(
                                    AppFeatures.advancedWishListKey,
                                    request
                                ).body()
                            )
                        } catch (e: Exception) {
                            // A failed request is only logged, and the item already removed on
                            // screen stays removed.
                            e.printStackTrace()
                        }
                    }
                } else {
                    wishListActivity.addProductToWishListGuest = AddProductToWishListGuest()

                    wishListActivity.addProductToWishListGuest?.productId = advancedWishListProduct.productId

                    wishListActivity.addProductToWishListGuest?.variantId = advancedWishListProduct.variantId

                    // Guests are identified by the UUID kept in preferences instead of by a
                    // customer id.
                    wishListActivity.addProductToWishListGuest?.uuid = wishListActivity.preference.getWishListGuestUUID()

                    wishListActivity.addProductToWishListGuest?.shop = BaseApplication.DEV_URL

                    val guestRequest = wishListActivity.addProductToWishListGuest!!
                    CoroutineScope(Dispatchers.IO).launch {
                        try {
                            print(
                                wishListActivity.advancedWishListService.removeProductFromWishListGuest(
                                    AppFeatures.advancedWishListKey,
                                    guestRequest
                                ).body()
                            )
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }
        }
    }

    companion object {

        /**
         * Must run on the UI thread because it edits the list behind the adapter and refreshes the
         * adapter; a null mAdapter skips the refresh.
         */
        private fun removeProductOnUiThread(
            activity: WishListActivity,
            advancedWishListModel: AdvancedWishListProduct
        ) {
            activity.advancedWishListProducts.remove(advancedWishListModel)
            activity.mAdapter?.notifyDataSetChanged()
            // Once the last product is gone, the placeholder is shown in place of the empty list.
            if (activity.advancedWishListProducts.isNullOrEmpty()) {
                activity.setPlaceHolder()
            }
        }

        fun removeProduct(
            activity: WishListActivity,
            advancedWishListModel: AdvancedWishListProduct
        ) {
            removeProductOnUiThread(activity, advancedWishListModel)
        }
    }
}
