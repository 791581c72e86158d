package com.bratelor.shopifymobileapp.repository.models.sealedModels

import com.google.gson.annotations.SerializedName

/**
 * Signs a shopper in to LimeSpot personalization, under LimeSpot's PascalCase keys.
 */
data class LimeSpotUserAuthRequest(
    @SerializedName("SubscriberKey") var subscriberKey: String? = null,
    @SerializedName("UserEmailAddress") var userEmailAddress: String? = null,
    @SerializedName("UserFirstName") var userFirstName: String? = null,
    @SerializedName("UserLastName") var userLastName: String? = null,
    @SerializedName("BypassExperienceCache") var bypassExperienceCache: Boolean? = null
)
