/*
 * Supplies the LogBaseIORepository single, built once from the Gson and SharedPreferences singles
 * of the application module.
 */
package com.bratelor.shopifymobileapp.di;

import android.content.SharedPreferences;

import com.bratelor.shopifymobileapp.repository.repositories.LogBaseIORepository;

import com.google.gson.Gson;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.parameter.DefinitionParameters;

import org.koin.core.scope.Scope;

public final class KoinModulesKt$repositoryModule$1$13 extends Lambda<LogBaseIORepository> implements Function2<Scope, DefinitionParameters, LogBaseIORepository> {

    public final static KoinModulesKt$repositoryModule$1$13 INSTANCE = new KoinModulesKt$repositoryModule$1$13();

    public KoinModulesKt$repositoryModule$1$13() {
        super(2);
    }

    public final LogBaseIORepository invoke(Scope scope, DefinitionParameters it) {
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        // Both dependencies are resolved by type with no qualifier. The repository therefore gets
        // the same Gson and the same preferences file, named from app_name, that the other
        // repository definitions receive, and a value written through one is visible to the
        // others.
        return new LogBaseIORepository((Gson)scope.get(Reflection.getOrCreateKotlinClass(Gson.class), null, null), (SharedPreferences)scope.get(Reflection.getOrCreateKotlinClass(SharedPreferences.class), null, null));
    }
}
