/*
 * Defers a SharedPreferences lookup: the scope, qualifier and parameters captured at construction
 * are used only when invoke runs.
 */
package com.bratelor.shopifymobileapp.di;

import android.content.SharedPreferences;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.qualifier.Qualifier;

import org.koin.core.scope.Scope;

public final class PreferenceDI$special$$inlined$inject$default$1 extends Lambda implements Function0 {
    public final Scope scope;
    public final Qualifier qualifier;
    public final Function0 parameters;

    public PreferenceDI$special$$inlined$inject$default$1(Scope scope, Qualifier qualifier, Function0 parameters) {
        super(0);
        this.scope = scope;
        this.qualifier = qualifier;
        this.parameters = parameters;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Scope scope = this.scope;
        // Resolves by the SharedPreferences class with the captured qualifier and parameters; each
        // call repeats the lookup, so any caching is left to the caller, here a Lazy.
        return scope.get(Reflection.getOrCreateKotlinClass(SharedPreferences.class), this.qualifier, this.parameters);
    }
}
