/*
 * Creates a checkout from the request body, saves its id in checkoutID, and then has the view
 * model apply giftCode to that checkout using a GraphQL body and the same storefront token; when
 * no id comes back, it shows the user errors instead.
 */
package com.bratelor.shopifymobileapp.ui.checkout

import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.repository.service.GraphQLQuery
import com.bratelor.shopifymobileapp.repository.service.RestInterface
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

suspend fun CheckoutActivity.applyGiftCode(
    ri: RestInterface,
    requestBody: RequestBody
) {
    val response = ri.createCheckout(
        BaseApplication.credential?.storefrontAccessToken!!,
        requestBody = requestBody
    )
    val checkOutResponse = response.body()

    checkOutResponse?.data?.checkoutCreate?.checkout?.id?.let { id ->
        checkoutID = id
        mViewModel.applyGiftCode(
            ri,
            BaseApplication.credential?.storefrontAccessToken!!,
            GraphQLQuery.checkoutGiftCodeApply(giftCode!!, checkoutID!!)
                .toString().toRequestBody(this.mediaType)
        )
    } ?: run {
        //errors
        runOnUiThread { showUserErrors(checkOutResponse) }
    }
}
