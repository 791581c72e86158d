/*
 * Mirrors the nested JSON path data, shop, collectionByHandle, products for a collection's product
 * list. A caller walks getData().getShop().getCollectionByHandle().getProducts(), and any level
 * may be null if its key is missing.
 */
package com.bratelor.shopifymobileapp.repository.models.responseModel;

import com.google.gson.annotations.SerializedName;

public final class ShopifyProductListResponse {
    @SerializedName("data")
    private Data data;

    public final Data getData() {
        return this.data;
    }

    public final void setData(Data data) {
        this.data = data;
    }

    /**
     * Static nested, so Gson can create it without an enclosing instance.
     */
    public static final class Data {
        @SerializedName("shop")
        private Shop shop;

        public final Shop getShop() {
            return this.shop;
        }

        public final void setShop(Shop shop) {
            this.shop = shop;
        }
    }

    public static final class Shop {
        @SerializedName("collectionByHandle")
        private ShopifyCollectionByHandle collectionByHandle;

        public final ShopifyCollectionByHandle getCollectionByHandle() {
            return this.collectionByHandle;
        }

        public final void setCollectionByHandle(ShopifyCollectionByHandle collectionByHandle) {
            this.collectionByHandle = collectionByHandle;
        }
    }
}
