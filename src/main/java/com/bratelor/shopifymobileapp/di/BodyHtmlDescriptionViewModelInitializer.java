/*
 * Gives Koin a factory for BodyHtmlDescriptionViewModel. Its invoke fetches one repository from
 * the given scope, passes it to the constructor, and returns a new ViewModel on each call.
 */
package com.bratelor.shopifymobileapp.di;

import com.bratelor.shopifymobileapp.repository.repositories.ShopifyRepository;
import com.bratelor.shopifymobileapp.ui.bodyHtmlDescription.BodyHtmlDescriptionViewModel;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

public final class BodyHtmlDescriptionViewModelInitializer extends Lambda<BodyHtmlDescriptionViewModel> implements Function2<Scope, DefinitionParameters, BodyHtmlDescriptionViewModel> {
    public static final BodyHtmlDescriptionViewModelInitializer INSTANCE = new BodyHtmlDescriptionViewModelInitializer();

    public BodyHtmlDescriptionViewModelInitializer() {
        // Passes arity 2 to the Kotlin Lambda base so that it matches the two arguments of
        // Function2, the scope and the definition parameters.
        super(2);
    }

    @Override
    public final BodyHtmlDescriptionViewModel invoke(Scope scope, DefinitionParameters parameters) {
        return new BodyHtmlDescriptionViewModel((ShopifyRepository) scope.get(Reflection.getOrCreateKotlinClass(ShopifyRepository.class), null, null));
    }
}
