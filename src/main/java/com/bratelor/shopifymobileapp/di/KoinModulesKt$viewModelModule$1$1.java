package com.bratelor.shopifymobileapp.di;

import com.bratelor.shopifymobileapp.repository.repositories.AppDetailsRepository;
import com.bratelor.shopifymobileapp.ui.splash.SplashViewModel;

import functions.Function2;

import internal.Intrinsics;
import internal.Lambda;
import internal.Reflection;

import scope.Scope;

import parameter.ParametersHolder;

/**
 * Builds SplashViewModel from the shared AppDetailsRepository singleton.
 */
public final class KoinModulesKt$viewModelModule$1$1 extends Lambda<SplashViewModel>
        implements Function2<Scope, ParametersHolder, SplashViewModel> {

    public static final KoinModulesKt$viewModelModule$1$1 INSTANCE = new KoinModulesKt$viewModelModule$1$1();

    public KoinModulesKt$viewModelModule$1$1() {
        super(2);
    }

    @Override
    public final SplashViewModel invoke(Scope viewModel, ParametersHolder it) {
        Intrinsics.checkNotNullParameter(viewModel, "$this$viewModel");
        // The parameter holder must be non-null but is never read.
        Intrinsics.checkNotNullParameter(it, "it");
        // The repository passed in is the single instance from the repository module, not a fresh
        // copy.
        return new SplashViewModel((AppDetailsRepository) viewModel.get(Reflection.getOrCreateKotlinClass(AppDetailsRepository.class), null, null));
    }
}
