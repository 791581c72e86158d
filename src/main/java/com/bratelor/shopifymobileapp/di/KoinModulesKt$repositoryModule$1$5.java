/*
 * Supplies the EmailMarketingRepository for its singleton definition in the repository module;
 * because that definition is a single, Koin runs invoke once and then hands the same repository to
 * every later request.
 */
package com.bratelor.shopifymobileapp.di;

import android.content.SharedPreferences;

import com.bratelor.shopifymobileapp.repository.repositories.EmailMarketingRepository;

import com.google.gson.Gson;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.scope.Scope;

import org.koin.core.parameter.DefinitionParameters;

public final class KoinModulesKt$repositoryModule$1$5 extends Lambda<EmailMarketingRepository>
        implements Function2<Scope, DefinitionParameters, EmailMarketingRepository> {

    /**
     * One stateless shared object; the repository module hands this exact instance to
     * setDefinition.
     */
    public static final KoinModulesKt$repositoryModule$1$5 INSTANCE = new KoinModulesKt$repositoryModule$1$5();

    public KoinModulesKt$repositoryModule$1$5() {
        super(2);
    }

    @Override
    public final EmailMarketingRepository invoke(Scope single, DefinitionParameters parametersHolder) {
        Intrinsics.checkNotNullParameter(single, "$this$single");
        // Null-checking both arguments makes a null scope or parameter holder fail here with an
        // exception naming the parameter, before any lookup runs.
        Intrinsics.checkNotNullParameter(parametersHolder, "it");
        // Gson and SharedPreferences are resolved by type alone. A missing or
        // qualified-only definition makes this construction fail.
        return new EmailMarketingRepository((Gson) single.get(Reflection.getOrCreateKotlinClass(Gson.class), null, null), (SharedPreferences) single.get(Reflection.getOrCreateKotlinClass(SharedPreferences.class), null, null));
    }
}
