/*
 * Parses the wishlist service's reply: a message, an optional data object holding a uuid, and the
 * id of a list. Each key is read on its own, so a reply that lacks one leaves just that field
 * null.
 */
package com.bratelor.shopifymobileapp.repository.models.responseModel;

import com.google.gson.annotations.SerializedName;

public final class AdvancedWishListResponse {
    @SerializedName("message")
    private String message;
    @SerializedName("data")
    private ResponseData data;
    /**
     * The id of the list that a create call made.
     */
    @SerializedName("id")
    private String id;

    public final ResponseData getData() {
        return this.data;
    }

    public final String getId() {
        return this.id;
    }

    public final String getMessage() {
        return this.message;
    }

    public final void setData(ResponseData data) {
        this.data = data;
    }

    public final void setMessage(String message) {
        this.message = message;
    }

    /**
     * Holds the uuid nested under data, the same kind of key that the guest request bodies send in
     * their uuid field.
     */
    public static final class ResponseData {
        @SerializedName("uuid")
        private String uuid;

        public final String getUuid() {
            return this.uuid;
        }

        public final void setUuid(String uuid) {
            this.uuid = uuid;
        }
    }
}
