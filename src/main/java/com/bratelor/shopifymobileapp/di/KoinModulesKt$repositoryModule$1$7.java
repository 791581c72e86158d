package com.bratelor.shopifymobileapp.di;

import android.content.SharedPreferences;

import com.bratelor.shopifymobileapp.repository.repositories.YotPoRepository;

import analytics.AnalyticsApp;

import functions.Function2;

import internal.Intrinsics;
import internal.Lambda;
import internal.Reflection;

import scope.Scope;

import parameter.ParametersHolder;

/**
 * Factory for the YotPoRepository singleton. The module refers only to the shared INSTANCE, so
 * this class keeps no per-call state.
 */
public final class KoinModulesKt$repositoryModule$1$7 extends Lambda<YotPoRepository>
        implements Function2<Scope, ParametersHolder, YotPoRepository> {

    public static final KoinModulesKt$repositoryModule$1$7 INSTANCE = new KoinModulesKt$repositoryModule$1$7();

    public KoinModulesKt$repositoryModule$1$7() {
        super(2);
    }

    @Override
    public final YotPoRepository invoke(Scope single, ParametersHolder parametersHolder) {
        Intrinsics.checkNotNullParameter(single, "$this$single");
        Intrinsics.checkNotNullParameter(parametersHolder, "it");
        // Resolves AnalyticsApp and SharedPreferences by type with no qualifier. Either one
        // lacking a plain definition stops this repository from being built.
        return new YotPoRepository((AnalyticsApp) single.get(Reflection.getOrCreateKotlinClass(AnalyticsApp.class), null, null), (SharedPreferences) single.get(Reflection.getOrCreateKotlinClass(SharedPreferences.class), null, null));
    }
}
