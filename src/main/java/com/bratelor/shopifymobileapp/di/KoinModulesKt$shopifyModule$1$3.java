/*
 * Builds the shared OkHttpClient for the shopify module's single definition, attaching the Cache
 * resolved from the scope and setting timeouts.
 */
package com.bratelor.shopifymobileapp.di;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import java.util.concurrent.TimeUnit;

import org.koin.core.scope.Scope;

import org.koin.core.parameter.DefinitionParameters;

public final class KoinModulesKt$shopifyModule$1$3 extends Lambda<OkHttpClient>
        implements Function2<Scope, DefinitionParameters, OkHttpClient> {

    public static final KoinModulesKt$shopifyModule$1$3 INSTANCE = new KoinModulesKt$shopifyModule$1$3();

    public KoinModulesKt$shopifyModule$1$3() {
        super(2);
    }

    @Override
    public final OkHttpClient invoke(Scope single, DefinitionParameters it) {
        Intrinsics.checkNotNullParameter(single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Pulls the Cache singleton from the same module, so the 50 MB disk cache is shared by
        // every user of this client.
        builder.cache((Cache) single.get(Reflection.getOrCreateKotlinClass(Cache.class), null, null));
        TimeUnit timeUnit = TimeUnit.SECONDS;
        // All three limits use the one timeUnit, so changing it to milliseconds would turn each 45
        // into 45 ms.
        builder.connectTimeout(45L, timeUnit);
        builder.readTimeout(45L, timeUnit);
        builder.writeTimeout(45L, timeUnit);
        return builder.build();
    }
}
