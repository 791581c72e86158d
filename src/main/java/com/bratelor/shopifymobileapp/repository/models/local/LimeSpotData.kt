/*
 * Holds a type string with its recommendation responses; the ArrayList itself stays mutable.
 */
package com.bratelor.shopifymobileapp.repository.models.local

import com.bratelor.shopifymobileapp.repository.models.responseModel.LimeSpotRecommendationResponse

data class LimeSpotData(val limeSpotType: String, val limeSpotProductList: ArrayList<LimeSpotRecommendationResponse>)
