/*
 * Creates an AccountViewModel whenever Koin requests one. The repository it depends on is looked
 * up in the scope passed to invoke and handed to the constructor. One shared INSTANCE does the
 * work, and each invoke call returns a new ViewModel.
 */
package com.bratelor.shopifymobileapp.di;

import com.bratelor.shopifymobileapp.repository.repositories.ShopifyRepository;
import com.bratelor.shopifymobileapp.ui.account.AccountViewModel;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

public final class AccountViewModelInitializer extends Lambda<AccountViewModel> implements Function2<Scope, DefinitionParameters, AccountViewModel> {
    public static final AccountViewModelInitializer INSTANCE = new AccountViewModelInitializer();

    public AccountViewModelInitializer() {
        super(2);
    }

    @Override
    public final AccountViewModel invoke(Scope scope, DefinitionParameters parameters) {
        // The lookup passes no qualifier and no parameters, so it matches the unnamed definition
        // registered for ShopifyRepository.
        return new AccountViewModel((ShopifyRepository) scope.get(Reflection.getOrCreateKotlinClass(ShopifyRepository.class), null, null));
    }
}
