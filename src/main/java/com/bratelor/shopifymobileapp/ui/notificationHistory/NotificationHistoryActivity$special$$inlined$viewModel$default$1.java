/*
 * Deferred factory for NotificationViewModel: when invoked, it asks Koin's getViewModel for that
 * class, tied to the stored lifecycle owner, passing along the stored qualifier and parameter
 * supplier.
 */
package com.bratelor.shopifymobileapp.ui.notificationHistory;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.androidx.viewmodel.ext.android.LifecycleOwnerExtKt;
import org.koin.core.qualifier.Qualifier;

public final class NotificationHistoryActivity$special$$inlined$viewModel$default$1 extends Lambda<ViewModel> implements Function0<ViewModel> {
    public final LifecycleOwner $this_viewModel;
    public final Qualifier $qualifier;
    public final Function0 $parameters;

    public NotificationHistoryActivity$special$$inlined$viewModel$default$1(LifecycleOwner lifecycleOwner,
            Qualifier qualifier, Function0 parameters) {
        super(0);
        this.$this_viewModel = lifecycleOwner;
        this.$qualifier = qualifier;
        this.$parameters = parameters;
    }

    @Override
    public final ViewModel invoke() {
        // The activity builds this with a null qualifier and null parameters, so the default
        // NotificationViewModel definition is resolved without extra arguments.
        return LifecycleOwnerExtKt.getViewModel(this.$this_viewModel, Reflection.getOrCreateKotlinClass(NotificationViewModel.class), this.$qualifier, this.$parameters);
    }
}
