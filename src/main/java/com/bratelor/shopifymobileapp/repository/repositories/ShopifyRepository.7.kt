package com.bratelor.shopifymobileapp.repository.repositories

import android.content.SharedPreferences

import com.google.gson.Gson
import com.bratelor.shopifymobileapp.commons.utils.requestBodyToString
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.repository.service.Resource
import com.bratelor.shopifymobileapp.repository.service.RestInterface

import okhttp3.RequestBody

import retrofit2.Response

// Suspend calls that fetch filtered products, order details and order lists and pass the result to a callback;
// failed responses are also reported through BaseApplication.sendErrorData.
class ShopifyRepository(private val gson: Gson,
                        private val preferences: SharedPreferences
) {
    suspend fun getFilteredProducts(restInterface: RestInterface, handle: String, filteredKeys: String, sortBy: String, page: Int, view: String, callback: (Resource<Any>) -> Unit) {
        // The call is kept alone in the try, so an exception thrown by the callback below is not
        // caught and reported as a request error.
        val response: Response<*>
        try {
            // RestInterface takes view before sortBy, so the argument order here differs from this
            // method's parameters.
            response = restInterface.getFilteredProducts(handle, filteredKeys, view, sortBy, page)
        } catch (throwable: Throwable) {
            // Throwable.message can be null, so toString() stands in to give the error a non-null
            // text.
            callback(Resource.error(throwable.message ?: throwable.toString(), null))
            return
        }
        if (response.isSuccessful) {
            callback(Resource.success(response.body()))
        } else {
            val error = response.raw()
            // A 404 means no products matched; it gets its own message and is not sent to
            // sendErrorData.
            if (error.code == 404) {
                callback(Resource.error("No products", null))
            } else {
                callback(Resource.error(response.message(), null))
                // The caller gets the error first; the report to sendErrorData follows.
                BaseApplication.sendErrorData(
                    "getFilteredProducts", gson.toJson(hashMapOf(
                        "handle" to handle, "filteredKeys" to filteredKeys, "sortBy" to sortBy, "page" to page, "view" to view)),
                    error.code.toString(), gson.toJson(response.body()) ?: "", preferences = preferences)
            }
        }
    }

    suspend fun getOrderDetail(restInterface: RestInterface, token: String, orderId: String, orderMethod: String, callback: (Resource<Any>) -> Unit) {
        val response: Response<*>
        try {
            response = restInterface.getOrderDetail(token, orderId, orderMethod)
        } catch (throwable: Throwable) {
            callback(Resource.error(throwable.message ?: throwable.toString(), null))
            return
        }
        if (response.isSuccessful) {
            callback(Resource.success(response.body()))
        } else {
            val error = response.raw()
            callback(Resource.error(response.message(), null))
            BaseApplication.sendErrorData(
                "getOrderDetail", gson.toJson(hashMapOf("token" to token, "orderId" to orderId)),
                error.code.toString(), gson.toJson(response.body()) ?: "", preferences = preferences)
        }
    }

    suspend fun getOrderList(restInterface: RestInterface, token: String, shopifyQuery: RequestBody, callback: (Resource<Any>) -> Unit) {
        val response: Response<*>
        try {
            response = restInterface.getOrders(token, body = shopifyQuery)
        } catch (throwable: Throwable) {
            callback(Resource.error(throwable.message ?: throwable.toString(), null))
            return
        }
        if (response.isSuccessful) {
            callback(Resource.success(response.body()))
        } else {
            val error = response.raw()
            // A 429 repeats the same request immediately; this attempt never calls the callback,
            // so the caller hears only from the attempt that ends without a 429.
            if (error.code == 429) {
                // Rate limited: send the same request again
                getOrderList(restInterface, token, shopifyQuery, callback)
            } else {
                callback(Resource.error(response.message(), null))
                BaseApplication.sendErrorData(
                    "getOrderList", requestBodyToString(shopifyQuery),
                    error.code.toString(), gson.toJson(response.body()) ?: "", preferences = preferences)
            }
        }
    }

    suspend fun getOrderList2(restInterface: RestInterface, token: String, userId: String, callback: (Resource<Any>) -> Unit) {
        val response: Response<*>
        try {
            response = restInterface.getOrders2(token, userId)
        } catch (throwable: Throwable) {
            callback(Resource.error(throwable.message ?: throwable.toString(), null))
            return
        }
        if (response.isSuccessful) {
            callback(Resource.success(response.body()))
        } else {
            val error = response.raw()
            callback(Resource.error(response.message(), null))
            BaseApplication.sendErrorData(
                "getOrderList2", gson.toJson(hashMapOf("token" to token, "userId" to userId)),
                error.code.toString(), gson.toJson(response.body()) ?: "", preferences = preferences)
        }
    }
}
