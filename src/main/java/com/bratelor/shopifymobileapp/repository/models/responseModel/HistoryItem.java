package com.bratelor.shopifymobileapp.repository.models.responseModel;

import com.google.gson.annotations.SerializedName;

/**
 * One sent notification. action holds a NotificationAction as JSON text; image is untyped and
 * is read the same way.
 */
public final class HistoryItem {
    @SerializedName("action")
    private String action;
    @SerializedName("body")
    private String body;
    @SerializedName("heading")
    private String heading;
    @SerializedName("image")
    private Object image;

    public final String getAction() {
        return this.action;
    }

    public final String getBody() {
        return this.body;
    }

    public final String getHeading() {
        return this.heading;
    }

    public final Object getImage() {
        return this.image;
    }
}
