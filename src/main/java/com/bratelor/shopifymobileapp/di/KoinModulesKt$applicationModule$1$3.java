/*
 * Builds a ProgressUtil for the activity that the caller passes in as a definition parameter.
 */
package com.bratelor.shopifymobileapp.di;

import androidx.appcompat.app.AppCompatActivity;

import com.bratelor.shopifymobileapp.commons.utils.ProgressUtil;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.koin.core.parameter.DefinitionParameters;

import org.koin.core.scope.Scope;

public final class KoinModulesKt$applicationModule$1$3 extends Lambda<ProgressUtil> implements Function2<Scope, DefinitionParameters, ProgressUtil> {

    public final static KoinModulesKt$applicationModule$1$3 INSTANCE = new KoinModulesKt$applicationModule$1$3();

    public KoinModulesKt$applicationModule$1$3() {
        super(2);
    }

    /**
     * ProgressUtil is registered as a Factory, so nothing is cached: each lookup must supply the
     * activity through parametersOf and gets its own ProgressUtil.
     */
    public final ProgressUtil invoke(Scope scope, DefinitionParameters $dstr$activity) {
        Intrinsics.checkNotNullParameter(scope, "$this$factory");
        Intrinsics.checkNotNullParameter($dstr$activity, "$dstr$activity");
        // The first definition parameter is cast to AppCompatActivity, so a caller that passes any
        // other type gets a ClassCastException here.
        AppCompatActivity activity = (AppCompatActivity)$dstr$activity.component1();
        return new ProgressUtil(activity);
    }
}
