/*
 * Reads the GraphQL-style replies of the customer account calls: data holds one payload per
 * operation and errors holds the request-level failures. Keys missing from a reply leave their
 * fields null, so a reader checks the payload that matches the query it sent, along with both
 * error lists. customerCreate and customerUpdate share one payload shape; token creation has its
 * own, whose error list comes from a different key.
 */
package com.bratelor.shopifymobileapp.repository.models.responseModel;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Replies of the login, registration, customer and customer-update queries. customer holds the
 * customerAccessTokenCreate payload, user the customer query and customerUpdate the profile change.
 */
public final class LoginResponse {
    @SerializedName("data")
    private Data data;
    /**
     * Request-level errors; null when the reply has none. These are separate from the
     * per-operation user error lists.
     */
    @SerializedName("errors")
    private ArrayList<UserError> errors;

    public final Data getData() {
        return this.data;
    }

    public final ArrayList<UserError> getErrors() {
        return this.errors;
    }

    public static final class Data {
        @SerializedName("customerAccessTokenCreate")
        private AccessTokenPayload customer;
        @SerializedName("customerCreate")
        private CustomerCreate customerCreate;
        @SerializedName("customer")
        private Customer user;
        /**
         * Shares CustomerCreate with customerCreate, so an update reply is read the same way,
         * through its customer and its error list.
         */
        @SerializedName("customerUpdate")
        private CustomerCreate customerUpdate;

        public final AccessTokenPayload getCustomer() {
            return this.customer;
        }

        public final CustomerCreate getCustomerCreate() {
            return this.customerCreate;
        }

        public final Customer getUser() {
            return this.user;
        }

        public final CustomerCreate getCustomerUpdate() {
            return this.customerUpdate;
        }
    }

    public static final class AccessTokenPayload {
        /**
         * Null when the payload has no token object, so check it before calling getToken.
         */
        @SerializedName("customerAccessToken")
        private AccessToken accessToken;
        /**
         * Read from the customerUserErrors key, unlike CustomerCreate, whose list of the same name
         * comes from userErrors.
         */
        @SerializedName("customerUserErrors")
        private ArrayList<UserError> customerUserErrors;

        public final AccessToken getAccessToken() {
            return this.accessToken;
        }

        public final ArrayList<UserError> getCustomerUserErrors() {
            return this.customerUserErrors;
        }
    }

    public static final class AccessToken {
        /**
         * expiresAt stays the timestamp text sent; nothing here parses or checks it.
         */
        @SerializedName("expiresAt")
        private String expiresAt;
        @SerializedName("accessToken")
        private String token;

        public final String getExpiresAt() {
            return this.expiresAt;
        }

        public final String getToken() {
            return this.token;
        }
    }

    public static final class CustomerCreate {
        @SerializedName("customer")
        private Customer customer;
        /**
         * Mapped from userErrors; the getter keeps the customerUserErrors name, so both payload
         * types are read alike.
         */
        @SerializedName("userErrors")
        private ArrayList<UserError> customerUserErrors;

        public final Customer getCustomer() {
            return this.customer;
        }

        public final ArrayList<UserError> getCustomerUserErrors() {
            return this.customerUserErrors;
        }
    }

    public static final class Customer {
        @SerializedName("email")
        private String email;
        @SerializedName("firstName")
        private String firstName;
        /**
         * Kept as text, since GraphQL ids are strings.
         */
        @SerializedName("id")
        private String id;
        @SerializedName("lastName")
        private String lastName;
        /**
         * Null when tags is not in the reply; the order follows the reply's array.
         */
        @SerializedName("tags")
        private ArrayList<String> tags;

        public final String getEmail() {
            return this.email;
        }

        public final String getFirstName() {
            return this.firstName;
        }

        public final String getId() {
            return this.id;
        }

        public final String getLastName() {
            return this.lastName;
        }

        public final ArrayList<String> getTags() {
            return this.tags;
        }
    }

    /**
     * Only message is read; Gson skips the other keys of an error object.
     */
    public static final class UserError {
        @SerializedName("message")
        private String message;

        public final String getMessage() {
            return this.message;
        }
    }
}
