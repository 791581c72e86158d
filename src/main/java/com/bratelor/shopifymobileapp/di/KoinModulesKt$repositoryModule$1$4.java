package com.bratelor.shopifymobileapp.di;

import android.content.SharedPreferences;

import com.bratelor.shopifymobileapp.repository.repositories.LimeSpotRepository;

import analytics.AnalyticsApp;

import functions.Function2;

import internal.Intrinsics;
import internal.Lambda;
import internal.Reflection;

import scope.Scope;

import parameter.ParametersHolder;

/**
 * Factory that the repository module registers as the LimeSpotRepository singleton. The module
 * always uses the shared INSTANCE, so this class must hold no per-call state.
 */
public final class KoinModulesKt$repositoryModule$1$4 extends Lambda<LimeSpotRepository>
        implements Function2<Scope, ParametersHolder, LimeSpotRepository> {

    public static final KoinModulesKt$repositoryModule$1$4 INSTANCE = new KoinModulesKt$repositoryModule$1$4();

    public KoinModulesKt$repositoryModule$1$4() {
        super(2);
    }

    @Override
    public final LimeSpotRepository invoke(Scope single, ParametersHolder parametersHolder) {
        Intrinsics.checkNotNullParameter(single, "$this$single");
        Intrinsics.checkNotNullParameter(parametersHolder, "it");
        // Both dependencies are looked up by type with no qualifier, so each needs an unqualified
        // definition in a loaded module.
        return new LimeSpotRepository((AnalyticsApp) single.get(Reflection.getOrCreateKotlinClass(AnalyticsApp.class), null, null), (SharedPreferences) single.get(Reflection.getOrCreateKotlinClass(SharedPreferences.class), null, null));
    }
}
