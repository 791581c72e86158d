/*
 * Creates the DatabaseProvider single from the Context held in the container.
 */
package com.bratelor.shopifymobileapp.di;

import android.content.Context;

import com.bratelor.shopifymobileapp.db.provider.DatabaseProvider;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.parameter.DefinitionParameters;

import org.koin.core.scope.Scope;

public final class KoinModulesKt$databaseModule$1$1 extends Lambda<DatabaseProvider> implements Function2<Scope, DefinitionParameters, DatabaseProvider> {

    public final static KoinModulesKt$databaseModule$1$1 INSTANCE = new KoinModulesKt$databaseModule$1$1();

    public KoinModulesKt$databaseModule$1$1() {
        super(2);
    }

    public final DatabaseProvider invoke(Scope scope, DefinitionParameters it) {
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        // Context is looked up by type with no qualifier or parameters, so a loaded module must
        // define Context. Because this is a single, the provider is built once, and DaoProvider
        // reuses that same instance.
        return new DatabaseProvider((Context)scope.get(Reflection.getOrCreateKotlinClass(Context.class), null, null));
    }
}
