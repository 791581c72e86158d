package com.bratelor.shopifymobileapp.di;

import android.content.SharedPreferences;

import com.bratelor.shopifymobileapp.repository.repositories.AppDetailsRepository;

import com.google.gson.Gson;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.parameter.DefinitionParameters;

import org.koin.core.scope.Scope;

public final class KoinModulesKt$repositoryModule$1$1 extends Lambda<AppDetailsRepository> implements Function2<Scope, DefinitionParameters, AppDetailsRepository> {

    public final static KoinModulesKt$repositoryModule$1$1 INSTANCE = new KoinModulesKt$repositoryModule$1$1();

    public KoinModulesKt$repositoryModule$1$1() {
        super(2);
    }

    public final AppDetailsRepository invoke(Scope scope, DefinitionParameters it) {
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        // Receives the shared Gson and SharedPreferences singles from applicationModule, and this
        // lookup fails if that module is not loaded. Other repositories get the same two
        // instances, so preferences written here are visible to them.
        return new AppDetailsRepository((Gson)scope.get(Reflection.getOrCreateKotlinClass(Gson.class), null, null), (SharedPreferences)scope.get(Reflection.getOrCreateKotlinClass(SharedPreferences.class), null, null));
    }
}
