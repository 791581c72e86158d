/*
 * Holds per-variant product dimensions bound by Gson: a list of entries, each wrapping one product
 * whose variants carry length, width and height as text. There is no index or map, so finding a
 * variant's size means walking the entries to match the product id, then that product's variants
 * to match the variant id, with null checks at each level.
 */
package com.bratelor.shopifymobileapp.repository.models.responseModel;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public final class AppSizeLink {
    /**
     * Null when "sizeLink" is absent, and the getter returns this same list.
     */
    @SerializedName("sizeLink")
    private ArrayList<SizeLinkEntry> sizeLink;

    public final ArrayList<SizeLinkEntry> getSizeLink() {
        return this.sizeLink;
    }

    public final void setSizeLink(ArrayList<SizeLinkEntry> sizeLink) {
        this.sizeLink = sizeLink;
    }

    /**
     * Adds one level of nesting: JSON [{"product": {...}}] binds to one entry whose getProduct()
     * holds the id and variants.
     */
    public static final class SizeLinkEntry {
        @SerializedName("product")
        private SizeLinkProduct product;

        public final SizeLinkProduct getProduct() {
            return this.product;
        }

        public final void setProduct(SizeLinkProduct product) {
            this.product = product;
        }
    }

    public static final class SizeLinkProduct {
        @SerializedName("id")
        private String id;
        @SerializedName("variants")
        private ArrayList<SizeLinkVariant> variants;

        public final String getId() {
            return this.id;
        }

        public final ArrayList<SizeLinkVariant> getVariants() {
            return this.variants;
        }

        public final void setId(String id) {
            this.id = id;
        }

        public final void setVariants(ArrayList<SizeLinkVariant> variants) {
            this.variants = variants;
        }
    }

    public static final class SizeLinkVariant {
        @SerializedName("id")
        private String id;
        /**
         * The dimensions are strings with no unit given here. Double.parseDouble("12.5") gives
         * 12.5, and a non-numeric value throws NumberFormatException.
         */
        @SerializedName("productLength")
        private String productLength;
        @SerializedName("productWidth")
        private String productWidth;
        @SerializedName("productHeight")
        private String productHeight;

        public final String getId() {
            return this.id;
        }

        public final String getProductHeight() {
            return this.productHeight;
        }

        public final String getProductLength() {
            return this.productLength;
        }

        public final String getProductWidth() {
            return this.productWidth;
        }

        public final void setId(String id) {
            this.id = id;
        }

        public final void setProductHeight(String productHeight) {
            this.productHeight = productHeight;
        }

        public final void setProductLength(String productLength) {
            this.productLength = productLength;
        }

        public final void setProductWidth(String productWidth) {
            this.productWidth = productWidth;
        }
    }
}
