package com.bratelor.shopifymobileapp.repository.models.responseModel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Paging state of a Storefront connection.
 */
public final class PageInfo implements Serializable {
    /**
     * Callers read this flag both as hasNextPage and as isHasNextPage, so both getters return it.
     */
    @SerializedName("hasNextPage")
    private boolean hasNextPage;

    public final boolean getHasNextPage() {
        return this.hasNextPage;
    }

    public final boolean isHasNextPage() {
        return this.hasNextPage;
    }

    public final void setHasNextPage(boolean hasNextPage) {
        this.hasNextPage = hasNextPage;
    }
}
