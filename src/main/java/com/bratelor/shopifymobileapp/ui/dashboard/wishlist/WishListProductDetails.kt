/*
 * Fetches full product details for a wishlist item with a GraphQL request, then passes them to the
 * fragment's addProductToCart. The suspend extension runs the network call in the caller's
 * coroutine and moves every outcome onto the UI thread. Details go on to the cart, an empty or
 * non-2xx response only hides the loader, and a thrown error hides it and may show a Snackbar.
 */
package com.bratelor.shopifymobileapp.ui.dashboard.wishlist

import com.google.android.material.snackbar.Snackbar
import com.bratelor.shopifymobileapp.commons.extensions.encodeProductID
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.repository.models.requestBody.AdvancedWishListProduct
import com.bratelor.shopifymobileapp.repository.models.responseModel.ShopifyProductDetailsResponse
import com.bratelor.shopifymobileapp.repository.service.GraphQLQuery
import com.bratelor.shopifymobileapp.repository.service.RestClient
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Response

internal suspend fun WishListFragment.loadProductDetails(advancedWishListModel: AdvancedWishListProduct) {
    val mediaType = "application/graphql".toMediaType()
    // The product id goes through encodeProductID before being placed in the query. A null
    // productId throws here, outside runCatching, so that error reaches the caller.
    val requestBody = GraphQLQuery.productDetailQuery(advancedWishListModel.productId?.encodeProductID()!!).toString()
        .toRequestBody(mediaType)

    val helper = RestClient(requireActivity(), BaseApplication.GRAPH_QL_BASE_URL!!)
    val apiService = helper.apiService
    runCatching {
        // A missing storefront token throws inside runCatching, so it ends in showProductError
        // rather than escaping.
        apiService.getProductDetails(BaseApplication.credential?.storefrontAccessToken!!, body = requestBody)
    }.onSuccess { response ->
        if (response.isSuccessful) {
            requireActivity().runOnUiThread {
                handleProductDetails(response, this, advancedWishListModel)
            }
        } else {
            // A non-2xx response only hides the loader and gives the user no message.
            requireActivity().runOnUiThread {
                hideLoader(this)
            }
        }
    }.onFailure { throwable ->
        requireActivity().runOnUiThread {
            showProductError(this, throwable)
        }
    }
}

private fun handleProductDetails(
    response: Response<ShopifyProductDetailsResponse>,
    fragment: WishListFragment,
    product: AdvancedWishListProduct
) {
    // A 2xx response whose body has no data.node, for example an error-only GraphQL reply, ends by
    // just hiding the loader.
    val productDetails = response.body()?.data?.node

    if (productDetails != null) {
        fragment.addProductToCart(productDetails, product)
    } else {
        fragment.loader.hide()
    }
}

private fun showProductError(fragment: WishListFragment, throwable: Throwable) {
    fragment.loader.hide()
    // The Snackbar appears only when the throwable has a non-null, non-empty localized message.
    throwable.localizedMessage?.takeIf { it.isNotEmpty() }?.let { message ->
        Snackbar.make(fragment.binding.root, message, Snackbar.LENGTH_LONG).show()
    }
}

private fun hideLoader(fragment: WishListFragment) {
    fragment.loader.hide()
}
