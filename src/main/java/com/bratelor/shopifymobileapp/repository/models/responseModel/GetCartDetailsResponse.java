/*
 * Maps the volume discount reply: discounts holds the cart totals, a display flag and a Cart whose
 * items list per-line prices and messages. Every price is a String, so callers parse it
 * themselves. Gson leaves any missing object or list null, so each level of discounts, cart and
 * items needs a null check.
 */
package com.bratelor.shopifymobileapp.repository.models.responseModel;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The volume discount app's reply for a cart. Prices are formatted text that may hold commas.
 */
public final class GetCartDetailsResponse {
    @SerializedName("discounts")
    private Discounts discounts;

    public final Discounts getDiscounts() {
        return this.discounts;
    }

    public static final class Discounts {
        @SerializedName("cart")
        private Cart cart;
        /**
         * Like the other totals, this is formatted text such as "1,234.50". Remove the commas
         * first, because Double.parseDouble rejects "1,234.50" but accepts "1234.50".
         */
        @SerializedName("discountedPriceTotal")
        private String discountedPriceTotal;
        /**
         * Primitive, so a missing key reads as false.
         */
        @SerializedName("discountShow")
        private boolean discountShow;
        @SerializedName("originalPriceTotal")
        private String originalPriceTotal;
        /**
         * Another formatted price string. The same comma rule applies before any arithmetic.
         */
        @SerializedName("withDiscount")
        private String withDiscount;

        public final Cart getCart() {
            return this.cart;
        }

        public final String getDiscountedPriceTotal() {
            return this.discountedPriceTotal;
        }

        public final boolean getDiscountShow() {
            return this.discountShow;
        }

        public final String getOriginalPriceTotal() {
            return this.originalPriceTotal;
        }

        public final String getWithDiscount() {
            return this.withDiscount;
        }
    }

    public static final class Cart {
        @SerializedName("items")
        private ArrayList<Item> items;

        public final ArrayList<Item> getItems() {
            return this.items;
        }
    }

    public static final class Item {
        @SerializedName("discountedLinePriceFormat")
        private String discountedLinePriceFormat;
        @SerializedName("discountedPriceFormat")
        private String discountedPriceFormat;
        @SerializedName("discountMessage")
        private String discountMessage;
        /**
         * key and variantId both come back for each item, so an item can be matched to a cart line
         * by either value.
         */
        @SerializedName("key")
        private String key;
        /**
         * Gson reads this value only under the exact key originalFriceFormat. Renaming the Java
         * field is harmless while the annotation keeps that text.
         */
        @SerializedName("originalFriceFormat")
        private String originalFriceFormat;
        /**
         * The only price here without Format in its name, yet it is still a String. Parse it, with
         * commas removed, before computing with it.
         */
        @SerializedName("originalLinePrice")
        private String originalLinePrice;
        @SerializedName("originalLinePriceFormat")
        private String originalLinePriceFormat;
        @SerializedName("variantId")
        private String variantId;

        public final String getDiscountedLinePriceFormat() {
            return this.discountedLinePriceFormat;
        }

        public final String getDiscountedPriceFormat() {
            return this.discountedPriceFormat;
        }

        public final String getDiscountMessage() {
            return this.discountMessage;
        }

        public final String getKey() {
            return this.key;
        }

        public final String getOriginalFriceFormat() {
            return this.originalFriceFormat;
        }

        public final String getOriginalLinePrice() {
            return this.originalLinePrice;
        }

        public final String getOriginalLinePriceFormat() {
            return this.originalLinePriceFormat;
        }

        public final String getVariantId() {
            return this.variantId;
        }
    }
}
