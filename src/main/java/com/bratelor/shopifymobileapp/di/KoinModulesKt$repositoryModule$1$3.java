/*
 * Supplies the JudgeMeRepository single from the shared Gson and SharedPreferences.
 */
package com.bratelor.shopifymobileapp.di;

import android.content.SharedPreferences;

import com.bratelor.shopifymobileapp.repository.repositories.JudgeMeRepository;

import com.google.gson.Gson;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.parameter.DefinitionParameters;

import org.koin.core.scope.Scope;

public final class KoinModulesKt$repositoryModule$1$3 extends Lambda<JudgeMeRepository> implements Function2<Scope, DefinitionParameters, JudgeMeRepository> {

    public final static KoinModulesKt$repositoryModule$1$3 INSTANCE = new KoinModulesKt$repositoryModule$1$3();

    public KoinModulesKt$repositoryModule$1$3() {
        super(2);
    }

    /**
     * Invoked once per container, on the first lookup; the result is cached, so every caller gets
     * the same repository instance.
     */
    public final JudgeMeRepository invoke(Scope scope, DefinitionParameters it) {
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        // The casts depend on the definitions being keyed by exact type. Gson resolves to the
        // single made with new Gson(), and SharedPreferences to the file opened with mode 0.
        return new JudgeMeRepository((Gson)scope.get(Reflection.getOrCreateKotlinClass(Gson.class), null, null), (SharedPreferences)scope.get(Reflection.getOrCreateKotlinClass(SharedPreferences.class), null, null));
    }
}
