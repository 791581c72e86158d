/*
 * Reads total_pages into a boxed Integer, so a missing key gives null rather than 0 and callers
 * must check before unboxing.
 */
package com.bratelor.shopifymobileapp.repository.models.responseModel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class PrderPagination implements Serializable {
    @SerializedName("total_pages")
    private Integer totalPages;

    public final Integer getTotalPages() {
        return this.totalPages;
    }

    public final void setTotalPages(Integer totalPages) {
        this.totalPages = totalPages;
    }
}
