/*
 * Builds the CartContract single from the shared DaoProvider.
 */
package com.bratelor.shopifymobileapp.di;

import com.bratelor.shopifymobileapp.db.contracts.CartContract;
import com.bratelor.shopifymobileapp.db.provider.DaoProvider;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.parameter.DefinitionParameters;

import org.koin.core.scope.Scope;

public final class KoinModulesKt$databaseModule$1$3 extends Lambda<CartContract> implements Function2<Scope, DefinitionParameters, CartContract> {

    public final static KoinModulesKt$databaseModule$1$3 INSTANCE = new KoinModulesKt$databaseModule$1$3();

    public KoinModulesKt$databaseModule$1$3() {
        super(2);
    }

    public final CartContract invoke(Scope scope, DefinitionParameters it) {
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        // CartContract and RecentlyViewedProductsContract both resolve the same DaoProvider
        // single, so both rest on one DatabaseProvider. Resolving CartContract first creates
        // DatabaseProvider, then DaoProvider, then the contract.
        return new CartContract((DaoProvider)scope.get(Reflection.getOrCreateKotlinClass(DaoProvider.class), null, null));
    }
}
