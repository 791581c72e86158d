package com.bratelor.shopifymobileapp.di;

import com.bratelor.shopifymobileapp.repository.repositories.ShopifyRepository;
import com.bratelor.shopifymobileapp.ui.orders.OrderViewModel;

import functions.Function2;

import internal.Intrinsics;
import internal.Lambda;
import internal.Reflection;

import scope.Scope;

import parameter.ParametersHolder;

/**
 * Builds OrderViewModel from the ShopifyRepository singleton.
 */
public final class KoinModulesKt$viewModelModule$1$11 extends Lambda<OrderViewModel>
        implements Function2<Scope, ParametersHolder, OrderViewModel> {

    public static final KoinModulesKt$viewModelModule$1$11 INSTANCE = new KoinModulesKt$viewModelModule$1$11();

    public KoinModulesKt$viewModelModule$1$11() {
        super(2);
    }

    @Override
    public final OrderViewModel invoke(Scope viewModel, ParametersHolder it) {
        Intrinsics.checkNotNullParameter(viewModel, "$this$viewModel");
        Intrinsics.checkNotNullParameter(it, "it");
        // BlogListViewModel receives the same ShopifyRepository, so repository-level state is
        // shared across both screens.
        return new OrderViewModel((ShopifyRepository) viewModel.get(Reflection.getOrCreateKotlinClass(ShopifyRepository.class), null, null));
    }
}
