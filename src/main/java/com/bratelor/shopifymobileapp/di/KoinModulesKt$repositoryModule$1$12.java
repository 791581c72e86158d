package com.bratelor.shopifymobileapp.di;

import android.content.SharedPreferences;

import com.bratelor.shopifymobileapp.repository.repositories.AdvancedWishListRepository;

import com.google.gson.Gson;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.parameter.DefinitionParameters;

import org.koin.core.scope.Scope;

public final class KoinModulesKt$repositoryModule$1$12 extends Lambda<AdvancedWishListRepository> implements Function2<Scope, DefinitionParameters, AdvancedWishListRepository> {

    public final static KoinModulesKt$repositoryModule$1$12 INSTANCE = new KoinModulesKt$repositoryModule$1$12();

    public KoinModulesKt$repositoryModule$1$12() {
        super(2);
    }

    public final AdvancedWishListRepository invoke(Scope scope, DefinitionParameters it) {
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        // Built once, on first request, as a single. It receives the same Gson and
        // SharedPreferences objects that are passed to every other repository in this module.
        return new AdvancedWishListRepository((Gson)scope.get(Reflection.getOrCreateKotlinClass(Gson.class), null, null), (SharedPreferences)scope.get(Reflection.getOrCreateKotlinClass(SharedPreferences.class), null, null));
    }
}
