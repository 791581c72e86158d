/*
 * Gson unwraps the key draft_order into DraftOrder, mapping the snake_case keys invoice_url and
 * status onto camelCase fields.
 */
package com.bratelor.shopifymobileapp.repository.models.responseModel;

import com.google.gson.annotations.SerializedName;

/**
 * Shopify admin draft order reply: its invoice URL, and its status ("open", "invoice_sent", "completed").
 */
public final class DraftOrderModel {
    @SerializedName("draft_order")
    private DraftOrder draftOrder;

    public final DraftOrder getDraftOrder() {
        return this.draftOrder;
    }

    public static final class DraftOrder {
        @SerializedName("invoice_url")
        private String invoiceUrl;
        /**
         * status stays a plain string; no enum limits it to a fixed set of values.
         */
        @SerializedName("status")
        private String status;

        public final String getInvoiceUrl() {
            return this.invoiceUrl;
        }

        public final String getStatus() {
            return this.status;
        }
    }
}
