/*
 * Deferred factory for an activity's data binding: when invoked, it sets the stored layout as the
 * activity's content view through DataBindingUtil and returns the new binding.
 */
package com.bratelor.shopifymobileapp.ui.notificationHistory;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bratelor.shopifymobileapp.ui.commons.BaseActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class NotificationHistoryActivity$special$$inlined$binding$1 extends Lambda<ViewDataBinding> implements Function0<ViewDataBinding> {
    public final BaseActivity activity;
    public final int layoutResId;

    public NotificationHistoryActivity$special$$inlined$binding$1(BaseActivity baseActivity, int i) {
        super(0);
        this.activity = baseActivity;
        this.layoutResId = i;
    }

    @Override
    public final ViewDataBinding invoke() {
        // NotificationHistoryActivity wraps this in a Lazy, so the content view is set once, on
        // the first getBinding call.
        return DataBindingUtil.setContentView(this.activity, this.layoutResId);
    }
}
