package com.bratelor.shopifymobileapp.ui.webView;

import android.content.ComponentCallbacks;
import android.content.SharedPreferences;

import f6.s_2;

import gd.a_2;

import hd.l_2;
import hd.v_2;

// Resolves the SharedPreferences instance from the dependency container on first access.
public final class WebViewActivity$special$$inlined$inject$default$1 extends l_2 implements a_2 {
    public final ComponentCallbacks callbacks;
    public final if_.a_2 qualifier;
    public final a_2 parameters;

    public WebViewActivity$special$$inlined$inject$default$1(ComponentCallbacks componentcallbacks, if_.a_2 qualifier, a_2 parameters) {
        super(0);
        callbacks = componentcallbacks;
        this.qualifier = qualifier;
        this.parameters = parameters;
    }

    @Override
    public final Object invoke() {
        return s_2.d(callbacks).b.b(v_2.a(SharedPreferences.class), qualifier, parameters);
    }
}
