/*
 * Gives Koin the construction step for OrderDetailViewModel. It resolves one repository from the
 * scope handed to invoke and returns a new ViewModel per call.
 */
package com.bratelor.shopifymobileapp.di;

import com.bratelor.shopifymobileapp.repository.repositories.ShopifyRepository;
import com.bratelor.shopifymobileapp.ui.orders.OrderDetailViewModel;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

public final class OrderDetailViewModelInitializer extends Lambda<OrderDetailViewModel> implements Function2<Scope, DefinitionParameters, OrderDetailViewModel> {
    public static final OrderDetailViewModelInitializer INSTANCE = new OrderDetailViewModelInitializer();

    public OrderDetailViewModelInitializer() {
        super(2);
    }

    /**
     * Koin calls this with the current scope and the parameters given where the ViewModel was
     * requested. The scope must hold a definition for ShopifyRepository.
     */
    @Override
    public final OrderDetailViewModel invoke(Scope scope, DefinitionParameters parameters) {
        return new OrderDetailViewModel((ShopifyRepository) scope.get(Reflection.getOrCreateKotlinClass(ShopifyRepository.class), null, null));
    }
}
