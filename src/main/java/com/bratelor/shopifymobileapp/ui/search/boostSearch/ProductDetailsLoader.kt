/*
 * Fetches a product's details over GraphQL off the main thread, copies the product's collection
 * ids into the cart item, then hands the item to the add-to-cart check. The request runs on the IO
 * dispatcher. Each UI step, whether hiding the loader, running the cart check or showing an error
 * snackbar, is posted back with runOnUiThread. mLoader is hidden on both success and failure.
 */
package com.bratelor.shopifymobileapp.ui.search.boostSearch

import com.google.android.material.snackbar.Snackbar
import com.google.gson.Gson
import com.bratelor.shopifymobileapp.commons.extensions.decode
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.db.pojo.CartModel
import com.bratelor.shopifymobileapp.repository.service.GraphQLQuery
import com.bratelor.shopifymobileapp.repository.service.RestClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody

fun BoostSearchActivity.loadProductDetails(cartModel: CartModel,isProductAvailableForSale:Boolean) {
    CoroutineScope(Dispatchers.IO).launch {
        val mediaType = "application/graphql".toMediaType()
        // Precondition: productId and GRAPH_QL_BASE_URL must already be set, because both are read
        // before runCatching starts.
        val requestBody = GraphQLQuery.productDetailQuery(cartModel.productId!!).toString().toRequestBody(mediaType)
        val apiService = RestClient(this@loadProductDetails, BaseApplication.GRAPH_QL_BASE_URL!!).apiService
        runCatching {
            apiService.getProductDetails(
                BaseApplication.credential?.storefrontAccessToken!!,
                body = requestBody
            )
        }.onSuccess { response ->
            runOnUiThread {
                mLoader.hide()
                // A response that is not successful only hides the loader, and the cart check is
                // skipped.
                if (response.isSuccessful) {
                    // Collection ids are stored on the cart item as a JSON list
                    val collectionList = response.body()?.data?.node?.collections?.edges?.map { collectionType ->
                        collectionType.node?.id?.decode()?.split("/")?.last()
                    }

                    // A null or empty list leaves any existing collections value on cartModel as
                    // it was.
                    if(!collectionList.isNullOrEmpty())
                        cartModel.collections = Gson().toJson(collectionList)

                    addToCartController?.checkIfProductIsAvailableOrNot(cartModel,isProductAvailableForSale)
                }
            }
        }.onFailure { failure ->
            runOnUiThread {
                mLoader.hide()
                failure.localizedMessage?.takeIf { it.isNotEmpty() }?.let {
                    Snackbar.make(binding.root, it, Snackbar.LENGTH_LONG).show()
                }
            }
        }
    }
}
