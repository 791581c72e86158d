/*
 * Builds a CheckoutViewModel for Koin by resolving its single repository from the scope passed to
 * invoke. The stateless INSTANCE is the object to register as the definition.
 */
package com.bratelor.shopifymobileapp.di;

import com.bratelor.shopifymobileapp.repository.repositories.ShopifyRepository;
import com.bratelor.shopifymobileapp.ui.checkout.CheckoutViewModel;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

public final class CheckoutViewModelInitializer extends Lambda<CheckoutViewModel> implements Function2<Scope, DefinitionParameters, CheckoutViewModel> {
    public static final CheckoutViewModelInitializer INSTANCE = new CheckoutViewModelInitializer();

    public CheckoutViewModelInitializer() {
        super(2);
    }

    @Override
    public final CheckoutViewModel invoke(Scope scope, DefinitionParameters parameters) {
        // If this scope has no definition for ShopifyRepository, the lookup throws here and no
        // ViewModel is created.
        return new CheckoutViewModel((ShopifyRepository) scope.get(Reflection.getOrCreateKotlinClass(ShopifyRepository.class), null, null));
    }
}
