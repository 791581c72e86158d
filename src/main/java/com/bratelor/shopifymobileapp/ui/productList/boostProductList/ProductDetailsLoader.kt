/*
 * Fetches GraphQL details for the product in a cart model and applies them on the activity's UI
 * thread. load builds the request body, runs the API call inside runCatching, then posts either
 * the success or the failure handler to the UI thread. On an HTTP success, collection ids from the
 * response are saved as JSON on the cart model before the add-to-cart controller checks
 * availability. Both handlers hide the activity's loader.
 */
package com.bratelor.shopifymobileapp.ui.productList.boostProductList

import com.google.android.material.snackbar.Snackbar
import com.google.gson.Gson
import com.bratelor.shopifymobileapp.commons.extensions.decode
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.db.pojo.CartModel
import com.bratelor.shopifymobileapp.repository.models.responseModel.ShopifyProductDetailsResponse
import com.bratelor.shopifymobileapp.repository.service.GraphQLQuery
import com.bratelor.shopifymobileapp.repository.service.RestClient
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Response

internal class ProductDetailsLoader(
    private val activity: BoostProductListActivity,
    private val cartModel: CartModel,
    private val isProductAvailableForSale: Boolean
) {

    suspend fun load() {
        // productId must be set; the !! throws before any request is sent.
        val cartCompletionJson =
            GraphQLQuery.productDetailQuery(cartModel.productId!!).toString()
        val cartCompletionRequest =
            cartCompletionJson.toRequestBody("application/graphql".toMediaTypeOrNull())
        // A null base URL throws here and escapes load, whereas a null credential inside
        // runCatching below is caught and shown through the error handler.
        val apiService = RestClient(activity, BaseApplication.GRAPH_QL_BASE_URL!!).apiService

        // runCatching catches every Throwable, including CancellationException, so a cancelled
        // call also reaches onProductDetailsError.
        val result = runCatching {
            apiService.getProductDetails(
                BaseApplication.credential?.storefrontAccessToken!!,
                body = cartCompletionRequest
            )
        }

        result.onSuccess { response ->
            activity.runOnUiThread {
                onProductDetailsLoaded(activity, response, cartModel, isProductAvailableForSale)
            }
        }
        result.onFailure { error ->
            activity.runOnUiThread { onProductDetailsError(activity, error) }
        }
    }

    companion object {

        private fun onProductDetailsLoaded(
            activity: BoostProductListActivity,
            response: Response<ShopifyProductDetailsResponse>,
            cartModel: CartModel,
            isProductAvailableForSale: Boolean
        ) {
            activity.loader.hide()
            // A non-2xx response only hides the loader: there is no message and no availability
            // check.
            if (response.isSuccessful) {
                // Keeps the last path segment of each decoded collection id
                val collectionList =
                    response.body()?.data?.node?.collections?.edges?.map { collectionEdge ->
                        collectionEdge.node?.id?.decode()?.split("/")?.last()
                    }
                // Entries whose node or id is null stay in the list as null; a decoded id such as
                // "a/b/123" yields "123".
                if (!collectionList.isNullOrEmpty()) {
                    // Written only when at least one edge exists, so an empty or missing
                    // collections list keeps any earlier value on the cart model.
                    cartModel.collections = Gson().toJson(collectionList)
                }
                activity.addToCartController?.checkIfProductIsAvailableOrNot(cartModel, isProductAvailableForSale)
            }
        }

        private fun onProductDetailsError(activity: BoostProductListActivity, error: Throwable) {
            activity.loader.hide()
            val mainLayout = activity.binding.mainLayout
            val localizedMessage = error.localizedMessage
            // An error with a null or empty message is dropped silently once the loader is hidden.
            if (!localizedMessage.isNullOrEmpty()) {
                Snackbar.make(mainLayout, localizedMessage, Snackbar.LENGTH_LONG).show()
            }
        }
    }
}
