/*
 * Supplies one shared no-op text callback, the default onTextWrite for AdapterDatePicker; the
 * generic invoke casts its argument to String, calls the typed overload and returns Unit.
 */
package com.bratelor.shopifymobileapp.ui.productDetail.poAdapters.datePicker;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

final class AdapterDatePickerDefaultTextWrite extends Lambda implements Function1 {
    public static final AdapterDatePickerDefaultTextWrite INSTANCE = new AdapterDatePickerDefaultTextWrite();

    AdapterDatePickerDefaultTextWrite() {
        super(1);
    }

    @Override
    public Object invoke(Object o) {
        invoke((String) o);
        return Unit.INSTANCE;
    }

    // No-op default callback
    public final void invoke(String text) {
    }
}
