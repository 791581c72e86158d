package com.bratelor.shopifymobileapp.di;

import android.content.SharedPreferences;

import com.bratelor.shopifymobileapp.repository.repositories.GoogleRepository;

import com.google.gson.Gson;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.parameter.DefinitionParameters;

import org.koin.core.scope.Scope;

public final class KoinModulesKt$repositoryModule$1$11 extends Lambda<GoogleRepository> implements Function2<Scope, DefinitionParameters, GoogleRepository> {

    public final static KoinModulesKt$repositoryModule$1$11 INSTANCE = new KoinModulesKt$repositoryModule$1$11();

    public KoinModulesKt$repositoryModule$1$11() {
        super(2);
    }

    public final GoogleRepository invoke(Scope scope, DefinitionParameters it) {
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        // Constructor order is Gson first, then SharedPreferences. Both come from applicationModule
        // singles, so this repository sees the same preference values the other repositories read
        // and write.
        return new GoogleRepository((Gson)scope.get(Reflection.getOrCreateKotlinClass(Gson.class), null, null), (SharedPreferences)scope.get(Reflection.getOrCreateKotlinClass(SharedPreferences.class), null, null));
    }
}
