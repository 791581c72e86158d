package com.bratelor.shopifymobileapp.repository.models.responseModel;

import com.google.gson.annotations.SerializedName;

public final class PrderPagination {
    @SerializedName("total_pages")
    private Integer totalPages;

    public final Integer getTotalPages() {
        return this.totalPages;
    }

    public final void setTotalPages(Integer totalPages) {
        this.totalPages = totalPages;
    }
}
