/*
 * One metafield: namespace and key name it, and value holds its content as text. A JSON number or
 * boolean value is read as its text, e.g. 5 becomes "5".
 */
package com.bratelor.shopifymobileapp.repository.models.responseModel;

import com.google.gson.annotations.SerializedName;

public final class MetaField {
    @SerializedName("key")
    private String key;
    @SerializedName("namespace")
    private String namespace;
    @SerializedName("value")
    private String value;

    public final String getKey() {
        return this.key;
    }

    public final String getNamespace() {
        return this.namespace;
    }

    public final String getValue() {
        return this.value;
    }
}
