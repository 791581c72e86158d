/*
 * Builds a ShoppingCartViewModel for Koin. It resolves ShopifyRepository and LogBaseIORepository
 * from the scope handed to invoke and passes them in the order the constructor declares.
 */
package com.bratelor.shopifymobileapp.di;

import com.bratelor.shopifymobileapp.repository.repositories.LogBaseIORepository;
import com.bratelor.shopifymobileapp.repository.repositories.ShopifyRepository;
import com.bratelor.shopifymobileapp.ui.cart.ShoppingCartViewModel;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

public final class ShoppingCartViewModelInitializer extends Lambda<ShoppingCartViewModel> implements Function2<Scope, DefinitionParameters, ShoppingCartViewModel> {
    /**
     * The single stateless factory object. Once it is registered, every ShoppingCartViewModel that
     * Koin creates goes through this one invoke.
     */
    public static final ShoppingCartViewModelInitializer INSTANCE = new ShoppingCartViewModelInitializer();

    public ShoppingCartViewModelInitializer() {
        super(2);
    }

    @Override
    public final ShoppingCartViewModel invoke(Scope scope, DefinitionParameters parameters) {
        // Each lookup passes no qualifier or parameters and throws if its class has no definition
        // in the scope. The second lookup runs only if the first succeeds.
        return new ShoppingCartViewModel((ShopifyRepository) scope.get(Reflection.getOrCreateKotlinClass(ShopifyRepository.class), null, null), (LogBaseIORepository) scope.get(Reflection.getOrCreateKotlinClass(LogBaseIORepository.class), null, null));
    }
}
