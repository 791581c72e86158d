/*
 * Maps one product of a filtered collection response: the Product with its variants and media,
 * plus the options list. Gson fills the nested types, and getters only return what was parsed.
 * Fields left without a key in the JSON stay null.
 */
package com.bratelor.shopifymobileapp.repository.models.responseModel;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * One product of a filtered collection page, as the theme's JSON view writes it: the product
 * object (prices in cents) and its options with their values.
 */
public final class FilteredProductModel {
    /**
     * Gson leaves this list null when options_with_values is missing, so check for null before
     * iterating.
     */
    @SerializedName("options_with_values")
    private ArrayList<OptionWithValues> optionsWithValues;
    @SerializedName("product")
    private Product product;

    public final ArrayList<OptionWithValues> getOptionsWithValues() {
        return this.optionsWithValues;
    }

    public final Product getProduct() {
        return this.product;
    }

    /**
     * The product part of the entry. Its variants and media are lists that are null when their
     * keys are absent.
     */
    public static final class Product {
        @SerializedName("id")
        private String id;
        @SerializedName("media")
        private ArrayList<Media> media;
        @SerializedName("title")
        private String title;
        @SerializedName("variants")
        private ArrayList<Variant> variants;
        @SerializedName("vendor")
        private String vendor;

        public final String getId() {
            return this.id;
        }

        public final ArrayList<Media> getMedia() {
            return this.media;
        }

        public final String getTitle() {
            return this.title;
        }

        public final ArrayList<Variant> getVariants() {
            return this.variants;
        }

        public final String getVendor() {
            return this.vendor;
        }
    }

    /**
     * price and compareAtPrice are kept as text. Since prices are in cents, a price of "1999" must
     * be parsed and divided by 100 to give 19.99 before it is shown or compared.
     */
    public static final class Variant {
        @SerializedName("compare_at_price")
        private String compareAtPrice;
        @SerializedName("id")
        private String id;
        @SerializedName("price")
        private String price;
        @SerializedName("title")
        private String title;
        /**
         * Boxed Double, so a missing weight reads as null and unboxing it without a check throws.
         */
        @SerializedName("weight")
        private Double weight;

        public final String getCompareAtPrice() {
            return this.compareAtPrice;
        }

        public final String getId() {
            return this.id;
        }

        public final String getPrice() {
            return this.price;
        }

        public final String getTitle() {
            return this.title;
        }

        public final Double getWeight() {
            return this.weight;
        }
    }

    /**
     * The JSON key src fills the field named media, so getMedia returns the src text of one media
     * entry.
     */
    public static final class Media {
        @SerializedName("src")
        private String media;

        public final String getMedia() {
            return this.media;
        }
    }
}
