/*
 * Sends the mobile-user request body to the REST service; on success the UI thread hides the
 * loader and completes checkout, while any throwable only hides the loader and reports the error.
 */
package com.bratelor.shopifymobileapp.ui.checkout

import com.google.gson.Gson
import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.repository.service.RestClient

suspend fun CheckoutActivity.callSendTokenApi() {
    // Built before the try so the catch can include it in the report.
    val body = getMobileUserRequestBody()
    try {
        val restClient = RestClient(this, resources.getString(R.string.BASE_URL))
        restClient.apiService.callMobileUserApi(
            BaseApplication.appEmblem,
            body
        )
        runOnUiThread {
            completeCheckoutAndHideLoader(this)
        }
    } catch (ex: Throwable) {
        runOnUiThread {
            hideLoader(this)
        }
        // Falls back to toString() when the throwable has no message.
        BaseApplication.sendErrorData(
            "callSendTokenApi",
            Gson().toJson(body),
            "",
            ex.message ?: ex.toString(),
            preference
        )
    }
}

private fun hideLoader(activity: CheckoutActivity){
    activity.run {
        loader.hide()
    }
}

private fun completeCheckoutAndHideLoader(activity: CheckoutActivity){
    activity.run {
        loader.hide()
        completeCheckout()
    }
}
