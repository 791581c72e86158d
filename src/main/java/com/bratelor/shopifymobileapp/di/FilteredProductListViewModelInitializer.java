/*
 * Creates a FilteredProductListViewModel for Koin from one repository resolved in the scope passed
 * to invoke. Each call returns a new ViewModel, while the factory itself is the single stateless
 * INSTANCE.
 */
package com.bratelor.shopifymobileapp.di;

import com.bratelor.shopifymobileapp.repository.repositories.ShopifyRepository;
import com.bratelor.shopifymobileapp.ui.filteredProductList.FilteredProductListViewModel;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

public final class FilteredProductListViewModelInitializer extends Lambda<FilteredProductListViewModel> implements Function2<Scope, DefinitionParameters, FilteredProductListViewModel> {
    public static final FilteredProductListViewModelInitializer INSTANCE = new FilteredProductListViewModelInitializer();

    public FilteredProductListViewModelInitializer() {
        super(2);
    }

    @Override
    public final FilteredProductListViewModel invoke(Scope scope, DefinitionParameters parameters) {
        // The cast narrows the generic result of scope.get to the constructor's parameter type.
        // The lookup names no qualifier, so it finds the unnamed ShopifyRepository definition.
        return new FilteredProductListViewModel((ShopifyRepository) scope.get(Reflection.getOrCreateKotlinClass(ShopifyRepository.class), null, null));
    }
}
