/*
 * Creates the OkHttp response cache for the shopify module's single Cache definition and places it
 * in the Android context's cache directory; the OkHttpClient factory in the same module resolves
 * this Cache by type.
 */
package com.bratelor.shopifymobileapp.di;

import android.content.Context;

import okhttp3.Cache;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.io.File;

import org.koin.core.scope.Scope;

import org.koin.core.parameter.DefinitionParameters;

import org.koin.android.ext.koin.ModuleExtKt;

public final class KoinModulesKt$shopifyModule$1$1 extends Lambda<Cache>
        implements Function2<Scope, DefinitionParameters, Cache> {

    public static final KoinModulesKt$shopifyModule$1$1 INSTANCE = new KoinModulesKt$shopifyModule$1$1();

    public KoinModulesKt$shopifyModule$1$1() {
        super(2);
    }

    @Override
    public final Cache invoke(Scope single, DefinitionParameters it) {
        Intrinsics.checkNotNullParameter(single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        // androidContext reads the Context registered with Koin at startup, so this factory fails
        // if none was supplied.
        Context context = ModuleExtKt.androidContext(single);
        File cacheDir = context.getCacheDir();
        // Throws with the quoted text if getCacheDir returns null; the size below is in bytes, 50
        // × 1024 × 1024 = 52,428,800.
        Intrinsics.checkNotNullExpressionValue(cacheDir, "androidContext().cacheDir");
        // 50 MB HTTP cache in the app's cache directory
        return new Cache(cacheDir, 52428800L);
    }
}
