package com.bratelor.shopifymobileapp.repository.repositories

import android.content.SharedPreferences

import com.bratelor.shopifymobileapp.commons.utils.requestBodyToString
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.repository.models.requestBody.CheckoutRequest
import com.bratelor.shopifymobileapp.repository.models.requestBody.CustomerFieldLoginRequestBody
import com.bratelor.shopifymobileapp.repository.service.Resource
import com.bratelor.shopifymobileapp.repository.service.RestInterface

import com.google.gson.Gson

import okhttp3.RequestBody

/**
 * Wraps RestInterface calls and reports every outcome through a callback instead of a return value
 * or a thrown exception.
 */
class ShopifyRepository(private val gson: Gson, private val preferences: SharedPreferences) {

    //Region-Delete Address
    suspend fun deleteAddress(
        api: RestInterface,
        authorizationToken: String,
        addressDeleteShopify: RequestBody,
        callback: (Resource<Any>) -> Unit
    ) {
        // Network and parsing exceptions are caught here and reach the caller as Resource.error
        // rather than propagating.
        runCatching {
            api.deleteAddress(
                authorizationToken,
                query = addressDeleteShopify
            )
        }.onSuccess {
            if (it.isSuccessful) {
                callback(Resource.success(it.body()))
            } else {
                //Check if request was limited by server
                if (it.raw().code == 429) {
                    // A 429 reissues the same request with the same body. The caller is never told
                    // about the throttled attempt, only about the eventual result.
                    deleteAddress(api, authorizationToken, addressDeleteShopify, callback)
                } else {
                    // The caller gets the error before it is reported, so a failure in reporting
                    // cannot stop the callback.
                    callback(Resource.error(it.raw().message, null))
                    BaseApplication.sendErrorData(
                        "deleteAddress",
                        addressDeleteShopify.requestBodyToString(),
                        it.raw().code.toString(),
                        gson.toJson(it.body()) ?: ""
                    ,preferences)
                }
            }
        }.onFailure {
            // Some exceptions carry no message, so their toString() is passed instead to keep the
            // error text non-null.
            callback(Resource.error(it.message ?: it.toString(), null))

        }
    }


    //Region-Login
    suspend fun doCustomerFieldLogin(
        api: RestInterface,
        authorizationToken: String,
        requestBody: CustomerFieldLoginRequestBody,
        callback: ((Resource<Any>) -> Unit)
    ) {
        runCatching {
            api.customerFieldUserCall(
                authorizationToken,
                requestBody
            )
        }.onSuccess {
            if (it.isSuccessful) {
                callback(Resource.success(it.body()))
            } else {
                callback(Resource.error(it.raw().message, null))
                // The request is serialised with gson here because the body is a model object, not
                // an okhttp RequestBody.
                BaseApplication.sendErrorData(
                    "doCustomerFieldLogin",
                    gson.toJson(requestBody),
                    it.raw().code.toString(),
                    gson.toJson(it.body()) ?: ""
                ,preferences)
            }
        }.onFailure {
            callback(Resource.error(it.message ?: it.toString(), null))
        }
    }

    suspend fun doLogin(
        api: RestInterface,
        authorizationToken: String,
        requestBody: RequestBody,
        callback: ((Resource<Any>) -> Unit)
    ) {
        runCatching {
            api.userCall(
                authorizationToken,
                query = requestBody
            )
        }.onSuccess {
            if (it.isSuccessful) {
                callback(Resource.success(it.body()))
            } else {

                //Check if request was limited by server
                if (it.raw().code == 429) {
                    // As with deleteAddress, a 429 is retried and only the final result is passed
                    // back.
                    doLogin(api, authorizationToken, requestBody, callback)
                } else
                    callback(Resource.error(it.raw().message, null))
            }

        }.onFailure {
            callback(Resource.error(it.message ?: it.toString(), null))
        }
    }
    //Region-Recharge
    suspend fun doRechargeCheckout(
        api: RestInterface,
        authorizationToken: String,
        requestBody: CheckoutRequest,
        callback: ((Resource<Any>) -> Unit)
    ) {
        runCatching {
            api.doRechargeCheckout(
                authorizationToken,
                requestBody
            )
        }.onSuccess {
            if (it.isSuccessful) {
                callback(Resource.success(it.body()))
            } else {
                callback(Resource.error(it.raw().message, null))
                BaseApplication.sendErrorData(
                "doRechargeCheckout",
                gson.toJson(requestBody),
                it.raw().code.toString(),
                gson.toJson(it.body()) ?: ""
                ,preferences)
            }

        }.onFailure {
            callback(Resource.error(it.message ?: it.toString(), null))
        }
    }
}
