/*
 * Sends a shipping-line update using the selected rate from an address-update response, then acts
 * on the outcome on the main dispatcher. With no response or no update payload, it only hides the
 * loader. With user errors, it repeats the activity's address update if any error concerns
 * shippingRateHandle, and otherwise hides the loader. On success, it stores the returned checkout
 * id and web URL.
 */
package com.bratelor.shopifymobileapp.ui.checkout

import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.repository.models.responseModel.CheckoutShippingAddressUpdateResponse
import com.bratelor.shopifymobileapp.repository.service.GraphQLQuery
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.RequestBody.Companion.toRequestBody

class ShippingAddressUpdateHandler(
    private val activity: CheckoutActivity,
    private val response: CheckoutShippingAddressUpdateResponse
) {

    suspend fun handle(scope: CoroutineScope) {
        val checkoutId = activity.checkoutID!!
        // The same position the user chose indexes this rate list, so a list shorter than that
        // position, or a missing handle, throws before the request.
        val shippingRateHandle = response.data?.checkoutShippingAddressUpdate?.checkout
            ?.availableShippingRates?.shippingRates
            ?.get(activity.selectedDeliveryOptionsPos)?.handle!!

        val requestBody = GraphQLQuery.checkoutShippingLineUpdate(checkoutId, shippingRateHandle)
            .toString()
            .toRequestBody(activity.mediaType)

        // Any exception from the call, including a missing token, becomes null and takes the first
        // branch below.
        val shippingUpdateResponse =
            try {
                activity.service.checkoutShippingLineUpdate(
                    BaseApplication.credential?.storefrontAccessToken!!,
                    body = requestBody
                ).body()
            } catch (e: Exception) {
                null
            }

        scope.launch(Dispatchers.Main) {
            when {
                shippingUpdateResponse == null -> activity.loader.hide()
                shippingUpdateResponse.data?.checkoutShippingLineUpdate == null -> activity.loader.hide()
                // Reached only when an update payload exists, and any non-empty userErrors list
                // counts as a failure here.
                !shippingUpdateResponse.data?.checkoutShippingLineUpdate?.userErrors?.isEmpty()!! -> {
                    // Retry the address update when the shipping rate handle was rejected
                    var found = false
                    for (item in
                    shippingUpdateResponse.data?.checkoutShippingLineUpdate?.userErrors!!) {
                        // Errors with a null or empty field are skipped, and a single match among
                        // several errors is enough to set found.
                        if (!item.field.isNullOrEmpty()) {
                            if (item.field?.contains("shippingRateHandle")!!) {
                                found = true
                            }
                        }
                    }
                    // The loader stays visible on the retry path, because
                    // callCheckoutShippingAddressUpdate takes over from here.
                    if (found) activity.callCheckoutShippingAddressUpdate() else activity.loader.hide()
                }
                else -> {
                    // A success leaves the old checkout id and URL unchanged if the payload holds
                    // no checkout.
                    activity.loader.hide()
                    shippingUpdateResponse.data?.checkoutShippingLineUpdate?.checkout?.let {
                        activity.checkoutID = it.id
                        activity.checkoutURL = it.webUrl
                    }
                }
            }
        }
    }
}
