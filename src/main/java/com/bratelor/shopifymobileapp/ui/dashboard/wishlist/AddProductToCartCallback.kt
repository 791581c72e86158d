/*
 * Runs as a (Boolean) -> Unit callback after a wishlist product is added to the cart, and does
 * nothing unless the flag is true and the store's deleteOnMoveToWishList setting is on. It first
 * removes the product from the fragment's in-memory list on the UI thread. It then sends a removal
 * request on an IO coroutine, using the customer endpoint with a decoded customer id when logged
 * in and the guest endpoint with the stored guest UUID otherwise. Each request body is written to
 * a field on the fragment and then captured into a local value for the coroutine.
 */
package com.bratelor.shopifymobileapp.ui.dashboard.wishlist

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

internal class AddProductToCartCallback(
    private val fragment: WishListFragment,
    private val product: AdvancedWishListProduct
) : (Boolean) -> Unit {
    override fun invoke(isWishListCartAddition: Boolean) {
        if (!isWishListCartAddition) {
            return
        }
        // The null-safe chain compared with == true means missing settings at any level count as
        // off.
        val deleteOnMoveToWishList = BaseApplication.advancedWishListStoreSettings?.general?.deleteOnMoveToWishList == true
        if (!deleteOnMoveToWishList) {
            return
        }

        // If the fragment has no activity, the local removal is skipped, but the server request
        // below is still sent.
        fragment.activity?.runOnUiThread { removeProductFromList(fragment, product) }

        if (fragment.preference.isLoggedIn()) {
            // Request body used to remove the product from the customer's wishlist
            fragment.addProductToWishList = AddProductToWishList()
            fragment.addProductToWishList?.productId = product.productId
            fragment.addProductToWishList?.variantId = product.variantId
            // The stored user id is passed through Utils.convertBase64toID before being sent as
            // customerId.
            fragment.addProductToWishList?.customerId = Utils.convertBase64toID(fragment.preference.getUserId())
            fragment.addProductToWishList?.shop = BaseApplication.DEV_URL
            fragment.addProductToWishList?.wishListIds = ArrayList()

            // Capturing the body in a local value makes the coroutine send this instance even if a
            // later call replaces the fragment field first.
            val requestBody = fragment.addProductToWishList!!
            // The request is not awaited, and any exception is only printed, so the product stays
            // removed from the local list even when the server call fails.
            CoroutineScope(Dispatchers.IO).launch {
                try {
                    val response = fragment.advancedWishListService.removeProductFromWishList(
                        AppFeatures.advancedWishListKey,
                        requestBody
                    )
                    val result = response.body()
                    System.out.print(result)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } else {
            // The guest body carries a uuid instead of a customerId and has no wishListIds.
            fragment.addProductToWishListGuest = AddProductToWishListGuest()
            fragment.addProductToWishListGuest?.productId = product.productId
            fragment.addProductToWishListGuest?.variantId = product.variantId
            fragment.addProductToWishListGuest?.uuid = fragment.preference.getWishListGuestUUID()
            fragment.addProductToWishListGuest?.shop = BaseApplication.DEV_URL

            val guestRequestBody = fragment.addProductToWishListGuest!!
            CoroutineScope(Dispatchers.IO).launch {
                try {
                    val response = fragment.advancedWishListService.removeProductFromWishListGuest(
                        AppFeatures.advancedWishListKey,
                        guestRequestBody
                    )
                    val result = response.body()
                    System.out.print(result)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    companion object {
        /**
         * Removes the item by equality, refreshes the whole adapter, and shows the placeholder
         * once the list becomes empty.
         */
        private fun removeProductFromList(fragment: WishListFragment, item: AdvancedWishListProduct) {
            fragment.advancedWishListProducts.remove(item)
            fragment.mAdapter?.notifyDataSetChanged()
            if (fragment.advancedWishListProducts.isEmpty()) {
                fragment.setPlaceHolder()
            }
        }
    }
}
