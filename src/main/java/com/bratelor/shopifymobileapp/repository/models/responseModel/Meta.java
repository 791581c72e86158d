/*
 * Carries the pagination block of a paged order search. It is Serializable because the page
 * holding it is passed between screens.
 */
package com.bratelor.shopifymobileapp.repository.models.responseModel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class Meta implements Serializable {
    @SerializedName("pagination")
    private PrderPagination pagination;

    public final PrderPagination getPagination() {
        return this.pagination;
    }
}
