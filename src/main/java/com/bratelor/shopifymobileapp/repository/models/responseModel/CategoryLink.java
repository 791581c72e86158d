/*
 * Names the collection a category entry leads to, by id and by handle, both strings from the JSON;
 * either is null if its key is missing. It is Serializable, like the CategoryCollection that holds
 * it.
 */
package com.bratelor.shopifymobileapp.repository.models.responseModel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class CategoryLink implements Serializable {
    @SerializedName("id")
    private String id;
    @SerializedName("handle")
    private String handle;

    public final String getHandle() {
        return this.handle;
    }

    public final String getId() {
        return this.id;
    }

    public final void setHandle(String handle) {
        this.handle = handle;
    }

    public final void setId(String id) {
        this.id = id;
    }
}
