/*
 * Creates a WishListViewModel for Koin from one repository, AdvancedWishListRepository, resolved
 * from the scope passed to invoke. Each call returns a new ViewModel.
 */
package com.bratelor.shopifymobileapp.di;

import com.bratelor.shopifymobileapp.repository.repositories.AdvancedWishListRepository;
import com.bratelor.shopifymobileapp.ui.wishlist.WishListViewModel;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

public final class WishListViewModelInitializer extends Lambda<WishListViewModel> implements Function2<Scope, DefinitionParameters, WishListViewModel> {
    public static final WishListViewModelInitializer INSTANCE = new WishListViewModelInitializer();

    public WishListViewModelInitializer() {
        // Arity 2 given to the Lambda base matches the two inputs of Function2: the scope and the
        // definition parameters.
        super(2);
    }

    @Override
    public final WishListViewModel invoke(Scope scope, DefinitionParameters parameters) {
        return new WishListViewModel((AdvancedWishListRepository) scope.get(Reflection.getOrCreateKotlinClass(AdvancedWishListRepository.class), null, null));
    }
}
