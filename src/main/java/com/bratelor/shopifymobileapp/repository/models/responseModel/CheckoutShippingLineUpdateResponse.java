/*
 * Gson unwraps data.checkoutShippingLineUpdate into a Payload that holds the checkout and a list
 * of user errors. This file defines its own Checkout and UserError rather than reusing those of
 * CheckOutResponse. Its Checkout has only id and webUrl, and its UserError also carries field, the
 * path of the rejected input. Either payload field is null when its key is missing, so code
 * reading the payload has to check both.
 */
package com.bratelor.shopifymobileapp.repository.models.responseModel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Storefront answer to the checkoutShippingLineUpdate mutation: the updated checkout, or the user
 * errors (a rejected shippingRateHandle names that field).
 */
public final class CheckoutShippingLineUpdateResponse {
    @SerializedName("data")
    private Data data;

    public final Data getData() {
        return this.data;
    }

    public final void setData(Data data) {
        this.data = data;
    }

    public static final class Data {
        @SerializedName("checkoutShippingLineUpdate")
        private Payload checkoutShippingLineUpdate;

        public final Payload getCheckoutShippingLineUpdate() {
            return this.checkoutShippingLineUpdate;
        }

        public final void setCheckoutShippingLineUpdate(Payload checkoutShippingLineUpdate) {
            this.checkoutShippingLineUpdate = checkoutShippingLineUpdate;
        }
    }

    public static final class Payload {
        @SerializedName("checkout")
        private Checkout checkout;
        /**
         * Declared as a List rather than the ArrayList used in CheckOutResponse; Gson fills a
         * List-typed field with an ArrayList.
         */
        @SerializedName("userErrors")
        private List<UserError> userErrors;

        public final Checkout getCheckout() {
            return this.checkout;
        }

        public final void setCheckout(Checkout checkout) {
            this.checkout = checkout;
        }

        public final List<UserError> getUserErrors() {
            return this.userErrors;
        }

        public final void setUserErrors(List<UserError> userErrors) {
            this.userErrors = userErrors;
        }
    }

    /**
     * Only id and webUrl are mapped; Gson drops any other checkout keys in the reply, such as tax
     * or shipping rates.
     */
    public static final class Checkout {
        @SerializedName("id")
        private String id;
        @SerializedName("webUrl")
        private String webUrl;

        public final String getId() {
            return this.id;
        }

        public final void setId(String id) {
            this.id = id;
        }

        public final String getWebUrl() {
            return this.webUrl;
        }

        public final void setWebUrl(String webUrl) {
            this.webUrl = webUrl;
        }
    }

    public static final class UserError {
        /**
         * The path comes as a list of segments rather than one string and may hold more than one
         * segment, so matching a rejected input means looking at the segments.
         */
        @SerializedName("field")
        private List<String> field;
        /**
         * Message text of the error; it is the only part the other reply types map for their
         * errors.
         */
        @SerializedName("message")
        private String message;

        public final List<String> getField() {
            return this.field;
        }

        public final void setField(List<String> field) {
            this.field = field;
        }

        public final String getMessage() {
            return this.message;
        }

        public final void setMessage(String message) {
            this.message = message;
        }
    }
}
