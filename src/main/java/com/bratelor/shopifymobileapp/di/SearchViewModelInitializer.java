package com.bratelor.shopifymobileapp.di;

import com.bratelor.shopifymobileapp.repository.repositories.SearchaniseRepository;
import com.bratelor.shopifymobileapp.repository.repositories.ShopifyRepository;
import com.bratelor.shopifymobileapp.ui.search.SearchViewModel;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.scope.Scope;

/**
 * Koin factory for SearchViewModel; the parameters argument is not read.
 */
public final class SearchViewModelInitializer extends Lambda implements Function2<Scope, hf.a_2, SearchViewModel> {
    public static final SearchViewModelInitializer INSTANCE = new SearchViewModelInitializer();

    public SearchViewModelInitializer() {
        super(2);
    }

    @Override
    public final SearchViewModel invoke(Scope scope, hf.a_2 parameters) {
        // Argument order follows the constructor: SearchaniseRepository first, then
        // ShopifyRepository. Both are resolved by type only, so each needs an unqualified
        // definition.
        return new SearchViewModel((SearchaniseRepository) scope.get(Reflection.getOrCreateKotlinClass(SearchaniseRepository.class), null, null), (ShopifyRepository) scope.get(Reflection.getOrCreateKotlinClass(ShopifyRepository.class), null, null));
    }
}
