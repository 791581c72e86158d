/*
 * Do-nothing callback for a tapped suggestion string, used by AdapterSuggestions when no handler
 * is given. The generic invoke casts its argument to String and returns Unit.
 */
package com.bratelor.shopifymobileapp.ui.search;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class DefaultSuggestionClick extends Lambda implements Function1 {
    public static final DefaultSuggestionClick INSTANCE = new DefaultSuggestionClick();

    public DefaultSuggestionClick() {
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
