package com.bratelor.shopifymobileapp.repository.models.responseModel;

import com.google.gson.annotations.SerializedName;

/**
 * Shopify admin draft order reply; only the invoice URL is read.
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

        public final String getInvoiceUrl() {
            return this.invoiceUrl;
        }
    }
}
