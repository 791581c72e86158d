package com.bratelor.shopifymobileapp.repository.models.sealedModels

import com.google.gson.annotations.SerializedName

/**
 * The LimeSpot context that the recommendation calls then name.
 */
data class LimeSpotUserAuthResponse(@SerializedName("ContextID") var contextID: String? = null)
