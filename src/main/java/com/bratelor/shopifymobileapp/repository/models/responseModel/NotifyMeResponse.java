/*
 * Reads only statusMessage from the restock alert reply; Gson skips any other keys.
 */
package com.bratelor.shopifymobileapp.repository.models.responseModel;

import com.google.gson.annotations.SerializedName;

public final class NotifyMeResponse {
    @SerializedName("statusMessage")
    private String statusMessage;

    public final String getStatusMessage() {
        return this.statusMessage;
    }
}
