/*
 * Built once and never changed. Gson turns it into JSON by reading its final fields directly,
 * giving {"api_key": key, "profiles": [{"email": e}, ...]}, so no getters are needed.
 */
package com.bratelor.shopifymobileapp.repository.models.responseModel;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Body of a Klaviyo list subscription.
 */
public final class KlaviyoSubscriptionRequest {
    @SerializedName("api_key")
    private final String apiKey;
    @SerializedName("profiles")
    private final ArrayList<KlaviyoUserEmail> profiles;

    public KlaviyoSubscriptionRequest(String apiKey, ArrayList<KlaviyoUserEmail> profiles) {
        this.apiKey = apiKey;
        this.profiles = profiles;
    }
}
