/*
 * Unwraps the reply path data.node.order.id through three nested types, one per level. Any level
 * is null when its key is missing, so code that reaches the order id must check data, node and
 * order in turn. A null at any step means the id is absent.
 */
package com.bratelor.shopifymobileapp.repository.models.responseModel;

import com.google.gson.annotations.SerializedName;

public final class CheckCheckoutResponse {
    @SerializedName("data")
    private Data data;

    public final Data getData() {
        return this.data;
    }

    public final void setData(Data data) {
        this.data = data;
    }

    public static final class Data {
        @SerializedName("node")
        private Node node;

        public final Node getNode() {
            return this.node;
        }

        public final void setNode(Node node) {
            this.node = node;
        }
    }

    public static final class Node {
        @SerializedName("order")
        private Order order;

        public final Order getOrder() {
            return this.order;
        }

        public final void setOrder(Order order) {
            this.order = order;
        }
    }

    /**
     * The order id is kept as a string, as the JSON gives it.
     */
    public static final class Order {
        @SerializedName("id")
        private String id;

        public final String getId() {
            return this.id;
        }

        public final void setId(String id) {
            this.id = id;
        }
    }
}
