package com.bratelor.shopifymobileapp.repository.repositories

import android.content.SharedPreferences
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.repository.service.Resource
import com.bratelor.shopifymobileapp.repository.service.RestInterface
import e8.i_2
import okhttp3.RequestBody

// Suspend calls against the REST API that report their results through a callback.
class ShopifyRepository(
    private val preferences: SharedPreferences
) {

    private val gson = i_2()

    suspend fun getUserDetails(api : RestInterface, accessToken : String, query : RequestBody, callback : (response : Resource<Any?>) -> Unit) {
        // runCatching wraps only the API call. An exception thrown by the callback inside
        // onSuccess is not caught and reaches the caller. Coroutine cancellation is also caught
        // here and passed to the callback as an error instead of propagating.
        runCatching {
            api.userCall(accessToken = accessToken, query = query)
        }.onSuccess { response ->
            if(response.isSuccessful) {
                callback.invoke(Resource.success(response.body()))
            }else
            {
                // Rate limited: send the same request again
                if(response.raw().code == 429)
                {
                    // Each 429 calls this method again with the same arguments, with no wait
                    // between tries. The callback fires only once, when a non-429 response or a
                    // failure arrives.
                    getUserDetails(api,accessToken,query,callback)
                }else
                    callback.invoke(Resource.error(response.raw().message,null))
            }
        }.onFailure { th ->
            callback.invoke(Resource.error(th.message ?: th.toString(),null))
        }
    }

    suspend fun getVolumeDiscountInfo(api : RestInterface, storeId : String,productId : String,collectionId : String,variantId : String,cTags : String, callback : (response : Resource<Any?>) -> Unit){
        runCatching {
            api.getVolumeDiscountInfo(storeId = storeId, productId = productId, collectionId = collectionId, variantId = variantId, cTags = cTags)
        }.onSuccess { response ->
            if(response.isSuccessful){
                callback.invoke(Resource.success(response.body()))
            }else{
                // The callback runs before the error report is sent, so the caller sees the error
                // even if reporting throws.
                callback.invoke(Resource.error(response.raw().message,null))
                val errorInfo = hashMapOf("storeId" to storeId, "productId" to productId, "collectionId" to collectionId, "variantId" to variantId, "cTags" to cTags)
                // The report carries the request parameters, the status code as text (for example
                // "500"), and an empty string when the body conversion yields null.
                BaseApplication.sendErrorData("getVolumeDiscountInfo", gson.i(errorInfo), response.raw().code.toString(), gson.i(response.body()) ?: "",preferences)
            }
        }.onFailure { th ->
            callback.invoke(Resource.error(th.message ?: th.toString(),null))
        }
    }

    suspend fun isSubscriptionProduct(api : RestInterface, token: String,productId:String,callback : (response : Resource<Any?>) -> Unit)
    {
        runCatching {
            api.isSubscriptionProduct(token, productId)
        }.onSuccess { response ->
            if(response.isSuccessful)
            {
                callback.invoke(Resource.success(response.body()))
            }else
            {
                callback.invoke(Resource.error(response.raw().message,null))
                val errorInfo = hashMapOf("token" to token, "productId" to productId)
                BaseApplication.sendErrorData("isSubscriptionProduct", gson.i(errorInfo), response.raw().code.toString(), gson.i(response.body()) ?: "",preferences)
            }
        }.onFailure { th ->
            callback.invoke(Resource.error(th.message ?: th.toString(),null))
        }
    }


    suspend fun refreshCustomerAccessToken(api : RestInterface, refreshToken : String,query: RequestBody, callback : (response : Resource<Any?>) -> Unit){
        runCatching {
            api.refreshCustomerAccessToken(refreshToken = refreshToken, query = query)
        }.onSuccess { response ->
            if(response.isSuccessful)
            {
                callback.invoke(Resource.success(response.body()))
            }else{
                // Rate limited: send the same request again
                if(response.raw().code == 429){
                    // Same rule as getUserDetails: it repeats with the same refresh token until a
                    // non-429 result arrives.
                    refreshCustomerAccessToken(api,refreshToken,query,callback)
                }else
                    callback.invoke(Resource.error(response.raw().message,null))
            }
        }.onFailure { th ->
            callback.invoke(Resource.error(th.message ?: th.toString(),null))
        }

    }

}
