/*
 * Holds the name and value of a filled custom field. It is Serializable, so it can be written by
 * Java serialization together with an object that holds it.
 */
package com.bratelor.shopifymobileapp.repository.models.responseModel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class HulkReviewCustomField implements Serializable {
    @SerializedName("name")
    private String name;
    @SerializedName("value")
    private String value;

    public final String getName() {
        return this.name;
    }

    public final String getValue() {
        return this.value;
    }
}
