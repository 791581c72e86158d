package com.bratelor.shopifymobileapp.repository.models.responseModel;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Shopify admin metafields of a customer, product or variant.
 */
public final class MetaFieldsResponse {
    @SerializedName("metafields")
    private ArrayList<MetaField> fields;

    public final ArrayList<MetaField> getFields() {
        return this.fields;
    }
}
