/*
 * Holds the filter, the product list and the page count from one result page.
 */
package com.bratelor.shopifymobileapp.repository.models.responseModel;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * One page of Boost Commerce filter results.
 */
public final class SearchData {
    @SerializedName("filter")
    private Filter filter;
    /**
     * Null, not empty, when the products key is missing.
     */
    @SerializedName("products")
    private ArrayList<SearchProducts> products;
    /**
     * A primitive int, so a reply without total_page reads as 0 pages, and callers comparing the
     * current page against it get that 0.
     */
    @SerializedName("total_page")
    private int totalPage;

    public final Filter getFilter() {
        return this.filter;
    }

    public final ArrayList<SearchProducts> getProducts() {
        return this.products;
    }

    public final int getTotalPage() {
        return this.totalPage;
    }

    public final void setFilter(Filter filter) {
        this.filter = filter;
    }

    public final void setProducts(ArrayList<SearchProducts> products) {
        this.products = products;
    }

    public final void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }
}
