package com.bratelor.shopifymobileapp.di;

import functions.Function2;

import internal.Intrinsics;
import internal.Lambda;

import logging.HttpLoggingInterceptor;

import scope.Scope;

import parameter.ParametersHolder;

/**
 * Builds the HTTP logging interceptor whose level is supplied by the caller at resolution time.
 */
public final class KoinModulesKt$shopifyModule$1$2 extends Lambda<HttpLoggingInterceptor>
        implements Function2<Scope, ParametersHolder, HttpLoggingInterceptor> {

    public static final KoinModulesKt$shopifyModule$1$2 INSTANCE = new KoinModulesKt$shopifyModule$1$2();

    public KoinModulesKt$shopifyModule$1$2() {
        super(2);
    }

    @Override
    public final HttpLoggingInterceptor invoke(Scope single, ParametersHolder dstr$loggingLevel) {
        Intrinsics.checkNotNullParameter(single, "$this$single");
        Intrinsics.checkNotNullParameter(dstr$loggingLevel, "$dstr$loggingLevel");
        // The logging level is passed in as the first definition parameter
        HttpLoggingInterceptor.Level level = (HttpLoggingInterceptor.Level) dstr$loggingLevel.component1();
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor(null, 1);
        // The level is applied after construction and replaces the interceptor's default.
        httpLoggingInterceptor.setLevel(level);
        return httpLoggingInterceptor;
    }
}
