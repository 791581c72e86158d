/*
 * Carries three access token strings from the settings JSON; Gson writes the private fields from
 * the storefrontAccessToken, shopifyToken and publicAccessToken keys, and each getter returns its
 * value unchanged, or null when the key was missing.
 */
package com.bratelor.shopifymobileapp.repository.models.responseModel;

import com.google.gson.annotations.SerializedName;

public final class AppCredential {
    @SerializedName("storefrontAccessToken")
    private String storefrontAccessToken;
    @SerializedName("shopifyToken")
    private String shopifyToken;
    @SerializedName("publicAccessToken")
    private String publicAccessToken;

    public final String getPublicAccessToken() {
        return this.publicAccessToken;
    }

    public final String getShopifyToken() {
        return this.shopifyToken;
    }

    public final String getStorefrontAccessToken() {
        return this.storefrontAccessToken;
    }

    /**
     * Setters only replace the stored value; nothing in this class validates or trims a token.
     */
    public final void setPublicAccessToken(String publicAccessToken) {
        this.publicAccessToken = publicAccessToken;
    }

    public final void setShopifyToken(String shopifyToken) {
        this.shopifyToken = shopifyToken;
    }

    public final void setStorefrontAccessToken(String storefrontAccessToken) {
        this.storefrontAccessToken = storefrontAccessToken;
    }
}
