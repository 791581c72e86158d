/*
 * Do-nothing slider callback, which FilterValueAdapter uses when bit 3 of its mask is set. The
 * generic invoke unboxes two floats and an int, then returns Unit.
 */
package com.bratelor.shopifymobileapp.ui.search;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Lambda;

public final class DefaultValueSlide extends Lambda implements Function3 {
    public static final DefaultValueSlide INSTANCE = new DefaultValueSlide();

    public DefaultValueSlide() {
        super(3);
    }

    @Override
    public Object invoke(Object obj, Object obj2, Object obj3) {
        invoke(((Number) obj).floatValue(), ((Number) obj2).floatValue(), ((Number) obj3).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(float f, float f2, int i) {
    }
}
