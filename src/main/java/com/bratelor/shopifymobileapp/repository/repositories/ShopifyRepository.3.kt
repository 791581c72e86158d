package com.bratelor.shopifymobileapp.repository.repositories

import android.content.SharedPreferences
import com.google.gson.Gson
import com.bratelor.shopifymobileapp.commons.utils.requestBodyToString
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.repository.models.requestBody.DraftOrderRequestBody
import com.bratelor.shopifymobileapp.repository.service.Resource
import com.bratelor.shopifymobileapp.repository.service.RestInterface
import okhttp3.RequestBody

// Suspend requests for checkout shipping address updates, Google Pay checkout,
// draft order creation and address creation. Failed responses are reported via
// BaseApplication.sendErrorData; a 429 response repeats the request.
class ShopifyRepository(
    private val gson: Gson,
    private val preferences: SharedPreferences) {

    suspend fun checkoutShippingAddressUpdate(restInterface: RestInterface, checkoutId: String, query: RequestBody, onResult: (Resource<*>) -> Unit) {
        runCatching {
            // Exceptions thrown by the call, such as network failures, become an error Resource
            // and are not passed to sendErrorData.
            restInterface.checkoutShippingAddressUpdate(checkoutId, query = query)
        }.onSuccess { response ->
            if (response.isSuccessful) {
                // Retrofit's body() can be null for a successful response, so the success Resource
                // may carry null.
                onResult(Resource.success(response.body()))
            } else {
                val errorResponse = response.raw()
                // A 429 response is not reported. The same request is sent again at once with the
                // same arguments, and only the final attempt calls onResult.
                if (errorResponse?.code == 429) {
                    checkoutShippingAddressUpdate(restInterface, checkoutId, query, onResult )
                } else {
                    // The caller gets only the HTTP status message; the status code and body go to
                    // sendErrorData instead.
                    onResult(Resource.error(response.message(), null))
                    BaseApplication.sendErrorData("checkoutShippingAddressUpdate",
                        query.requestBodyToString(), errorResponse?.code.toString(), gson.toJson(response.body())?: "", preferences)

                }
            }
        }.onFailure { e ->
            onResult(Resource.error(e.message ?: e.toString(), null))
        }
    }

    suspend fun checkoutViaGooglePayment(restInterface: RestInterface, checkoutId: String, Query: RequestBody, onResult: (Resource<*>) -> Unit) {
        runCatching {
            restInterface.checkoutViaGooglePayment(checkoutId, query = Query)
        }.onSuccess { response ->
            if (response.isSuccessful) {
                onResult(Resource.success(response.body()))
            } else {
                val errorResponse = response.raw()
                // Same repeat-on-429 rule as checkoutShippingAddressUpdate.
                if (errorResponse?.code == 429)
                    checkoutViaGooglePayment(restInterface, checkoutId, Query, onResult )
                else {
                    onResult(Resource.error(response.message(), null))
                    BaseApplication.sendErrorData("checkoutViaGooglePayment",
                        Query.requestBodyToString(), errorResponse?.code.toString(), gson.toJson(response.body())?: "", preferences )
                }
            }
        }.onFailure { e ->
            onResult(Resource.error(e.message ?: e.toString(), null))
        }
    }

    /**
     * Unlike the other requests, a 429 here is reported as an ordinary error and not repeated.
     */
    suspend fun createADraftOrder(restInterface: RestInterface, query: DraftOrderRequestBody, onResult: (Resource<*>) -> Unit) {
        runCatching {
            restInterface.createADraftOrder(draftOrderRequestBody = query)
        }.onSuccess { response ->
            if (response.isSuccessful) {
                onResult(Resource.success(response.body()))
            } else {
                val errorResponse = response.raw()
                onResult(Resource.error(response.message(), null))
                // The request is serialized with Gson for the report because it is a model object,
                // not a RequestBody.
                BaseApplication.sendErrorData(
                    "createADraftOrder2",
                    gson.toJson(query),
                    errorResponse.code.toString(),
                    gson.toJson(response.body()) ?: "",
                    preferences
                )
            }
        }.onFailure { e ->
            onResult(Resource.error(e.message ?: e.toString(), null))
        }
    }


    suspend fun createAddress(restInterface: RestInterface, customerAccessToken: String, mutation: RequestBody, onResult: (Resource<*>) -> Unit) {
        runCatching {
            restInterface.createAddress(customerAccessToken, query = mutation)
        }.onSuccess { response ->
            if (response.isSuccessful) {
                onResult(Resource.success(response.body()))
            } else {
                val errorResponse = response.raw()
                // Same repeat-on-429 rule, with the customer access token and mutation passed
                // unchanged to the repeat.
                if (errorResponse?.code == 429) {
                    createAddress(restInterface, customerAccessToken, mutation, onResult )
                } else {
                    onResult(Resource.error(response.message(), null))
                    BaseApplication.sendErrorData("createAddress", mutation.requestBodyToString(), errorResponse?.code.toString(), gson.toJson(response.body())?: "", preferences)

                }
            }
        }.onFailure { e ->
            onResult(Resource.error(e.message ?: e.toString(), null))
        }
    }


}
