package com.bratelor.shopifymobileapp.di;

import android.content.SharedPreferences;

import com.bratelor.shopifymobileapp.repository.repositories.EmailMarketingRepository;

import analytics.AnalyticsApp;

import functions.Function2;

import internal.Intrinsics;
import internal.Lambda;
import internal.Reflection;

import scope.Scope;

import parameter.ParametersHolder;

/**
 * Factory for the EmailMarketingRepository singleton. It is stateless because the module reuses
 * the one INSTANCE.
 */
public final class KoinModulesKt$repositoryModule$1$5 extends Lambda<EmailMarketingRepository>
        implements Function2<Scope, ParametersHolder, EmailMarketingRepository> {

    public static final KoinModulesKt$repositoryModule$1$5 INSTANCE = new KoinModulesKt$repositoryModule$1$5();

    public KoinModulesKt$repositoryModule$1$5() {
        super(2);
    }

    @Override
    public final EmailMarketingRepository invoke(Scope single, ParametersHolder parametersHolder) {
        Intrinsics.checkNotNullParameter(single, "$this$single");
        // The definition parameters must be non-null, but nothing here reads them.
        Intrinsics.checkNotNullParameter(parametersHolder, "it");
        // AnalyticsApp and SharedPreferences are resolved by type alone. A missing or
        // qualified-only definition makes this construction fail.
        return new EmailMarketingRepository((AnalyticsApp) single.get(Reflection.getOrCreateKotlinClass(AnalyticsApp.class), null, null), (SharedPreferences) single.get(Reflection.getOrCreateKotlinClass(SharedPreferences.class), null, null));
    }
}
