/*
 * A shared one-argument callback that accepts a row position, does nothing and returns Unit. It is
 * used when no item-selected listener is given, so taps have no effect.
 */
package com.bratelor.shopifymobileapp.ui.productDetail.poAdapters.dropDown;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

public final class NoOpItemSelectedListener extends Lambda implements Function1 {
    public static final NoOpItemSelectedListener INSTANCE = new NoOpItemSelectedListener();

    public NoOpItemSelectedListener() {
        super(1);
    }

    @Override
    public Object invoke(Object o) {
        invoke((Integer) o);
        return Unit.INSTANCE;
    }

    public final void invoke(Integer position) {
    }
}
