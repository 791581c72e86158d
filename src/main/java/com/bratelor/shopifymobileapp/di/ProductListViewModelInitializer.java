/*
 * Builds a ProductListViewModel for Koin from two repositories looked up in the scope given to
 * invoke. ShopifyRepository comes first and LimeSpotRepository second, matching the constructor's
 * order.
 */
package com.bratelor.shopifymobileapp.di;

import com.bratelor.shopifymobileapp.repository.repositories.LimeSpotRepository;
import com.bratelor.shopifymobileapp.repository.repositories.ShopifyRepository;
import com.bratelor.shopifymobileapp.ui.productList.ProductListViewModel;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

public final class ProductListViewModelInitializer extends Lambda<ProductListViewModel> implements Function2<Scope, DefinitionParameters, ProductListViewModel> {
    public static final ProductListViewModelInitializer INSTANCE = new ProductListViewModelInitializer();

    public ProductListViewModelInitializer() {
        super(2);
    }

    @Override
    public final ProductListViewModel invoke(Scope scope, DefinitionParameters parameters) {
        // Both lookups use a null qualifier and null parameters, so each resolves the unnamed
        // definition of its class. The first failure throws and skips the second lookup.
        return new ProductListViewModel((ShopifyRepository) scope.get(Reflection.getOrCreateKotlinClass(ShopifyRepository.class), null, null), (LimeSpotRepository) scope.get(Reflection.getOrCreateKotlinClass(LimeSpotRepository.class), null, null));
    }
}
