// Stand-in for Shopify graphql-support (com.shopify.graphql.support; not served by any registry):
// a GraphQL ID value.
package com.shopify.graphql.support;

import java.io.Serializable;

public final class ID implements Serializable {
    private final String id;

    public ID(String id) {
        if (id == null) {
            throw new IllegalArgumentException("id can't be null");
        }
        this.id = id;
    }

    @Override
    public String toString() {
        return id;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ID && ((ID) other).id.equals(id);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }
}
