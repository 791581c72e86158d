package com.bratelor.shopifymobileapp.repository.models.responseModel;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * One Boost Commerce filter option. values arrives either as a JSON array or as a single
 * object, so it stays untyped; callers parse it into data, which has no key of its own.
 */
public final class FilterOption {
    private ArrayList<FilterValue> data = new ArrayList<>();
    @SerializedName("displayType")
    private String displayType;
    @SerializedName("filterOptionId")
    private String filterOptionId;
    @SerializedName("filterType")
    private String filterType;
    @SerializedName("label")
    private String label;
    @SerializedName("selectType")
    private String selectType;
    @SerializedName("status")
    private String status;
    @SerializedName("values")
    private Object values;

    public final ArrayList<FilterValue> getData() {
        return this.data;
    }

    public final String getDisplayType() {
        return this.displayType;
    }

    public final String getFilterOptionId() {
        return this.filterOptionId;
    }

    public final String getLabel() {
        return this.label;
    }

    public final String getFilterType() {
        return this.filterType;
    }

    public final String getSelectType() {
        return this.selectType;
    }

    public final String getStatus() {
        return this.status;
    }

    public final Object getValues() {
        return this.values;
    }

    public final void setData(ArrayList<FilterValue> data) {
        this.data = data;
    }
}
