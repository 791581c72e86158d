/*
 * Wraps the notification history reply: history keeps the reply's order and is null without the
 * key, and message holds the server's accompanying text.
 */
package com.bratelor.shopifymobileapp.repository.models.responseModel;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public final class NotificationHistoryResponse {
    @SerializedName("history")
    private ArrayList<HistoryItem> history;
    @SerializedName("message")
    private String message;

    public final ArrayList<HistoryItem> getHistory() {
        return this.history;
    }

    public final String getMessage() {
        return this.message;
    }
}
