/*
 * Holds one integration's configuration as Gson reads it. The string keys serve different apps,
 * and any key absent from an app's entry leaves its field null, so a reader takes only the keys
 * its integration uses. settings is read into HulkReviewSettings.
 */
package com.bratelor.shopifymobileapp.repository.models.responseModel;

import com.google.gson.annotations.SerializedName;

/**
 * The credentials of one third-party app set up for the store (order tracking, restock,
 * newsletters, reviews, search).
 */
public final class IntegrationApp {
    @SerializedName("settings")
    private HulkReviewSettings settings;

    public final HulkReviewSettings getSettings() {
        return this.settings;
    }

    @SerializedName("apiKey")
    private String apiKey;
    @SerializedName("apiKeyPrivate")
    private String apiKeyPrivate;
    @SerializedName("apiKeyPublic")
    private String apiKeyPublic;
    @SerializedName("bc")
    private String bc;
    @SerializedName("key")
    private String key;
    @SerializedName("listId")
    private String listId;
    @SerializedName("storeHash")
    private String storeHash;
    /**
     * Whether the store has the app switched on.
     */
    @SerializedName("status")
    private Boolean status;

    public final String getApiKey() {
        return this.apiKey;
    }

    public final String getApiKeyPrivate() {
        return this.apiKeyPrivate;
    }

    public final String getApiKeyPublic() {
        return this.apiKeyPublic;
    }

    public final String getBc() {
        return this.bc;
    }

    public final String getKey() {
        return this.key;
    }

    public final String getListId() {
        return this.listId;
    }

    public final String getStoreHash() {
        return this.storeHash;
    }

    /**
     * Returns null when status is absent, and unboxing that null into a boolean throws
     * NullPointerException, so compare it with Boolean.TRUE to treat a missing status as off.
     */
    public final Boolean getStatus() {
        return this.status;
    }
}
