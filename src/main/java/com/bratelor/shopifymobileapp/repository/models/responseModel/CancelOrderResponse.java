/*
 * Holds the answer to an order cancellation: notice and errors, each read by Gson as a single
 * string.
 */
package com.bratelor.shopifymobileapp.repository.models.responseModel;

import com.google.gson.annotations.SerializedName;

public final class CancelOrderResponse {
    @SerializedName("notice")
    private String notice;
    /**
     * A plain string, not a list; it is null when the reply has no errors key.
     */
    @SerializedName("errors")
    private String errors;

    public final String getErrors() {
        return this.errors;
    }

    public final String getNotice() {
        return this.notice;
    }

    public final void setErrors(String errors) {
        this.errors = errors;
    }

    public final void setNotice(String notice) {
        this.notice = notice;
    }
}
