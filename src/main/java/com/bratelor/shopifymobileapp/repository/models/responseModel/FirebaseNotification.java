/*
 * Carries the link payload of a push message as four strings read by Gson. Any of handle, id,
 * title or type is null when its key is missing, so each needs a check before use.
 */
package com.bratelor.shopifymobileapp.repository.models.responseModel;

import com.google.gson.annotations.SerializedName;

/**
 * The "link" payload of a push message; type picks the screen that opens.
 */
public final class FirebaseNotification {
    @SerializedName("handle")
    private String handle;
    @SerializedName("id")
    private String id;
    @SerializedName("title")
    private String title;
    @SerializedName("type")
    private String type;

    public final String getHandle() {
        return this.handle;
    }

    public final String getId() {
        return this.id;
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getType() {
        return this.type;
    }
}
