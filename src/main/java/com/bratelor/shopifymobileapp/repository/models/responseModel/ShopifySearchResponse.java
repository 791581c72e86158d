/*
 * Search reply read along the path data, shop, products. The shop object reuses
 * ShopifyCollectionByHandle because both carry just a products connection.
 */
package com.bratelor.shopifymobileapp.repository.models.responseModel;

import com.google.gson.annotations.SerializedName;

public final class ShopifySearchResponse {
    @SerializedName("data")
    private Data data;

    public final Data getData() {
        return this.data;
    }

    public final void setData(Data data) {
        this.data = data;
    }

    /**
     * The field is named data but bound to the key shop, so getData().getData() walks from the
     * root data object to the shop.
     */
    public static final class Data {
        /**
         * The shop root field; its products are the search results.
         */
        @SerializedName("shop")
        private ShopifyCollectionByHandle data;

        public final ShopifyCollectionByHandle getData() {
            return this.data;
        }

        public final void setData(ShopifyCollectionByHandle data) {
            this.data = data;
        }
    }
}
