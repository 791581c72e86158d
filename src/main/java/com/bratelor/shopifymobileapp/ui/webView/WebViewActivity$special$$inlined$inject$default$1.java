/*
 * Supplies WebViewActivity's SharedPreferences by looking the type up in the Koin root scope
 * reached from the given component. The qualifier and parameter supplier it holds are passed
 * through to that lookup unchanged.
 */
package com.bratelor.shopifymobileapp.ui.webView;

import android.content.ComponentCallbacks;
import android.content.SharedPreferences;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.android.ext.android.ComponentCallbackExtKt;
import org.koin.core.qualifier.Qualifier;

// Resolves the SharedPreferences instance from the dependency container on first access.
public final class WebViewActivity$special$$inlined$inject$default$1 extends Lambda implements Function0 {
    public final ComponentCallbacks callbacks;
    public final Qualifier qualifier;
    public final Function0 parameters;

    public WebViewActivity$special$$inlined$inject$default$1(ComponentCallbacks componentcallbacks, Qualifier qualifier, Function0 parameters) {
        super(0);
        callbacks = componentcallbacks;
        this.qualifier = qualifier;
        this.parameters = parameters;
    }

    @Override
    public final Object invoke() {
        // Each call does a fresh lookup, and nothing is cached here. The single-instance behaviour
        // comes from the Kotlin Lazy that wraps this function in WebViewActivity.
        return ComponentCallbackExtKt.getKoin(callbacks).getRootScope().get(Reflection.getOrCreateKotlinClass(SharedPreferences.class), qualifier, parameters);
    }
}
