/*
 * Holds one product collection: its id, handle, title and products, mapped by Gson from keys of
 * the same names.
 */
package com.bratelor.shopifymobileapp.repository.models.responseModel;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public final class Collection {
    @SerializedName("id")
    private String id;
    @SerializedName("handle")
    private String handle;
    @SerializedName("title")
    private String title;
    /**
     * Null, not empty, when the reply has no products key; the setter lets the list be replaced
     * after loading.
     */
    @SerializedName("products")
    private ArrayList<Product> products;

    public final String getHandle() {
        return this.handle;
    }

    public final String getId() {
        return this.id;
    }

    public final ArrayList<Product> getProducts() {
        return this.products;
    }

    public final String getTitle() {
        return this.title;
    }

    public final void setHandle(String handle) {
        this.handle = handle;
    }

    public final void setId(String id) {
        this.id = id;
    }

    public final void setProducts(ArrayList<Product> products) {
        this.products = products;
    }

    public final void setTitle(String title) {
        this.title = title;
    }
}
