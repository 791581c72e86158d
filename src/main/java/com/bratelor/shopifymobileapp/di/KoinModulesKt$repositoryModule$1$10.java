/*
 * Builds the HulkAppsRepository single from the shared Gson and SharedPreferences definitions of
 * the application module.
 */
package com.bratelor.shopifymobileapp.di;

import android.content.SharedPreferences;

import com.bratelor.shopifymobileapp.repository.repositories.HulkAppsRepository;

import com.google.gson.Gson;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.parameter.DefinitionParameters;

import org.koin.core.scope.Scope;

public final class KoinModulesKt$repositoryModule$1$10 extends Lambda<HulkAppsRepository> implements Function2<Scope, DefinitionParameters, HulkAppsRepository> {

    public final static KoinModulesKt$repositoryModule$1$10 INSTANCE = new KoinModulesKt$repositoryModule$1$10();

    public KoinModulesKt$repositoryModule$1$10() {
        super(2);
    }

    /**
     * Same two dependencies as the other repositories, resolved by type with no qualifier. These
     * are the single Gson and the SharedPreferences file named after app_name.
     */
    public final HulkAppsRepository invoke(Scope scope, DefinitionParameters it) {
        // Koin passes in the receiver scope and the definition parameters; both are checked for
        // null, and the parameters are not otherwise used.
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        // The argument order must match the constructor: Gson first, SharedPreferences second.
        // Each lookup fails if applicationModule is not loaded in the same container.
        return new HulkAppsRepository((Gson)scope.get(Reflection.getOrCreateKotlinClass(Gson.class), null, null), (SharedPreferences)scope.get(Reflection.getOrCreateKotlinClass(SharedPreferences.class), null, null));
    }
}
