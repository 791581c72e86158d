/*
 * Applies the shipping rate chosen by selectedDeliveryOptionsPos to the checkout, refreshes the
 * checkout ID and URL on the main thread, then calls setUpExtraAmountDeclaration and sends the
 * user's email against the resulting checkout ID.
 */
package com.bratelor.shopifymobileapp.ui.checkout

import com.bratelor.shopifymobileapp.commons.extensions.getUserEmail
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.repository.models.responseModel.CheckoutShippingAddressUpdateResponse
import com.bratelor.shopifymobileapp.repository.service.GraphQLQuery
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.RequestBody.Companion.toRequestBody
import com.shopify.graphql.support.ID

suspend fun CheckoutActivity.updateShippingAddress(
    scope: CoroutineScope,
    mResponse: CheckoutShippingAddressUpdateResponse
) {
    // A null anywhere on the path to the selected rate's handle throws through !!, aborting before
    // any request.
    val mCheckoutOutShippingLinesUpdateRequest = GraphQLQuery.checkoutShippingLineUpdate(
        checkoutID!!,
        mResponse.data?.checkoutShippingAddressUpdate?.checkout?.availableShippingRates?.shippingRates?.get(
            selectedDeliveryOptionsPos
        )?.handle!!
    )
    val requestBody = mCheckoutOutShippingLinesUpdateRequest.toString()
        .toRequestBody(mediaType)

    val mResponseShippingLinesUpdateResponse =
        try {
            service.checkoutShippingLineUpdate(
                BaseApplication.credential?.storefrontAccessToken!!, body = requestBody
            ).body()
        } catch (e: Exception) {
            // A failed request yields null, so the block below only hides the loader and keeps the
            // old checkout ID and URL.
            null
        }
    // join waits for this block before the steps below run.
    scope.launch(Dispatchers.Main) {
        loader.hide()
        mResponseShippingLinesUpdateResponse?.data?.checkoutShippingLineUpdate?.checkout?.apply {
            checkoutID = id
            checkoutURL = webUrl
        }
    }.join()

    setUpExtraAmountDeclaration(mResponse)

    // Reads checkoutID after the join, so it is the updated ID when the shipping-line update
    // succeeded.
    val mCheckoutOut =
        GraphQLQuery.updateUserEmail(ID(checkoutID), preference.getUserEmail())
    val requestBodyCheckout = mCheckoutOut.toString().toRequestBody(mediaType)
    service.createCheckout(BaseApplication.credential?.storefrontAccessToken!!, requestBody = requestBodyCheckout)
}
