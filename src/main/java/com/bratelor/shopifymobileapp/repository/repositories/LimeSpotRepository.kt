package com.bratelor.shopifymobileapp.repository.repositories

import android.content.SharedPreferences

import com.bratelor.shopifymobileapp.repository.models.sealedModels.LimeSpotUserAuthRequest
import com.bratelor.shopifymobileapp.repository.service.Resource
import com.bratelor.shopifymobileapp.repository.service.RestInterface
import com.google.gson.Gson

/** LimeSpot recommendations: the shopper's context and the products recommended in it. */
class LimeSpotRepository(
    private val gson: Gson,
    private val preferences: SharedPreferences
) {

    /** A success carries LimeSpotUserAuthResponse, whose contextID later calls name. */
    suspend fun doLimeSpotUserAuthentication(restInterface: RestInterface, request: LimeSpotUserAuthRequest, callback: (Resource<Any>) -> Unit) =
        serviceCall("doLimeSpotUserAuthentication", gson.toJson(request), gson, preferences, callback) {
            restInterface.doLimeSpotUserAuthentication(request)
        }

    /** The new arrivals list shown in full (30, as the home slider asks); a success carries a List of LimeSpotRecommendationResponse. */
    suspend fun getLimeSpotNewArrivals(restInterface: RestInterface, contextId: String, fields: String, callback: (Resource<Any>) -> Unit) =
        serviceCall("getLimeSpotNewArrivals", gson.toJson(hashMapOf("contextId" to contextId, "fields" to fields)), gson, preferences, callback) {
            restInterface.getNewArrivalProduct(contextId, 30, fields)
        }
}
