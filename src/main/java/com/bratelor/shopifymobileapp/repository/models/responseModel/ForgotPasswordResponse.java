/*
 * Maps the recovery mutation reply through data and then customerRecover down to a list of user
 * errors, reusing the UserError type of the login response.
 */
package com.bratelor.shopifymobileapp.repository.models.responseModel;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Result of the customerRecover mutation.
 */
public final class ForgotPasswordResponse {
    @SerializedName("data")
    private Data data;

    public final Data getData() {
        return this.data;
    }

    public static final class Data {
        @SerializedName("customerRecover")
        private CustomerRecover customerRecover;

        public final CustomerRecover getCustomerRecover() {
            return this.customerRecover;
        }
    }

    public static final class CustomerRecover {
        /**
         * Gson leaves this null when userErrors is absent, so test for both null and an empty
         * list.
         */
        @SerializedName("userErrors")
        private ArrayList<LoginResponse.UserError> userErrors;

        public final ArrayList<LoginResponse.UserError> getUserErrors() {
            return this.userErrors;
        }
    }
}
