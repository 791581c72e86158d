/*
 * Checkout's Google Pay requests start from the shared version header of baseRequest and one card
 * method from cardPaymentMethod; the readiness check sends that card method bare, while the
 * payment request adds tokenization through the Shopify gateway, the price and the merchant name.
 */
package com.bratelor.shopifymobileapp.commons.utils

import com.bratelor.shopifymobileapp.controller.BaseApplication
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/** The Google Pay API (version 2.0) requests of checkout, as JSON; null if one can't be built. */
object PaymentUtil {

    private fun baseRequest() = JSONObject().put("apiVersion", 2).put("apiVersionMinor", 0)

    /** Cards paid through the shop's Shopify gateway. */
    private fun cardPaymentMethod(withToken: Boolean): JSONObject {
        val parameters = JSONObject()
            .put("allowedAuthMethods", JSONArray(listOf("PAN_ONLY", "CRYPTOGRAM_3DS")))
            .put("allowedCardNetworks", JSONArray(listOf("AMEX", "DISCOVER", "MASTERCARD", "VISA")))
        val method = JSONObject().put("type", "CARD").put("parameters", parameters)
        // withToken is true only from getPaymentDataRequest, so the readiness request never names
        // a gateway.
        if (withToken) {
            method.put(
                "tokenizationSpecification", JSONObject()
                    .put("type", "PAYMENT_GATEWAY")
                    .put("parameters", JSONObject().put("gateway", "shopify").put("gatewayMerchantId", BaseApplication.DEV_URL))
            )
        }
        return method
    }

    fun isReadyToPayRequest(): JSONObject? = try {
        baseRequest().put("allowedPaymentMethods", JSONArray().put(cardPaymentMethod(false)))
    } catch (e: JSONException) {
        null
    }

    /** A request to pay [price] (a decimal text) in the shop's currency. */
    fun getPaymentDataRequest(price: String): JSONObject? = try {
        // A null or empty shop currency falls back to USD, while a currency such as "EUR" passes
        // through as currencyCode "EUR".
        val currency = BaseApplication.mCurrency?.takeIf { it.isNotEmpty() } ?: "USD"
        baseRequest()
            .put("allowedPaymentMethods", JSONArray().put(cardPaymentMethod(true)))
            .put(
                "transactionInfo", JSONObject()
                    .put("totalPrice", price)
                    .put("totalPriceStatus", "FINAL")
                    .put("currencyCode", currency)
            )
            .put("merchantInfo", JSONObject().put("merchantName", BaseApplication.STORE_NAME))
    } catch (e: JSONException) {
        // Any JSONException from the puts above ends as null, so callers must check for null.
        null
    }
}
