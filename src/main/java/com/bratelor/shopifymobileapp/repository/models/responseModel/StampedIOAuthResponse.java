/*
 * Stamped.io reply listing stores, each read down to a numeric id. The nested Store class is
 * static so Gson can build it directly.
 */
package com.bratelor.shopifymobileapp.repository.models.responseModel;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public final class StampedIOAuthResponse {
    @SerializedName("storesList")
    private ArrayList<Store> storesList;

    public final ArrayList<Store> getStoresList() {
        return this.storesList;
    }

    public final void setStoresList(ArrayList<Store> storesList) {
        this.storesList = storesList;
    }

    public static final class Store {
        /**
         * A primitive long, so a store entry without an id reads as 0.
         */
        @SerializedName("id")
        private long id;

        public final long getId() {
            return this.id;
        }

        public final void setId(long id) {
            this.id = id;
        }
    }
}
