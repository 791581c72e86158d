/*
 * Builds the DaoProvider single on top of the DatabaseProvider single, as the middle link of the
 * database dependency chain.
 */
package com.bratelor.shopifymobileapp.di;

import com.bratelor.shopifymobileapp.db.provider.DaoProvider;
import com.bratelor.shopifymobileapp.db.provider.DatabaseProvider;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.parameter.DefinitionParameters;

import org.koin.core.scope.Scope;

public final class KoinModulesKt$databaseModule$1$2 extends Lambda<DaoProvider> implements Function2<Scope, DefinitionParameters, DaoProvider> {

    public final static KoinModulesKt$databaseModule$1$2 INSTANCE = new KoinModulesKt$databaseModule$1$2();

    public KoinModulesKt$databaseModule$1$2() {
        super(2);
    }

    public final DaoProvider invoke(Scope scope, DefinitionParameters it) {
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        // If DatabaseProvider has not been requested yet, this lookup creates it. Later lookups
        // return that same instance, so the one DaoProvider wraps the one DatabaseProvider.
        return new DaoProvider((DatabaseProvider)scope.get(Reflection.getOrCreateKotlinClass(DatabaseProvider.class), null, null));
    }
}
