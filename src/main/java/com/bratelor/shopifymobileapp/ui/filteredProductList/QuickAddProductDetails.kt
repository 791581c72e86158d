/*
 * Fetches a product's details over GraphQL for quick add, copies the product's collection ids into
 * the cart model, and then passes the model to the add-to-cart controller. The request runs in the
 * calling coroutine. Both outcomes are moved to the UI thread, where the loader is hidden first.
 */
package com.bratelor.shopifymobileapp.ui.filteredProductList

import com.google.android.material.snackbar.Snackbar
import com.google.gson.Gson
import com.bratelor.shopifymobileapp.commons.extensions.decode
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.db.pojo.CartModel
import com.bratelor.shopifymobileapp.repository.models.responseModel.ShopifyCollectionEdge
import com.bratelor.shopifymobileapp.repository.models.responseModel.ShopifyProductDetailsResponse
import com.bratelor.shopifymobileapp.repository.models.responseModel.ShopifyProductNode
import com.bratelor.shopifymobileapp.repository.service.GraphQLQuery
import com.bratelor.shopifymobileapp.repository.service.RestClient
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Response

internal suspend fun FilteredProductListActivity.quickAddProductDetails(model: CartModel) {
	// The !! on model.productId and GRAPH_QL_BASE_URL sits outside runCatching, so a null value
	// throws to the caller instead of reaching showQuickAddError.
	val query = GraphQLQuery.productDetailQuery(model.productId!!).toString()
	val requestBody = query.toRequestBody("application/graphql".toMediaTypeOrNull())
	val apiService = RestClient(this, BaseApplication.GRAPH_QL_BASE_URL!!).apiService
	// Only the request is wrapped, so any exception from it goes to showQuickAddError. That
	// includes a missing storefront token inside the lambda.
	runCatching {
		apiService.getProductDetails(
			storefrontAccessToken = BaseApplication.credential?.storefrontAccessToken!!,
			body = requestBody)
	}.onSuccess {
		runOnUiThread { insertProductCollections(it, model) }
	}.onFailure {
		runOnUiThread { showQuickAddError(it) }
	}
}

private fun FilteredProductListActivity.insertProductCollections(
	response: Response<ShopifyProductDetailsResponse>,
	model: CartModel,
) {
	loader.hide()
	// A non-successful HTTP response only hides the loader, and the controller is not called.
	if (response.isSuccessful) {
		val node: ShopifyProductNode? = response.body()?.data?.node
		val edges: List<ShopifyCollectionEdge>? = node?.collections?.edges
		var collectionIds: List<String?>? = null
		if (!edges.isNullOrEmpty()) {
			// Last path segment of each decoded collection id
			collectionIds = edges.map { product ->
				product.node?.id?.decode()?.split("/")?.last()
			}
		}
		// With no edges, model.collections keeps the value it already had.
		if (!collectionIds.isNullOrEmpty()) {
			model.collections = Gson().toJson(collectionIds)
		}
		addToCartController?.checkIfProductIsAvailableOrNot(model, true)
	}
}

private fun FilteredProductListActivity.showQuickAddError(it: Throwable) {
	loader.hide()
	val view = binding.root
	val message = it.localizedMessage
	// A null or empty message shows no Snackbar, but the loader is still hidden.
	if (!message.isNullOrEmpty()) {
		Snackbar.make(view, message, Snackbar.LENGTH_LONG).show()
	}
}
