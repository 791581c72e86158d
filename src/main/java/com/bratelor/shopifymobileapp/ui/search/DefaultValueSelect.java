/*
 * Do-nothing callback for a chosen filter value index. FilterValueAdapter uses it when bit 2 of
 * its constructor mask is set, and the generic invoke unboxes a Number to int.
 */
package com.bratelor.shopifymobileapp.ui.search;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class DefaultValueSelect extends Lambda implements Function1 {
    public static final DefaultValueSelect INSTANCE = new DefaultValueSelect();

    public DefaultValueSelect() {
        super(1);
    }

    @Override
    public Object invoke(Object obj) {
        invoke(((Number) obj).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(int i) {
    }
}
