/*
 * Supplies the SwellRewardsRepository for its singleton definition in the repository module; Koin
 * calls invoke on first request and reuses the result, so the Gson and SharedPreferences captured
 * here stay with that one repository.
 */
package com.bratelor.shopifymobileapp.di;

import android.content.SharedPreferences;

import com.bratelor.shopifymobileapp.repository.repositories.SwellRewardsRepository;

import com.google.gson.Gson;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.scope.Scope;

import org.koin.core.parameter.DefinitionParameters;

public final class KoinModulesKt$repositoryModule$1$8 extends Lambda<SwellRewardsRepository>
        implements Function2<Scope, DefinitionParameters, SwellRewardsRepository> {

    public static final KoinModulesKt$repositoryModule$1$8 INSTANCE = new KoinModulesKt$repositoryModule$1$8();

    public KoinModulesKt$repositoryModule$1$8() {
        super(2);
    }

    @Override
    public final SwellRewardsRepository invoke(Scope single, DefinitionParameters parametersHolder) {
        Intrinsics.checkNotNullParameter(single, "$this$single");
        Intrinsics.checkNotNullParameter(parametersHolder, "it");
        // Each get resolves by type alone from the calling scope; a missing definition makes the
        // lookup throw, and no repository is created.
        return new SwellRewardsRepository((Gson) single.get(Reflection.getOrCreateKotlinClass(Gson.class), null, null), (SharedPreferences) single.get(Reflection.getOrCreateKotlinClass(SharedPreferences.class), null, null));
    }
}
