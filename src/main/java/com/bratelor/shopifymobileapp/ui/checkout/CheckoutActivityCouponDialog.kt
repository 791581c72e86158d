/*
 * Creates a checkout, then applies the typed coupon to it; when the response carries no checkout
 * id, the first user error is shown in a long snackbar on the UI thread.
 */
package com.bratelor.shopifymobileapp.ui.checkout

import android.widget.EditText
import com.google.android.material.snackbar.Snackbar
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.repository.models.responseModel.CheckOutResponse
import okhttp3.RequestBody

fun CheckoutActivity.showUserErrors(
    response: CheckOutResponse?
) {
    // Runs before any checks, so the loader is hidden even when no error message is shown.
    loader.hide()
    val userErrors = response?.userErrors
    userErrors?.let {
        if (it.isNotEmpty()) {
            val message = it[0].message
            if (!message.isNullOrEmpty()) {
                val snackBar = Snackbar.make(
                    binding.constraintLayout,
                    message,
                    Snackbar.LENGTH_LONG
                )
                snackBar.show()
            }
        }
    }
}

suspend fun CheckoutActivity.applyCouponCode(requestBody: RequestBody,etCode : EditText) {
    val response = service.createCheckout(
        BaseApplication.credential?.storefrontAccessToken!!,
        requestBody = requestBody
    )
    val checkOutResponse = response.body()

    // A null body, data, checkout or id all fall through to the error branch.
    checkOutResponse?.data?.checkoutCreate?.checkout?.id?.let {
        checkoutID = it
        callApplyCouponCodeAPI(etCode.text.toString())
    } ?: run {
        //errors
        runOnUiThread { showUserErrors(checkOutResponse) }
    }
}
