/*
 * Supplies the no-op click callback that AdapterNotificationHistory uses when it is built without
 * one: one shared instance takes a HistoryItem, ignores it and returns Unit.
 */
package com.bratelor.shopifymobileapp.ui.notificationHistory;

import com.bratelor.shopifymobileapp.repository.models.responseModel.HistoryItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class AdapterNotificationHistory$1 extends Lambda implements Function1 {
    public static final AdapterNotificationHistory$1 INSTANCE = new AdapterNotificationHistory$1();

    public AdapterNotificationHistory$1() {
        super(1);
    }

    @Override
    public Object invoke(Object o) {
        invoke((HistoryItem) o);
        return Unit.INSTANCE;
    }

    public final void invoke(HistoryItem historyItem) {
        // Default click handler does nothing
    }
}
