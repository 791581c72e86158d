/*
 * Sends a shipping-line update for the activity's checkout, using the shipping rate the user
 * picked from a checkout-create response. The request runs in the calling coroutine. Its result is
 * applied on the main dispatcher, which hides the loader and replaces the activity's checkout id
 * and web URL when a checkout is returned.
 */
package com.bratelor.shopifymobileapp.ui.checkout

import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.repository.models.responseModel.CheckOutResponse
import com.bratelor.shopifymobileapp.repository.service.GraphQLQuery
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.RequestBody.Companion.toRequestBody

class CheckoutCreateHandler(
    private val activity: CheckoutActivity,
    private val response: CheckOutResponse
) {
    suspend fun handle(scope: CoroutineScope) {
        val checkoutId = activity.checkoutID!!
        // The rate is picked by activity.selectedDeliveryOptionsPos, so an index past the list, or
        // a missing list or handle, throws before any request is sent.
        val shippingRateHandle = response.data?.checkoutCreate?.checkout
            ?.availableShippingRates?.shippingRates
            ?.get(activity.selectedDeliveryOptionsPos)?.handle!!

        val requestBody = GraphQLQuery.checkoutShippingLineUpdate(checkoutId, shippingRateHandle)
            .toString()
            .toRequestBody(activity.mediaType)

        val shippingUpdateResponse =
            try {
                // A missing storefront token throws inside the try, so it ends up as a null
                // response just like a network failure.
                activity.service.checkoutShippingLineUpdate(
                    BaseApplication.credential?.storefrontAccessToken!!,
                    body = requestBody
                ).body()
            } catch (e: Exception) {
                null
            }

        scope.launch(Dispatchers.Main) {
            activity.loader.hide()
            shippingUpdateResponse?.data?.checkoutShippingLineUpdate?.checkout?.let {
                activity.checkoutID = it.id
                activity.checkoutURL = it.webUrl
            }
        }
    }
}
