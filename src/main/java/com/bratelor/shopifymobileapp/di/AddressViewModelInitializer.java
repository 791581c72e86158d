/*
 * Creates an AddressViewModel for Koin from two repositories looked up in the scope given to
 * invoke. The shared INSTANCE holds no instance state, so one object can serve every request.
 */
package com.bratelor.shopifymobileapp.di;

import com.bratelor.shopifymobileapp.repository.repositories.GoogleRepository;
import com.bratelor.shopifymobileapp.repository.repositories.ShopifyRepository;
import com.bratelor.shopifymobileapp.ui.address.liveData.AddressViewModel;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

public final class AddressViewModelInitializer extends Lambda<AddressViewModel> implements Function2<Scope, DefinitionParameters, AddressViewModel> {
    public static final AddressViewModelInitializer INSTANCE = new AddressViewModelInitializer();

    public AddressViewModelInitializer() {
        super(2);
    }

    @Override
    public final AddressViewModel invoke(Scope scope, DefinitionParameters parameters) {
        // Java resolves the arguments left to right, so if the ShopifyRepository lookup throws,
        // the GoogleRepository lookup is never attempted. Neither lookup passes a qualifier, so
        // each picks the unnamed definition of its class.
        return new AddressViewModel((ShopifyRepository) scope.get(Reflection.getOrCreateKotlinClass(ShopifyRepository.class), null, null), (GoogleRepository) scope.get(Reflection.getOrCreateKotlinClass(GoogleRepository.class), null, null));
    }
}
