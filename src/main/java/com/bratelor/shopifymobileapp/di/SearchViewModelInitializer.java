/*
 * Creates a SearchViewModel for Koin from two repositories resolved in the scope passed to invoke.
 * Unlike the other two-repository factories here, SearchaniseRepository comes first and
 * ShopifyRepository second, as this constructor expects.
 */
package com.bratelor.shopifymobileapp.di;

import com.bratelor.shopifymobileapp.repository.repositories.SearchaniseRepository;
import com.bratelor.shopifymobileapp.repository.repositories.ShopifyRepository;
import com.bratelor.shopifymobileapp.ui.search.SearchViewModel;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

public final class SearchViewModelInitializer extends Lambda<SearchViewModel> implements Function2<Scope, DefinitionParameters, SearchViewModel> {
    public static final SearchViewModelInitializer INSTANCE = new SearchViewModelInitializer();

    public SearchViewModelInitializer() {
        super(2);
    }

    @Override
    public final SearchViewModel invoke(Scope scope, DefinitionParameters parameters) {
        // The lookups run in that order, so if SearchaniseRepository has no definition in the
        // scope, the exception is thrown before ShopifyRepository is looked up.
        return new SearchViewModel((SearchaniseRepository) scope.get(Reflection.getOrCreateKotlinClass(SearchaniseRepository.class), null, null), (ShopifyRepository) scope.get(Reflection.getOrCreateKotlinClass(ShopifyRepository.class), null, null));
    }
}
