/*
 * Holds one product entry for list screens: the fields read from the JSON, such as id, handle,
 * title, vendor, availability, images, variants, option values, collections and tags, plus three
 * fields that code fills in afterwards. Every field has a setter, so a Storefront product can be
 * copied into this shape field by field, and review counts, ratings and cursors can be attached
 * later.
 */
package com.bratelor.shopifymobileapp.repository.models.responseModel;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * A product of a Boost Commerce list, or a Storefront product mapped to that shape.
 */
public final class SearchProducts {
    /**
     * A primitive boolean, so an entry whose JSON lacks available reads as unavailable.
     */
    @SerializedName("available")
    private boolean available;
    /**
     * Null rather than empty when the key is missing, and each ProductCollection keeps only a
     * handle.
     */
    @SerializedName("collections")
    private ArrayList<ProductCollection> collections;
    /**
     * Number of Stamped.io reviews, filled in after the list loads. Not part of the JSON.
     */
    private int count;
    /**
     * Storefront cursor of the product edge this entry was made from; paging goes on after the last
     * one. Not part of the JSON.
     */
    private String cursors;
    @SerializedName("handle")
    private String handle;
    @SerializedName("id")
    private String id;
    @SerializedName("images")
    private Images images;
    @SerializedName("options_with_values")
    private ArrayList<OptionsWithValues> optionsWithValues;
    /**
     * original_tags and tags are two separate lists kept side by side. Nothing here keeps them in
     * step, so setting one leaves the other unchanged.
     */
    @SerializedName("original_tags")
    private ArrayList<String> originalTags;
    /**
     * Average Stamped.io rating, filled in after the list loads. Not part of the JSON.
     */
    private double rating;
    @SerializedName("tags")
    private ArrayList<String> tags;
    @SerializedName("title")
    private String title;
    /**
     * variants and optionsWithValues are null when absent, so callers check before indexing into
     * them.
     */
    @SerializedName("variants")
    private ArrayList<Variants> variants;
    @SerializedName("vendor")
    private String vendor;

    public final boolean getAvailable() {
        return this.available;
    }

    public final ArrayList<ProductCollection> getCollections() {
        return this.collections;
    }

    public final int getCount() {
        return this.count;
    }

    public final String getCursors() {
        return this.cursors;
    }

    public final String getHandle() {
        return this.handle;
    }

    public final String getId() {
        return this.id;
    }

    public final Images getImages() {
        return this.images;
    }

    public final ArrayList<OptionsWithValues> getOptionsWithValues() {
        return this.optionsWithValues;
    }

    public final ArrayList<String> getOriginalTags() {
        return this.originalTags;
    }

    public final double getRating() {
        return this.rating;
    }

    public final ArrayList<String> getTags() {
        return this.tags;
    }

    public final String getTitle() {
        return this.title;
    }

    public final ArrayList<Variants> getVariants() {
        return this.variants;
    }

    public final String getVendor() {
        return this.vendor;
    }

    public final void setAvailable(boolean available) {
        this.available = available;
    }

    public final void setCollections(ArrayList<ProductCollection> collections) {
        this.collections = collections;
    }

    /**
     * count and rating both start at 0, so an entry whose reviews have not been attached yet shows
     * zero rather than null.
     */
    public final void setCount(int count) {
        this.count = count;
    }

    /**
     * Must be set on each entry built from a Storefront edge, because paging continues after the
     * last entry's cursor, and a null there leaves no cursor for the next request.
     */
    public final void setCursors(String cursors) {
        this.cursors = cursors;
    }

    public final void setHandle(String handle) {
        this.handle = handle;
    }

    public final void setId(String id) {
        this.id = id;
    }

    public final void setImages(Images images) {
        this.images = images;
    }

    public final void setOptionsWithValues(ArrayList<OptionsWithValues> optionsWithValues) {
        this.optionsWithValues = optionsWithValues;
    }

    public final void setOriginalTags(ArrayList<String> originalTags) {
        this.originalTags = originalTags;
    }

    public final void setRating(double rating) {
        this.rating = rating;
    }

    public final void setTags(ArrayList<String> tags) {
        this.tags = tags;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final void setVariants(ArrayList<Variants> variants) {
        this.variants = variants;
    }

    public final void setVendor(String vendor) {
        this.vendor = vendor;
    }

    /**
     * Nested type for one entry of the collections list; only its handle is read from the JSON.
     */
    public static final class ProductCollection {
        @SerializedName("handle")
        private String handle;

        public final String getHandle() {
            return this.handle;
        }

        public final void setHandle(String handle) {
            this.handle = handle;
        }
    }
}
