/*
 * Maps the reply to an access-token renewal along the path data, customerAccessTokenRenew, and
 * then customerAccessToken plus userErrors. The renewal object holds the new token and the error
 * list side by side, so a caller reads both. Gson leaves missing keys null, so the caller must
 * check each level on the way down.
 */
package com.bratelor.shopifymobileapp.repository.models.responseModel;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public final class RenewTokenResponse {
    @SerializedName("data")
    private Data data;

    public final Data getData() {
        return this.data;
    }

    public final void setData(Data data) {
        this.data = data;
    }

    public static final class Data {
        @SerializedName("customerAccessTokenRenew")
        private CustomerAccessTokenRenew customerAccessTokenRenew;

        public final CustomerAccessTokenRenew getCustomerAccessTokenRenew() {
            return this.customerAccessTokenRenew;
        }

        public final void setCustomerAccessTokenRenew(CustomerAccessTokenRenew customerAccessTokenRenew) {
            this.customerAccessTokenRenew = customerAccessTokenRenew;
        }
    }

    public static final class CustomerAccessTokenRenew {
        @SerializedName("customerAccessToken")
        private CustomerAccessToken customerAccessToken;
        @SerializedName("userErrors")
        private ArrayList<UserErrors> userErrors;

        public final CustomerAccessToken getCustomerAccessToken() {
            return this.customerAccessToken;
        }

        public final ArrayList<UserErrors> getUserErrors() {
            return this.userErrors;
        }

        public final void setCustomerAccessToken(CustomerAccessToken customerAccessToken) {
            this.customerAccessToken = customerAccessToken;
        }

        public final void setUserErrors(ArrayList<UserErrors> userErrors) {
            this.userErrors = userErrors;
        }
    }

    /**
     * Has getters only, so the token and its expiry come solely from parsing and cannot be changed
     * in code.
     */
    public static final class CustomerAccessToken {
        @SerializedName("accessToken")
        private String accessToken;
        /**
         * Stays the raw string from the JSON, so any comparison against the clock needs the caller
         * to parse it first.
         */
        @SerializedName("expiresAt")
        private String expiresAt;

        public final String getAccessToken() {
            return this.accessToken;
        }

        public final String getExpiresAt() {
            return this.expiresAt;
        }
    }
}
