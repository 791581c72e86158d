package com.bratelor.shopifymobileapp.di;

import af.Koin;
import af.KoinApplication;
import af.KoinComponent;

import android.content.SharedPreferences;

import bf.GlobalContext;

import h0.f_2;

import wc.Lazy;

/**
 * getKoin runs in the field initializer. Koin must be started before construction, or construction
 * throws IllegalStateException.
 */
public final class PreferenceDI implements KoinComponent {
    private final Lazy preferencesDelegate = f_2.h(new PreferenceDI$special$$inlined$inject$default$1(getKoin().b, null, null));

    /**
     * The lookup runs on the first call, and later calls return the cached value.
     */
    public final SharedPreferences getPreferences() {
        return (SharedPreferences) this.preferencesDelegate.getValue();
    }

    @Override
    public Koin getKoin() {
        KoinApplication koinApplication = GlobalContext.a;
        if (koinApplication == null) {
            throw new IllegalStateException("KoinApplication has not been started");
        }
        return koinApplication.koin;
    }
}
