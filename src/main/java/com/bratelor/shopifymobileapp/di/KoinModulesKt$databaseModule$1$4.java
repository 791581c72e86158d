/*
 * Builds the RecentlyViewedProductsContract single from the shared DaoProvider, wired the same way
 * as the cart contract.
 */
package com.bratelor.shopifymobileapp.di;

import com.bratelor.shopifymobileapp.db.contracts.RecentlyViewedProductsContract;
import com.bratelor.shopifymobileapp.db.provider.DaoProvider;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.parameter.DefinitionParameters;

import org.koin.core.scope.Scope;

public final class KoinModulesKt$databaseModule$1$4 extends Lambda<RecentlyViewedProductsContract> implements Function2<Scope, DefinitionParameters, RecentlyViewedProductsContract> {

    public final static KoinModulesKt$databaseModule$1$4 INSTANCE = new KoinModulesKt$databaseModule$1$4();

    public KoinModulesKt$databaseModule$1$4() {
        super(2);
    }

    public final RecentlyViewedProductsContract invoke(Scope scope, DefinitionParameters it) {
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        // If CartContract was resolved earlier, this lookup reuses its DaoProvider and
        // DatabaseProvider rather than building new ones. Otherwise it creates both, with
        // DatabaseProvider finished first and then DaoProvider.
        return new RecentlyViewedProductsContract((DaoProvider)scope.get(Reflection.getOrCreateKotlinClass(DaoProvider.class), null, null));
    }
}
