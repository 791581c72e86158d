/*
 * Creates an OrderTrackerViewModel for Koin, giving it the HulkAppsRepository resolved by type
 * from the calling scope; that repository is a single in the repository module and is shared with
 * the notification view model factory.
 */
package com.bratelor.shopifymobileapp.di;

import com.bratelor.shopifymobileapp.repository.repositories.HulkAppsRepository;
import com.bratelor.shopifymobileapp.ui.orderTracker.OrderTrackerViewModel;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.scope.Scope;

import org.koin.core.parameter.DefinitionParameters;

public final class KoinModulesKt$viewModelModule$1$12 extends Lambda<OrderTrackerViewModel>
        implements Function2<Scope, DefinitionParameters, OrderTrackerViewModel> {

    public static final KoinModulesKt$viewModelModule$1$12 INSTANCE = new KoinModulesKt$viewModelModule$1$12();

    public KoinModulesKt$viewModelModule$1$12() {
        super(2);
    }

    @Override
    public final OrderTrackerViewModel invoke(Scope viewModel, DefinitionParameters it) {
        Intrinsics.checkNotNullParameter(viewModel, "$this$viewModel");
        Intrinsics.checkNotNullParameter(it, "it");
        // With null qualifier and null parameters, the lookup matches the unqualified
        // HulkAppsRepository definition, which the repository module declares with factory 10.
        return new OrderTrackerViewModel((HulkAppsRepository) viewModel.get(Reflection.getOrCreateKotlinClass(HulkAppsRepository.class), null, null));
    }
}
