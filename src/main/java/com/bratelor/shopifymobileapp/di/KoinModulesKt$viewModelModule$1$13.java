/*
 * Creates a NotificationViewModel for Koin, giving it the HulkAppsRepository single from the
 * calling scope, the same repository instance that the order tracker view model factory receives.
 */
package com.bratelor.shopifymobileapp.di;

import com.bratelor.shopifymobileapp.repository.repositories.HulkAppsRepository;
import com.bratelor.shopifymobileapp.ui.notificationHistory.NotificationViewModel;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.scope.Scope;

import org.koin.core.parameter.DefinitionParameters;

public final class KoinModulesKt$viewModelModule$1$13 extends Lambda<NotificationViewModel>
        implements Function2<Scope, DefinitionParameters, NotificationViewModel> {

    public static final KoinModulesKt$viewModelModule$1$13 INSTANCE = new KoinModulesKt$viewModelModule$1$13();

    public KoinModulesKt$viewModelModule$1$13() {
        super(2);
    }

    @Override
    public final NotificationViewModel invoke(Scope viewModel, DefinitionParameters it) {
        // A null scope stops the call here with an exception that names the parameter.
        Intrinsics.checkNotNullParameter(viewModel, "$this$viewModel");
        Intrinsics.checkNotNullParameter(it, "it");
        // If no earlier request has built the repository, it is created on this first lookup
        // through its single definition.
        return new NotificationViewModel((HulkAppsRepository) viewModel.get(Reflection.getOrCreateKotlinClass(HulkAppsRepository.class), null, null));
    }
}
