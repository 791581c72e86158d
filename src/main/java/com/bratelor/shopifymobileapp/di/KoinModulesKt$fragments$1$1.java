/*
 * Builds the UtilLiveData single; it takes no dependencies and ignores its parameters.
 */
package com.bratelor.shopifymobileapp.di;

import com.bratelor.shopifymobileapp.ui.commons.UtilLiveData;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.koin.core.parameter.DefinitionParameters;

import org.koin.core.scope.Scope;

public final class KoinModulesKt$fragments$1$1 extends Lambda<UtilLiveData> implements Function2<Scope, DefinitionParameters, UtilLiveData> {

    public final static KoinModulesKt$fragments$1$1 INSTANCE = new KoinModulesKt$fragments$1$1();

    public KoinModulesKt$fragments$1$1() {
        super(2);
    }

    public final UtilLiveData invoke(Scope scope, DefinitionParameters it) {
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        // As a single, this runs once per container, so every consumer that resolves UtilLiveData
        // shares this one instance and its state.
        return new UtilLiveData();
    }
}
