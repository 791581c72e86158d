package com.bratelor.shopifymobileapp.di;

import android.content.SharedPreferences;

import com.bratelor.shopifymobileapp.repository.repositories.SearchaniseRepository;

import analytics.AnalyticsApp;

import functions.Function2;

import internal.Intrinsics;
import internal.Lambda;
import internal.Reflection;

import scope.Scope;

import parameter.ParametersHolder;

/**
 * Factory for the SearchaniseRepository singleton. Like the other integration repositories, it
 * depends only on AnalyticsApp and SharedPreferences resolved from the scope.
 */
public final class KoinModulesKt$repositoryModule$1$9 extends Lambda<SearchaniseRepository>
        implements Function2<Scope, ParametersHolder, SearchaniseRepository> {

    public static final KoinModulesKt$repositoryModule$1$9 INSTANCE = new KoinModulesKt$repositoryModule$1$9();

    public KoinModulesKt$repositoryModule$1$9() {
        super(2);
    }

    @Override
    public final SearchaniseRepository invoke(Scope single, ParametersHolder parametersHolder) {
        Intrinsics.checkNotNullParameter(single, "$this$single");
        Intrinsics.checkNotNullParameter(parametersHolder, "it");
        // The lookups pass no qualifier, so a definition registered only under a qualifier would
        // not satisfy them.
        return new SearchaniseRepository((AnalyticsApp) single.get(Reflection.getOrCreateKotlinClass(AnalyticsApp.class), null, null), (SharedPreferences) single.get(Reflection.getOrCreateKotlinClass(SharedPreferences.class), null, null));
    }
}
