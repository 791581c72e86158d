/*
 * Holds one order from a customer's order history as Gson parses it: the edge carries a paging
 * cursor and a Node with the order's id, number, date, line items, shipping address and prices.
 * Node, LineItems and Money implement Serializable along with the edge because Java serialization
 * writes the whole object graph, so every type reachable from an edge must be serializable too.
 * There are only getters, so every value comes from parsing.
 */
package com.bratelor.shopifymobileapp.repository.models.responseModel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * An order of the customer's order history. Serializable, as it is passed to the order
 * screen; the cursor marks where the next page starts.
 */
public final class OrdersEdge implements Serializable {
    @SerializedName("cursor")
    private String cursor;
    /**
     * Gson leaves the node null when its key is missing, so callers check it before reading any
     * order field.
     */
    @SerializedName("node")
    private Node node;

    public final String getCursor() {
        return this.cursor;
    }

    public final Node getNode() {
        return this.node;
    }

    public static final class Node implements Serializable {
        @SerializedName("id")
        private String id;
        @SerializedName("lineItems")
        private LineItems lineItems;
        @SerializedName("orderNumber")
        private Integer orderNumber;
        @SerializedName("processedAt")
        private String processedAt;
        @SerializedName("shippingAddress")
        private AddressNode shippingAddress;
        /**
         * Subtotal and total arrive as strings and stay unparsed, so callers convert them before
         * doing arithmetic.
         */
        @SerializedName("subtotalPrice")
        private String subtotalPrice;
        @SerializedName("totalPrice")
        private String totalPrice;
        /**
         * Unlike the two totals, shipping is wrapped in a Money object, so its value is read as
         * getTotalShippingPriceV2().getAmount().
         */
        @SerializedName("totalShippingPriceV2")
        private Money totalShippingPriceV2;

        public final String getId() {
            return this.id;
        }

        public final LineItems getLineItems() {
            return this.lineItems;
        }

        public final Integer getOrderNumber() {
            return this.orderNumber;
        }

        public final String getProcessedAt() {
            return this.processedAt;
        }

        public final AddressNode getShippingAddress() {
            return this.shippingAddress;
        }

        public final String getSubtotalPrice() {
            return this.subtotalPrice;
        }

        public final String getTotalPrice() {
            return this.totalPrice;
        }

        public final Money getTotalShippingPriceV2() {
            return this.totalShippingPriceV2;
        }
    }

    public static final class LineItems implements Serializable {
        @SerializedName("edges")
        private ArrayList<ItemEdge> edges;

        public final ArrayList<ItemEdge> getEdges() {
            return this.edges;
        }
    }

    public static final class Money implements Serializable {
        @SerializedName("amount")
        private String amount;

        public final String getAmount() {
            return this.amount;
        }
    }
}
