/*
 * Maps the nested order-history JSON onto one small class per level, along the path data,
 * customer, orders and then edges plus pageInfo. Gson leaves any level null when its key is
 * missing, so callers check each step before they reach the edges list or the paging flag.
 */
package com.bratelor.shopifymobileapp.repository.models.responseModel;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public final class OrdersResponse {
    @SerializedName("data")
    private Data data;

    public final Data getData() {
        return this.data;
    }

    public static final class Data {
        @SerializedName("customer")
        private Customer customer;

        public final Customer getCustomer() {
            return this.customer;
        }
    }

    public static final class Customer {
        @SerializedName("orders")
        private Orders orders;

        public final Orders getOrders() {
            return this.orders;
        }
    }

    public static final class Orders {
        @SerializedName("edges")
        private ArrayList<OrdersEdge> edges;
        @SerializedName("pageInfo")
        private PageInfo pageInfo;

        public final ArrayList<OrdersEdge> getEdges() {
            return this.edges;
        }

        public final PageInfo getPageInfo() {
            return this.pageInfo;
        }
    }
}
