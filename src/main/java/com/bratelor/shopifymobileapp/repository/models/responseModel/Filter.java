package com.bratelor.shopifymobileapp.repository.models.responseModel;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The filter block of a Boost Commerce search or collection reply.
 */
public final class Filter {
    @SerializedName("options")
    private ArrayList<FilterOption> options;

    public final ArrayList<FilterOption> getOptions() {
        return this.options;
    }
}
