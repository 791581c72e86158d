/*
 * Holds order minimums bound by Gson from JSON: one CartLimits object for the whole cart, plus a
 * list of ProductLimit entries that each tie a minimum quantity to one LimitedProduct by id and
 * title. Gson fills the fields directly by reflection, so the setters matter only to code that
 * builds or edits a model by hand. Every minimum is kept as a String, so a reader must parse it
 * before comparing it with a cart.
 */
package com.bratelor.shopifymobileapp.repository.models.responseModel;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public final class AppOrderLimits {
    @SerializedName("cartLimits")
    private CartLimits cartLimits;
    @SerializedName("productLimits")
    private ArrayList<ProductLimit> productLimits;

    public final CartLimits getCartLimits() {
        return this.cartLimits;
    }

    /**
     * Returns the stored list itself, so adding or removing entries through it changes this
     * object.
     */
    public final ArrayList<ProductLimit> getProductLimits() {
        return this.productLimits;
    }

    public final void setCartLimits(CartLimits cartLimits) {
        this.cartLimits = cartLimits;
    }

    public final void setProductLimits(ArrayList<ProductLimit> productLimits) {
        this.productLimits = productLimits;
    }

    public static final class CartLimits {
        /**
         * Gson also accepts a JSON number here and stores its text, so 50 arrives as "50".
         * Double.parseDouble("10.50") gives 10.5, and a non-numeric value makes it throw
         * NumberFormatException.
         */
        @SerializedName("minimumCartAmount")
        private String minimumCartAmount;
        @SerializedName("minimumCartQuantity")
        private String minimumCartQuantity;
        @SerializedName("minimumCartWeight")
        private String minimumCartWeight;

        public final String getMinimumCartAmount() {
            return this.minimumCartAmount;
        }

        public final String getMinimumCartQuantity() {
            return this.minimumCartQuantity;
        }

        public final String getMinimumCartWeight() {
            return this.minimumCartWeight;
        }

        public final void setMinimumCartAmount(String minimumCartAmount) {
            this.minimumCartAmount = minimumCartAmount;
        }

        public final void setMinimumCartQuantity(String minimumCartQuantity) {
            this.minimumCartQuantity = minimumCartQuantity;
        }

        public final void setMinimumCartWeight(String minimumCartWeight) {
            this.minimumCartWeight = minimumCartWeight;
        }
    }

    public static final class ProductLimit {
        /**
         * Applies to the single LimitedProduct held in products, not to a list of products.
         */
        @SerializedName("minimumProductQuantity")
        private String minimumProductQuantity;
        @SerializedName("products")
        private LimitedProduct products;

        public final String getMinimumProductQuantity() {
            return this.minimumProductQuantity;
        }

        public final LimitedProduct getProducts() {
            return this.products;
        }

        public final void setMinimumProductQuantity(String minimumProductQuantity) {
            this.minimumProductQuantity = minimumProductQuantity;
        }

        public final void setProducts(LimitedProduct products) {
            this.products = products;
        }
    }

    public static final class LimitedProduct {
        @SerializedName("id")
        private String id;
        @SerializedName("title")
        private String title;

        public final String getId() {
            return this.id;
        }

        public final String getTitle() {
            return this.title;
        }

        public final void setId(String id) {
            this.id = id;
        }

        public final void setTitle(String title) {
            this.title = title;
        }
    }
}
