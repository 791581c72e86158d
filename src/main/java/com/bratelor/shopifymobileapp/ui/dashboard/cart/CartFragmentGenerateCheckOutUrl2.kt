/*
 * Sends a checkout-creation request through the REST service and routes the result back to the
 * cart fragment. The call is wrapped in runCatching, so a thrown exception goes to the error
 * branch instead of leaving the coroutine. Any returned response hides the loader first. The body
 * then decides what happens: the first user error is shown in a snackbar, or the checkout ID goes
 * to updateUserEmail when an access token is stored, or CheckoutActivity is opened with the ID,
 * the cart note and the log details. UI work is posted with runOnUiThread, so it is skipped if the
 * fragment has no activity.
 */
package com.bratelor.shopifymobileapp.ui.dashboard.cart

import android.content.Intent

import com.google.android.material.snackbar.Snackbar
import com.bratelor.shopifymobileapp.commons.extensions.accessToken
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.repository.models.responseModel.CheckOutResponse
import com.bratelor.shopifymobileapp.repository.service.RestInterface
import com.bratelor.shopifymobileapp.ui.checkout.CheckoutActivity

import com.shopify.buy3.Storefront
import com.shopify.graphql.support.ID

import okhttp3.RequestBody

suspend fun generateCheckOutUrl2(
    service: RestInterface,
    requestBody: RequestBody,
    fragment: CartFragment,
    query: Storefront.MutationQuery
) {
    val result = runCatching {
        service.createCheckout(
            BaseApplication.credential?.storefrontAccessToken!!,
            requestBody = requestBody
        )
    }
    result.getOrNull()?.let { response ->
        fragment.activity?.runOnUiThread {
            hideLoaderAfterCheckout(fragment)
        }
        val data = response.body()
        // A null body stops here; the loader was already hidden above.
        if (data != null) {
            val checkoutCreate = data.data?.checkoutCreate
            if (checkoutCreate != null) {
                if (!checkoutCreate.userErrors.isNullOrEmpty()) {
                    fragment.activity?.runOnUiThread {
                        showCheckoutUserError(fragment, data)
                    }
                } else {
                    // A non-empty stored access token sends the ID through updateUserEmail;
                    // otherwise the checkout screen is opened directly. A null checkout or ID
                    // takes the elvis branch and only hides the loader.
                    checkoutCreate.checkout?.id?.let { checkoutId ->
                        if (fragment.preference.accessToken != "") {
                            fragment.updateUserEmail(ID(checkoutId))
                        } else {
                            val intent =
                                Intent(fragment.requireActivity(), CheckoutActivity::class.java)
                                    .putExtra("checkoutID", checkoutId)
                                    .putExtra("cartNote", fragment.binding.etNotes.text.toString())
                                    .putExtra("logBase", fragment.logBaseDetailsMap)
                            fragment.startActivity(intent)
                        }
                    } ?: fragment.activity?.runOnUiThread {
                        hideLoaderOnError(fragment)
                    }
                }
            } else {
                fragment.activity?.runOnUiThread {
                    hideLoaderOnStart(fragment)
                }
            }
        }
    }
    // On failure, the query text and the exception message (or toString when the message is null)
    // are reported with the fragment's preferences.
    result.exceptionOrNull()?.let { error ->
        fragment.activity?.runOnUiThread {
            hideLoaderOnSuccess(
                fragment
            )
        }
        BaseApplication.sendErrorData(
            "generateCheckOutURL() of CartFragment",
            query.toString(),
            "",
            error.message ?: error.toString(),
            fragment.preference
        )
    }
}

private fun hideLoaderOnSuccess(fragment: CartFragment) {
    fragment.loader.hide()
}

fun hideLoaderOnError(fragment: CartFragment) {
    fragment.loader.hide()
}

fun hideLoaderOnStart(fragment: CartFragment) {
    fragment.loader.hide()
}

fun hideLoaderAfterCheckout(fragment: CartFragment) {
    fragment.loader.hide()
}

private fun showCheckoutUserError(
    fragment: CartFragment,
    response: CheckOutResponse
) {
    fragment.loader.hide()
    val mainLayout = fragment.binding.mainLayout
    // Only the first error's message is shown; a null or empty message hides the loader but shows
    // no snackbar.
    val message = response.data?.checkoutCreate?.userErrors?.get(0)?.message
    if (!message.isNullOrEmpty()) {
        Snackbar.make(mainLayout, message, Snackbar.LENGTH_LONG).show()
    }
}
