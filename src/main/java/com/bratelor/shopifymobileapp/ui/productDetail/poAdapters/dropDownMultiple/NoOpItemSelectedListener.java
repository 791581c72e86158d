/*
 * Acts as the row-tap callback chosen by the default-argument constructor; it accepts any
 * position, including null, and does nothing.
 */
package com.bratelor.shopifymobileapp.ui.productDetail.poAdapters.dropDownMultiple;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

final class NoOpItemSelectedListener extends Lambda<Unit> implements Function1<Integer, Unit> {
    NoOpItemSelectedListener() {
        super(1);
    }

    @NotNull
    public Unit invoke( Integer position) {
        return Unit.INSTANCE;
    }

}
