/*
 * One order from the Shopify admin API, with its payment and fulfilment states, status page link
 * and money totals.
 */
package com.bratelor.shopifymobileapp.repository.models.responseModel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A Shopify admin order. Serializable, as tracked orders are passed between screens.
 */
public final class Order implements Serializable {
    @SerializedName("financial_status")
    private String financialStatus;
    /**
     * Null when the key is absent or its JSON value is null.
     */
    @SerializedName("fulfillment_status")
    private String fulfillmentStatus;
    /**
     * Kept as text; Gson reads a JSON number id into this String as its digits, so large ids keep
     * every digit.
     */
    @SerializedName("id")
    private String id;
    @SerializedName("order_status_url")
    private String orderStatusUrl;
    /**
     * Totals stay the decimal text sent, e.g. "12.50", so no float rounding occurs; a reader
     * parses them before doing arithmetic.
     */
    @SerializedName("total_discounts")
    private String totalDiscounts;
    @SerializedName("total_line_items_price")
    private String totalLineItemsPrice;
    @SerializedName("total_tax")
    private String totalTax;

    public final String getFinancialStatus() {
        return this.financialStatus;
    }

    public final String getFulfillmentStatus() {
        return this.fulfillmentStatus;
    }

    public final String getId() {
        return this.id;
    }

    public final String getOrderStatusUrl() {
        return this.orderStatusUrl;
    }

    public final String getTotalDiscounts() {
        return this.totalDiscounts;
    }

    public final String getTotalLineItemsPrice() {
        return this.totalLineItemsPrice;
    }

    public final String getTotalTax() {
        return this.totalTax;
    }
}
