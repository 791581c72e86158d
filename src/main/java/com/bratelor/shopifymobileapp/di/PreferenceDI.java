/*
 * Gives access to a SharedPreferences instance taken from Koin's global context and resolved once,
 * on first use.
 */
package com.bratelor.shopifymobileapp.di;

import org.koin.core.Koin;
import org.koin.core.KoinApplication;
import org.koin.core.KoinComponent;

import android.content.SharedPreferences;

import org.koin.core.context.GlobalContext;

import kotlin.LazyKt;

import kotlin.Lazy;

public final class PreferenceDI implements KoinComponent {
    /**
     * getKoin runs while this field initializes, so constructing PreferenceDI before Koin starts
     * throws IllegalStateException; the root scope is captured then, and the lookup waits for the
     * first getPreferences call.
     */
    private final Lazy preferencesDelegate = LazyKt.lazy(new PreferenceDI$special$$inlined$inject$default$1(getKoin().getRootScope(), null, null));

    public final SharedPreferences getPreferences() {
        return (SharedPreferences) this.preferencesDelegate.getValue();
    }

    @Override
    public Koin getKoin() {
        KoinApplication koinApplication = GlobalContext.getOrNull();
        if (koinApplication == null) {
            throw new IllegalStateException("KoinApplication has not been started");
        }
        return koinApplication.getKoin();
    }
}
