/*
 * Builds the HTTP logging interceptor for the shopify module's single definition, taking its level
 * from the parameters supplied when the interceptor is first requested.
 */
package com.bratelor.shopifymobileapp.di;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import okhttp3.logging.HttpLoggingInterceptor;

import org.koin.core.scope.Scope;

import org.koin.core.parameter.DefinitionParameters;

public final class KoinModulesKt$shopifyModule$1$2 extends Lambda<HttpLoggingInterceptor>
        implements Function2<Scope, DefinitionParameters, HttpLoggingInterceptor> {

    public static final KoinModulesKt$shopifyModule$1$2 INSTANCE = new KoinModulesKt$shopifyModule$1$2();

    public KoinModulesKt$shopifyModule$1$2() {
        super(2);
    }

    @Override
    public final HttpLoggingInterceptor invoke(Scope single, DefinitionParameters dstr$loggingLevel) {
        Intrinsics.checkNotNullParameter(single, "$this$single");
        // Because the definition is a single, only the first request's level takes effect; later
        // requests get the same interceptor whatever level they pass.
        Intrinsics.checkNotNullParameter(dstr$loggingLevel, "$dstr$loggingLevel");
        // The logging level is passed in as the first definition parameter
        HttpLoggingInterceptor.Level level = (HttpLoggingInterceptor.Level) dstr$loggingLevel.component1();
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        // setLevel replaces the default level that the new interceptor starts with.
        httpLoggingInterceptor.setLevel(level);
        return httpLoggingInterceptor;
    }
}
