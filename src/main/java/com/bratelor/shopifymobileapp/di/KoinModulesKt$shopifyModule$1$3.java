package com.bratelor.shopifymobileapp.di;

import okhttp.Cache;
import okhttp.OkHttpClient;

import functions.Function2;

import internal.Intrinsics;
import internal.Lambda;
import internal.Reflection;

import java.util.concurrent.TimeUnit;

import scope.Scope;

import parameter.ParametersHolder;

/**
 * Builds the shared HTTP client on top of the Cache singleton.
 */
public final class KoinModulesKt$shopifyModule$1$3 extends Lambda<OkHttpClient>
        implements Function2<Scope, ParametersHolder, OkHttpClient> {

    public static final KoinModulesKt$shopifyModule$1$3 INSTANCE = new KoinModulesKt$shopifyModule$1$3();

    public KoinModulesKt$shopifyModule$1$3() {
        super(2);
    }

    @Override
    public final OkHttpClient invoke(Scope single, ParametersHolder it) {
        Intrinsics.checkNotNullParameter(single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Every request through this client reads and writes the same 50 MB cache directory.
        builder.cache = (Cache) single.get(Reflection.getOrCreateKotlinClass(Cache.class), null, null);
        TimeUnit timeUnit = TimeUnit.SECONDS;
        // The connect, read and write limits of 45 s each apply separately. No overall call
        // timeout is set here.
        builder.connectTimeout(45L, timeUnit);
        builder.readTimeout(45L, timeUnit);
        builder.writeTimeout(45L, timeUnit);
        return new OkHttpClient(builder);
    }
}
