/*
 * Fetches a cross-sell product's details over GraphQL and turns its first variant into a one-unit
 * CartModel, which it hands to the activity's availability check. The product id becomes a query
 * body that is posted with the storefront access token through a new RestClient. Once the reply
 * arrives, the loader is hidden on the UI thread. The model is then filled from the returned node
 * plus the caller's productData. A second UI-thread block clears the up-sell flag and calls
 * checkProductAvailableOrNot. Being suspend, it must be called from a coroutine.
 */
package com.bratelor.shopifymobileapp.ui.productDetail

import com.google.gson.Gson
import com.bratelor.shopifymobileapp.commons.extensions.decode
import com.bratelor.shopifymobileapp.commons.utils.ProgressUtil
import com.bratelor.shopifymobileapp.commons.utils.Utils
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.db.pojo.CartModel
import com.bratelor.shopifymobileapp.repository.models.responseModel.ShopifyProductNode
import com.bratelor.shopifymobileapp.repository.service.GraphQLQuery
import com.bratelor.shopifymobileapp.repository.service.RestClient
import okhttp3.MediaType
import okhttp3.RequestBody.Companion.toRequestBody

suspend fun crossSellProductAddToCart(
    productId: String,
    mediaType: MediaType?,
    activity: ProductDetailActivity,
    productData: ShopifyProductNode?,
    mLoader: ProgressUtil
) {
    val queryString = GraphQLQuery.productDetailsQuery2(productId)
    val body = queryString.toString().toRequestBody(mediaType)

    // Create an instance of RestClient
    val restClient = RestClient(activity,BaseApplication.GRAPH_QL_BASE_URL!!)
    val productDetailResponse = restClient.getApiService().getProductDetails(
        BaseApplication.credential?.storefrontAccessToken!!,
        body = body
    )
    // The loader is hidden as soon as the call returns, before the body is read, whatever the
    // response holds.
    activity.runOnUiThread {
        mLoader.hide()
    }
    val responseBody = productDetailResponse.body()
    val product = responseBody?.data?.node  // Access product data from the response
    val productModel = CartModel()
    productModel.productTitle = product?.title

    // Only the first image is used; with an empty edge list productImage is left unset.
    product?.images?.edges?.apply {
        if (isNotEmpty()) {
            productModel.productImage = this[0].node?.originalSrc
        }
    }

    // Availability, price, title, weight and id are all taken from the first variant edge; any
    // other variants are ignored.
    val variant_available = product?.variants?.edges?.get(0)?.node?.isAvailableForSale!!
    productModel.productPrice = product.variants?.edges?.get(0)?.node?.price
    productModel.proVariantTitle = product.variants?.edges?.get(0)?.node?.title
    productModel.productWeight = Utils.getProductWeight(
        product.variants?.edges?.get(0)?.node?.weightUnit,
        product.variants?.edges?.get(0)?.node?.weight
    )
    productModel.proVariantId = product.variants?.edges?.get(0)?.node?.id!!
    // The product id and the collections come from the caller's productData, not from the fetched
    // node.
    productModel.productId = productData?.id
    productModel.productQuantity = 1

    // The collection names are stored as a JSON array string, for example ["b",null]. This happens
    // only when the edge list is non-empty; otherwise the field stays unset.
    productData?.collections?.edges?.apply {
        val collections = map {
            // Keeps the text after the last "/" of each decoded id, so "a/b" gives "b". Null ids
            // stay as null entries.
            it.node?.id?.decode()?.split("/")?.last()
        }
        if (collections.isNotEmpty()) {
            productModel.collections = Gson().toJson(collections)
        }
    }
    activity.runOnUiThread {
        // The flag is reset before the availability check runs in the same UI-thread block.
        activity.isUpSellCrossSellFromMainProduct = false
        activity.checkProductAvailableOrNot(variant_available, productModel)
    }
}
