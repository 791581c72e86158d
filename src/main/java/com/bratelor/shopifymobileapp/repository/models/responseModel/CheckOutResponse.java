/*
 * Gson maps either reply shape into this one object, and keys absent from a reply leave their
 * fields null. A mutation reply fills data, while the order call fills order and
 * customerUserErrors. Data holds one CheckoutPayload per mutation, and a CheckoutPayload carries
 * the Checkout and its userErrors. The Checkout carries the id, web URL, tax and shipping rates.
 * Other replies reuse UserError (CreateAddressResponse, CustomerAddressDelete) and CheckoutPayload
 * (CheckoutShippingAddressUpdateResponse), so changing either changes those replies too.
 */
package com.bratelor.shopifymobileapp.repository.models.responseModel;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Answer to the checkout mutations (data.checkoutCreate, data.checkoutEmailUpdate) and to the order
 * call, which answers with order and customerUserErrors at the top.
 */
public final class CheckOutResponse {
    @SerializedName("data")
    private Data data;
    @SerializedName("order")
    private Order order;
    /**
     * Top-level userErrors, separate from the userErrors inside each CheckoutPayload; code must
     * look where its own reply puts them.
     */
    @SerializedName("userErrors")
    private ArrayList<UserError> userErrors;
    /**
     * Filled from the order call's reply, next to order.
     */
    @SerializedName("customerUserErrors")
    private ArrayList<UserError> customerUserErrors;

    public final ArrayList<UserError> getCustomerUserErrors() {
        return this.customerUserErrors;
    }

    public final Data getData() {
        return this.data;
    }

    public final Order getOrder() {
        return this.order;
    }

    public final ArrayList<UserError> getUserErrors() {
        return this.userErrors;
    }

    public final void setCustomerUserErrors(ArrayList<UserError> customerUserErrors) {
        this.customerUserErrors = customerUserErrors;
    }

    public final void setData(Data data) {
        this.data = data;
    }

    public final void setOrder(Order order) {
        this.order = order;
    }

    public final void setUserErrors(ArrayList<UserError> userErrors) {
        this.userErrors = userErrors;
    }

    /**
     * Each field matches one mutation name, so a reply to checkoutCreate leaves
     * checkoutEmailUpdate null, and the other way round.
     */
    public static final class Data {
        @SerializedName("checkoutCreate")
        private CheckoutPayload checkoutCreate;
        @SerializedName("checkoutEmailUpdate")
        private CheckoutPayload checkoutEmailUpdate;

        public final CheckoutPayload getCheckoutCreate() {
            return this.checkoutCreate;
        }

        public final CheckoutPayload getCheckoutEmailUpdate() {
            return this.checkoutEmailUpdate;
        }

        public final void setCheckoutCreate(CheckoutPayload checkoutCreate) {
            this.checkoutCreate = checkoutCreate;
        }

        public final void setCheckoutEmailUpdate(CheckoutPayload checkoutEmailUpdate) {
            this.checkoutEmailUpdate = checkoutEmailUpdate;
        }
    }

    /**
     * checkout and userErrors are mapped separately, and either is null when its key is missing,
     * so both need checking.
     */
    public static final class CheckoutPayload {
        @SerializedName("checkout")
        private Checkout checkout;
        @SerializedName("userErrors")
        private ArrayList<UserError> userErrors;

        public final Checkout getCheckout() {
            return this.checkout;
        }

        public final ArrayList<UserError> getUserErrors() {
            return this.userErrors;
        }

        public final void setCheckout(Checkout checkout) {
            this.checkout = checkout;
        }

        public final void setUserErrors(ArrayList<UserError> userErrors) {
            this.userErrors = userErrors;
        }
    }

    public static final class Checkout {
        @SerializedName("id")
        private String id;
        @SerializedName("webUrl")
        private String webUrl;
        /**
         * A string, not a number; any arithmetic on the tax needs parsing first.
         */
        @SerializedName("totalTax")
        private String totalTax;
        /**
         * Null whenever the reply leaves out the availableShippingRates key.
         */
        @SerializedName("availableShippingRates")
        private AvailableShippingRates availableShippingRates;

        public final AvailableShippingRates getAvailableShippingRates() {
            return this.availableShippingRates;
        }

        public final String getId() {
            return this.id;
        }

        public final String getTotalTax() {
            return this.totalTax;
        }

        public final String getWebUrl() {
            return this.webUrl;
        }

        public final void setAvailableShippingRates(AvailableShippingRates availableShippingRates) {
            this.availableShippingRates = availableShippingRates;
        }

        public final void setId(String id) {
            this.id = id;
        }

        public final void setTotalTax(String totalTax) {
            this.totalTax = totalTax;
        }

        public final void setWebUrl(String webUrl) {
            this.webUrl = webUrl;
        }
    }

    public static final class AvailableShippingRates {
        /**
         * ready is a primitive, so a missing key and an explicit false both read as false and
         * cannot be told apart.
         */
        @SerializedName("ready")
        private boolean ready;
        /**
         * The rate list; each CheckoutShippingRate is Serializable, so the list can be handed on
         * as a whole.
         */
        @SerializedName("shippingRates")
        private ArrayList<CheckoutShippingRate> shippingRates;

        public final boolean getReady() {
            return this.ready;
        }

        public final ArrayList<CheckoutShippingRate> getShippingRates() {
            return this.shippingRates;
        }

        public final void setReady(boolean ready) {
            this.ready = ready;
        }

        public final void setShippingRates(ArrayList<CheckoutShippingRate> shippingRates) {
            this.shippingRates = shippingRates;
        }
    }

    /**
     * Only message is mapped; Gson drops any other keys of an error object.
     */
    public static final class UserError {
        @SerializedName("message")
        private String message;

        public final String getMessage() {
            return this.message;
        }

        public final void setMessage(String message) {
            this.message = message;
        }
    }

    /**
     * shopifyOrderId is kept as a string and is the only field of the order mapped.
     */
    public static final class Order {
        @SerializedName("shopifyOrderId")
        private String shopifyOrderId;

        public final String getShopifyOrderId() {
            return this.shopifyOrderId;
        }

        public final void setShopifyOrderId(String shopifyOrderId) {
            this.shopifyOrderId = shopifyOrderId;
        }
    }
}
