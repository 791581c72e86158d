/*
 * Models one line item of an order in the GraphQL edge/node shape: node holds the quantity and
 * title, and its variant holds the price, the variant title and the image. Node, Variant and Image
 * also implement Serializable, since writing an ItemEdge out reaches each of them and any
 * non-serializable one would make the write fail.
 */
package com.bratelor.shopifymobileapp.repository.models.responseModel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A line item of an order in the order history; Serializable like the order that holds it.
 */
public final class ItemEdge implements Serializable {
    @SerializedName("node")
    private Node node;

    public final Node getNode() {
        return this.node;
    }

    public static final class Node implements Serializable {
        @SerializedName("quantity")
        private int quantity;
        @SerializedName("title")
        private String title;
        @SerializedName("variant")
        private Variant variant;

        public final int getQuantity() {
            return this.quantity;
        }

        public final String getTitle() {
            return this.title;
        }

        public final Variant getVariant() {
            return this.variant;
        }
    }

    public static final class Variant implements Serializable {
        /**
         * Null when the variant has no image key, so check it before calling getOriginalSrc.
         */
        @SerializedName("image")
        private Image image;
        /**
         * The price is kept as the text sent; a JSON number here is also read as its text, e.g.
         * 19.5 becomes "19.5".
         */
        @SerializedName("price")
        private String price;
        @SerializedName("title")
        private String title;

        public final Image getImage() {
            return this.image;
        }

        public final String getPrice() {
            return this.price;
        }

        public final String getTitle() {
            return this.title;
        }
    }

    public static final class Image implements Serializable {
        @SerializedName("originalSrc")
        private String originalSrc;

        public final String getOriginalSrc() {
            return this.originalSrc;
        }
    }
}
