/*
 * Builds the SearchaniseRepository when Koin first requests it, through the singleton definition
 * that the repository module registers with this class's INSTANCE.
 */
package com.bratelor.shopifymobileapp.di;

import android.content.SharedPreferences;

import com.bratelor.shopifymobileapp.repository.repositories.SearchaniseRepository;

import com.google.gson.Gson;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.scope.Scope;

import org.koin.core.parameter.DefinitionParameters;

/**
 * Factory for the SearchaniseRepository singleton. Like the other integration repositories, it
 * depends only on Gson and SharedPreferences resolved from the scope.
 */
public final class KoinModulesKt$repositoryModule$1$9 extends Lambda<SearchaniseRepository>
        implements Function2<Scope, DefinitionParameters, SearchaniseRepository> {

    /**
     * The repository module reads this field when it declares the definition, so it is initialised
     * when the class loads.
     */
    public static final KoinModulesKt$repositoryModule$1$9 INSTANCE = new KoinModulesKt$repositoryModule$1$9();

    public KoinModulesKt$repositoryModule$1$9() {
        super(2);
    }

    @Override
    public final SearchaniseRepository invoke(Scope single, DefinitionParameters parametersHolder) {
        Intrinsics.checkNotNullParameter(single, "$this$single");
        // Both arguments are null-checked first; a null makes Intrinsics throw before any
        // dependency is looked up.
        Intrinsics.checkNotNullParameter(parametersHolder, "it");
        // The qualifier and parameter arguments to get are null, so only plain definitions of Gson
        // and SharedPreferences satisfy them.
        return new SearchaniseRepository((Gson) single.get(Reflection.getOrCreateKotlinClass(Gson.class), null, null), (SharedPreferences) single.get(Reflection.getOrCreateKotlinClass(SharedPreferences.class), null, null));
    }
}
