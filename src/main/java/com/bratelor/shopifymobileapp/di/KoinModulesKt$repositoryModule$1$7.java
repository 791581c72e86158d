/*
 * Supplies the YotPoRepository for its singleton definition in the repository module; it has the
 * same two-dependency shape as the LimeSpot, EmailMarketing, StampedIO, SwellRewards and
 * Searchanise factories.
 */
package com.bratelor.shopifymobileapp.di;

import android.content.SharedPreferences;

import com.bratelor.shopifymobileapp.repository.repositories.YotPoRepository;

import com.google.gson.Gson;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.scope.Scope;

import org.koin.core.parameter.DefinitionParameters;

public final class KoinModulesKt$repositoryModule$1$7 extends Lambda<YotPoRepository>
        implements Function2<Scope, DefinitionParameters, YotPoRepository> {

    /**
     * Shared stateless object registered through setDefinition; creating more instances adds
     * nothing.
     */
    public static final KoinModulesKt$repositoryModule$1$7 INSTANCE = new KoinModulesKt$repositoryModule$1$7();

    public KoinModulesKt$repositoryModule$1$7() {
        super(2);
    }

    @Override
    public final YotPoRepository invoke(Scope single, DefinitionParameters parametersHolder) {
        Intrinsics.checkNotNullParameter(single, "$this$single");
        // The parameter holder must be non-null even though nothing is read from it.
        Intrinsics.checkNotNullParameter(parametersHolder, "it");
        // Resolves Gson and SharedPreferences by type with no qualifier. Either one
        // lacking a plain definition stops this repository from being built.
        return new YotPoRepository((Gson) single.get(Reflection.getOrCreateKotlinClass(Gson.class), null, null), (SharedPreferences) single.get(Reflection.getOrCreateKotlinClass(SharedPreferences.class), null, null));
    }
}
