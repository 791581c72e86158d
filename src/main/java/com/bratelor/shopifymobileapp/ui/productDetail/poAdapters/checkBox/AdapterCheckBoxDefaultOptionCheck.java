/*
 * Provides one shared no-op (position, checked) callback, the default for AdapterCheckBox; the
 * boxed invoke unboxes both arguments, calls the primitive overload and returns Unit.
 */
package com.bratelor.shopifymobileapp.ui.productDetail.poAdapters.checkBox;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

final class AdapterCheckBoxDefaultOptionCheck extends Lambda<Unit> implements Function2<Integer, Boolean, Unit> {
    public static final AdapterCheckBoxDefaultOptionCheck INSTANCE = new AdapterCheckBoxDefaultOptionCheck();

    AdapterCheckBoxDefaultOptionCheck() {
        // Arity 2 matches Function2.
        super(2);
    }

    // No-op default callback
    public final void invoke(int position, boolean checked) {

    }

    @Override
    public Unit invoke(Integer param1, Boolean param2) {
        invoke(param1.intValue(), param2.booleanValue());
        return Unit.INSTANCE;
    }
}
