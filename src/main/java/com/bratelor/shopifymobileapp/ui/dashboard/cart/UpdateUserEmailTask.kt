/*
 * Sends a prepared checkout request and, if the reply carries no user errors, opens the checkout
 * screen for the returned checkout. run must be called from a coroutine. Anything thrown by the
 * call, including the NullPointerException from the !! when there is no credential or token, goes
 * to the failure branch. Both branches first hide the fragment's loader on the UI thread.
 */
package com.bratelor.shopifymobileapp.ui.dashboard.cart

import android.content.Intent
import com.google.android.material.snackbar.Snackbar
import com.shopify.buy3.Storefront
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.repository.service.RestInterface
import com.bratelor.shopifymobileapp.ui.checkout.CheckoutActivity
import okhttp3.RequestBody

class UpdateUserEmailTask(
    private val service: RestInterface, private val requestBody: RequestBody,
    private val cartFragment: CartFragment,
    private val query: Storefront.MutationQuery
) {

    suspend fun run() {
        runCatching {
            service.createCheckout(
                BaseApplication.credential?.storefrontAccessToken!!,
                requestBody = requestBody
            )
        }.onSuccess {
            cartFragment.activity?.runOnUiThread {
                hideLoaderOnMain(cartFragment)
            }
            val body = it.body()
            // A null or empty error list counts as success. If the body or the checkout id is also
            // null, nothing more happens.
            if (body?.data?.checkoutEmailUpdate?.userErrors.isNullOrEmpty()) {
                body?.data?.checkoutEmailUpdate?.checkout?.id?.let { checkoutId ->

                    val checkoutIntent =
                        Intent(cartFragment.requireActivity(), CheckoutActivity::class.java)
                    // Besides the id, the intent carries the text from the notes field and the
                    // fragment's logBaseDetailsMap.
                    checkoutIntent.putExtra("checkoutID", checkoutId)
                    checkoutIntent.putExtra(
                        "cartNote",
                        cartFragment.binding.etNotes.text.toString()
                    )
                    checkoutIntent.putExtra(
                        "logBase",
                        cartFragment.logBaseDetailsMap
                    )
                    cartFragment.startActivity(checkoutIntent)
                }
            } else {
                val mainLayout = cartFragment.binding.mainLayout
                // Only the first error is shown, and an error with a null or empty message shows
                // nothing.
                val message = body?.data?.checkoutEmailUpdate?.userErrors?.get(0)?.message
                if (!message.isNullOrEmpty()) {
                    Snackbar.make(
                        mainLayout,
                        message,
                        Snackbar.LENGTH_LONG
                    ).show()
                }
            }
        }.onFailure {
            cartFragment.activity?.runOnUiThread {
                hideLoader(cartFragment)
            }

            // The report passes a fixed caller label, the mutation text, and the throwable's
            // message, or its toString when the message is null.
            BaseApplication.sendErrorData(
                "updateUserEmail() of CartFragment", query.toString(), "",
                it.message ?: it.toString(), cartFragment.preference
            )
        }
    }

    /**
     * Both helpers hide the same loader. Callers post them to the UI thread themselves.
     */
    companion object {
        fun hideLoader(fragment: CartFragment) {
            fragment.loader.hide()
        }

        fun hideLoaderOnMain(fragment: CartFragment) {
            fragment.loader.hide()
        }
    }
}
