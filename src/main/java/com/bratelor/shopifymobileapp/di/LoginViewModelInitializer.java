/*
 * Builds a LoginViewModel for Koin. Its invoke resolves the one repository it needs from the
 * supplied scope and passes it to the constructor.
 */
package com.bratelor.shopifymobileapp.di;

import com.bratelor.shopifymobileapp.repository.repositories.ShopifyRepository;
import com.bratelor.shopifymobileapp.ui.login.LoginViewModel;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

public final class LoginViewModelInitializer extends Lambda<LoginViewModel> implements Function2<Scope, DefinitionParameters, LoginViewModel> {
    /**
     * The factory object to register. It has no instance fields, so every request goes through the
     * same object without carrying state from one call to the next.
     */
    public static final LoginViewModelInitializer INSTANCE = new LoginViewModelInitializer();

    public LoginViewModelInitializer() {
        super(2);
    }

    @Override
    public final LoginViewModel invoke(Scope scope, DefinitionParameters parameters) {
        return new LoginViewModel((ShopifyRepository) scope.get(Reflection.getOrCreateKotlinClass(ShopifyRepository.class), null, null));
    }
}
