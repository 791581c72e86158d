/*
 * Supplies the LimeSpotRepository for its singleton definition in the repository module, which
 * passes INSTANCE to setDefinition; Koin then calls invoke with the resolving scope and the
 * request parameters.
 */
package com.bratelor.shopifymobileapp.di;

import android.content.SharedPreferences;

import com.bratelor.shopifymobileapp.repository.repositories.LimeSpotRepository;

import com.google.gson.Gson;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.scope.Scope;

import org.koin.core.parameter.DefinitionParameters;

public final class KoinModulesKt$repositoryModule$1$4 extends Lambda<LimeSpotRepository>
        implements Function2<Scope, DefinitionParameters, LimeSpotRepository> {

    public static final KoinModulesKt$repositoryModule$1$4 INSTANCE = new KoinModulesKt$repositoryModule$1$4();

    public KoinModulesKt$repositoryModule$1$4() {
        super(2);
    }

    @Override
    public final LimeSpotRepository invoke(Scope single, DefinitionParameters parametersHolder) {
        Intrinsics.checkNotNullParameter(single, "$this$single");
        Intrinsics.checkNotNullParameter(parametersHolder, "it");
        // Both dependencies are looked up in that scope by type, with null qualifier and null
        // parameters; the parameters passed to invoke are null-checked but otherwise unused.
        return new LimeSpotRepository((Gson) single.get(Reflection.getOrCreateKotlinClass(Gson.class), null, null), (SharedPreferences) single.get(Reflection.getOrCreateKotlinClass(SharedPreferences.class), null, null));
    }
}
