/*
 * Creates an OrderViewModel for Koin from the ShopifyRepository single, resolved by type in the
 * calling scope; the blog list view model factory resolves the same repository instance.
 */
package com.bratelor.shopifymobileapp.di;

import com.bratelor.shopifymobileapp.repository.repositories.ShopifyRepository;
import com.bratelor.shopifymobileapp.ui.orders.OrderViewModel;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.scope.Scope;

import org.koin.core.parameter.DefinitionParameters;

public final class KoinModulesKt$viewModelModule$1$11 extends Lambda<OrderViewModel>
        implements Function2<Scope, DefinitionParameters, OrderViewModel> {

    /**
     * Stateless shared object; its invoke keeps nothing between calls.
     */
    public static final KoinModulesKt$viewModelModule$1$11 INSTANCE = new KoinModulesKt$viewModelModule$1$11();

    public KoinModulesKt$viewModelModule$1$11() {
        super(2);
    }

    @Override
    public final OrderViewModel invoke(Scope viewModel, DefinitionParameters it) {
        Intrinsics.checkNotNullParameter(viewModel, "$this$viewModel");
        // Both arguments must be non-null; the parameter holder is checked even though the view
        // model needs nothing from it.
        Intrinsics.checkNotNullParameter(it, "it");
        return new OrderViewModel((ShopifyRepository) viewModel.get(Reflection.getOrCreateKotlinClass(ShopifyRepository.class), null, null));
    }
}
