// Stand-in for Shopify graphql-support (com.shopify.graphql.support; not served by any registry):
// an input-object field that is either left out or set (possibly to null).
package com.shopify.graphql.support;

import java.io.Serializable;

public final class Input<T> implements Serializable {
    private final T value;
    private final boolean defined;

    private Input(T value, boolean defined) {
        this.value = value;
        this.defined = defined;
    }

    /** Set to {@code value}, written even when it is null. */
    public static <T> Input<T> value(T value) {
        return new Input<>(value, true);
    }

    /** Set to {@code value}, or left out when it is null. */
    public static <T> Input<T> optional(T value) {
        return value != null ? value(value) : undefined();
    }

    /** Left out of the input object. */
    public static <T> Input<T> undefined() {
        return new Input<>(null, false);
    }

    public T getValue() {
        return value;
    }

    public boolean isDefined() {
        return defined;
    }
}
