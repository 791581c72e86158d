/*
 * Supplies the StampedIORepository for its singleton definition in the repository module, built
 * from Gson and SharedPreferences taken from the scope Koin passes to invoke.
 */
package com.bratelor.shopifymobileapp.di;

import android.content.SharedPreferences;

import com.bratelor.shopifymobileapp.repository.repositories.StampedIORepository;

import com.google.gson.Gson;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.scope.Scope;

import org.koin.core.parameter.DefinitionParameters;

public final class KoinModulesKt$repositoryModule$1$6 extends Lambda<StampedIORepository>
        implements Function2<Scope, DefinitionParameters, StampedIORepository> {

    public static final KoinModulesKt$repositoryModule$1$6 INSTANCE = new KoinModulesKt$repositoryModule$1$6();

    public KoinModulesKt$repositoryModule$1$6() {
        // The argument 2 gives the function arity, matching the two arguments invoke takes.
        super(2);
    }

    @Override
    public final StampedIORepository invoke(Scope single, DefinitionParameters parametersHolder) {
        Intrinsics.checkNotNullParameter(single, "$this$single");
        Intrinsics.checkNotNullParameter(parametersHolder, "it");
        // Lookups use null qualifier and null parameters, so they match only an unqualified
        // definition of each type; Gson is resolved first, then SharedPreferences.
        return new StampedIORepository((Gson) single.get(Reflection.getOrCreateKotlinClass(Gson.class), null, null), (SharedPreferences) single.get(Reflection.getOrCreateKotlinClass(SharedPreferences.class), null, null));
    }
}
