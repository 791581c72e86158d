/*
 * Do-nothing callback for a chosen filter index. FilterAdapter uses its shared INSTANCE when bit 1
 * of its constructor mask is set, and the generic invoke unboxes a Number.
 */
package com.bratelor.shopifymobileapp.ui.search;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class DefaultFilterSelect extends Lambda implements Function1 {
    public static final DefaultFilterSelect INSTANCE = new DefaultFilterSelect();

    public DefaultFilterSelect() {
        super(1);
    }

    @Override
    public Object invoke( Object obj) {
        invoke(((Number) obj).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(int i) {
    }
}
