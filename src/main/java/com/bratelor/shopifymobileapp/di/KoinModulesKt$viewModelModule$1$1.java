/*
 * Creates a SplashViewModel for Koin, passing it the AppDetailsRepository found in the calling
 * scope; since that repository is declared as a single in the repository module, every
 * SplashViewModel built here receives the same repository instance.
 */
package com.bratelor.shopifymobileapp.di;

import com.bratelor.shopifymobileapp.repository.repositories.AppDetailsRepository;
import com.bratelor.shopifymobileapp.ui.splash.SplashViewModel;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.scope.Scope;

import org.koin.core.parameter.DefinitionParameters;

public final class KoinModulesKt$viewModelModule$1$1 extends Lambda<SplashViewModel>
        implements Function2<Scope, DefinitionParameters, SplashViewModel> {

    public static final KoinModulesKt$viewModelModule$1$1 INSTANCE = new KoinModulesKt$viewModelModule$1$1();

    public KoinModulesKt$viewModelModule$1$1() {
        super(2);
    }

    @Override
    public final SplashViewModel invoke(Scope viewModel, DefinitionParameters it) {
        Intrinsics.checkNotNullParameter(viewModel, "$this$viewModel");
        Intrinsics.checkNotNullParameter(it, "it");
        // The lookup uses no qualifier and no parameters, and the parameters given to invoke are
        // not used.
        return new SplashViewModel((AppDetailsRepository) viewModel.get(Reflection.getOrCreateKotlinClass(AppDetailsRepository.class), null, null));
    }
}
