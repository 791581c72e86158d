/*
 * Supplies the ShopifyRepository single, wired to the Gson and SharedPreferences of the
 * application module.
 */
package com.bratelor.shopifymobileapp.di;

import android.content.SharedPreferences;

import com.bratelor.shopifymobileapp.repository.repositories.ShopifyRepository;

import com.google.gson.Gson;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.parameter.DefinitionParameters;

import org.koin.core.scope.Scope;

public final class KoinModulesKt$repositoryModule$1$2 extends Lambda<ShopifyRepository> implements Function2<Scope, DefinitionParameters, ShopifyRepository> {

    public final static KoinModulesKt$repositoryModule$1$2 INSTANCE = new KoinModulesKt$repositoryModule$1$2();

    public KoinModulesKt$repositoryModule$1$2() {
        super(2);
    }

    public final ShopifyRepository invoke(Scope scope, DefinitionParameters it) {
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        // Each dependency is looked up by type in the root scope. The first such call may create
        // the SharedPreferences single, which opens the private preferences file named after
        // app_name. If applicationModule is not loaded, this lookup fails.
        return new ShopifyRepository((Gson)scope.get(Reflection.getOrCreateKotlinClass(Gson.class), null, null), (SharedPreferences)scope.get(Reflection.getOrCreateKotlinClass(SharedPreferences.class), null, null));
    }
}
