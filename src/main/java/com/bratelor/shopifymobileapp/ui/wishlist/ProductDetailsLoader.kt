/*
 * Fetches one wish list product's Shopify details over GraphQL and hands the result to
 * WishListActivity. load suspends on the request, then posts every outcome to the UI thread. A
 * successful reply with a product node goes to activity.addProductToCart. An HTTP error, a missing
 * node or a thrown exception only hides the activity's loader, and an exception also shows its
 * message in a snackbar.
 */
package com.bratelor.shopifymobileapp.ui.wishlist

import com.google.android.material.snackbar.Snackbar
import com.bratelor.shopifymobileapp.commons.extensions.encodeProductID
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.repository.models.requestBody.AdvancedWishListProduct
import com.bratelor.shopifymobileapp.repository.models.responseModel.ShopifyProductDetailsResponse
import com.bratelor.shopifymobileapp.repository.service.GraphQLQuery
import com.bratelor.shopifymobileapp.repository.service.RestClient
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Response

internal class ProductDetailsLoader(
    private val advancedWishListModel: AdvancedWishListProduct,
    private val activity: WishListActivity,
) {

    private suspend fun loadProductDetailsFromShopify(): Result<Response<ShopifyProductDetailsResponse>> {

        // productId is encoded before it goes into the query; a null productId throws here,
        // outside runCatching, so it reaches the caller of load instead of showError.
        val productDetailQuery = GraphQLQuery.productDetailQuery(advancedWishListModel.productId?.encodeProductID()!!)

        // The query text is sent as the raw body with the application/graphql media type.
        val requestBody: RequestBody = productDetailQuery.toString().toRequestBody("application/graphql".toMediaType())

        // RestClient and the base URL are evaluated outside runCatching. A missing storefront
        // token, or any exception from getProductDetails, becomes a Result failure.
        return RestClient(activity, BaseApplication.GRAPH_QL_BASE_URL!!).apiService.runCatching {
            getProductDetails(
                BaseApplication.credential?.storefrontAccessToken!!, body = requestBody
            )
        }

    }

    suspend fun load() {
        loadProductDetailsFromShopify().onSuccess { response ->
            if (response.isSuccessful) {
                activity.runOnUiThread { handleProductDetails(response, activity, advancedWishListModel) }
            } else {
                activity.runOnUiThread { hideLoader(activity) }
            }

        }.onFailure { e ->
            activity.runOnUiThread { showError(activity, e) }
        }
    }

    companion object {
        fun handleProductDetails(
            response: Response<ShopifyProductDetailsResponse>,
            activity: WishListActivity,
            advancedWishListModel: AdvancedWishListProduct,
        ) {
            handleProductDetailsOnUiThread(response, activity, advancedWishListModel)
        }


        private fun handleProductDetailsOnUiThread(
            response: Response<ShopifyProductDetailsResponse>,
            activity: WishListActivity,
            advancedWishListModel: AdvancedWishListProduct,
        ) {
            // A successful HTTP reply can still lack a body, data or node, and any of these only
            // hides the loader.
            response.body()?.data?.node?.let {
                activity.addProductToCart(it, advancedWishListModel)
            } ?: run {
                activity.loader.hide()
            }
        }

        fun hideLoader(activity: WishListActivity) {
            hideLoaderOnUiThread(activity)
        }

        private fun hideLoaderOnUiThread(activity: WishListActivity) {
            activity.loader.hide()
        }

        fun showError(activity: WishListActivity, it: Throwable) {
            showErrorOnUiThread(activity, it)
        }

        private fun showErrorOnUiThread(activity: WishListActivity, e: Throwable) {
            activity.loader.hide()
            val container = activity.binding.constraintLayout
            val msg = e.localizedMessage
            // An exception without a message hides the loader but shows nothing.
            if (!msg.isNullOrEmpty()) {
                Snackbar
                    .make(container, msg, Snackbar.LENGTH_LONG)
                    .show()
            }
        }
    }


}
