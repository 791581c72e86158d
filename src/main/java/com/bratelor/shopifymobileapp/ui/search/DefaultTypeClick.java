/*
 * Do-nothing callback for a tapped product type name, used by ProductTypeAdapter when no handler
 * is given. The generic invoke casts to String and returns Unit.
 */
package com.bratelor.shopifymobileapp.ui.search;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class DefaultTypeClick extends Lambda implements Function1 {
    public static final DefaultTypeClick INSTANCE = new DefaultTypeClick();

    public DefaultTypeClick() {
        super(1);
    }

    @Override
    public Object invoke(Object obj) {
        invoke((String) obj);
        return Unit.INSTANCE;
    }

    public final void invoke(String str) {
    }
}
