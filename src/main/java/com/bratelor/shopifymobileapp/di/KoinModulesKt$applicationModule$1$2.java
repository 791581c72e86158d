package com.bratelor.shopifymobileapp.di;

import e8.i_2;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.koin.core.parameter.DefinitionParameters;

import org.koin.core.scope.Scope;

public final class KoinModulesKt$applicationModule$1$2 extends Lambda<i_2> implements Function2<Scope, DefinitionParameters, i_2> {

    public final static KoinModulesKt$applicationModule$1$2 INSTANCE = new KoinModulesKt$applicationModule$1$2();

    public KoinModulesKt$applicationModule$1$2() {
        super(2);
    }

    /**
     * Registered as a single, so this constructor runs at most once per container and every
     * repository receives the same i_2.
     */
    public final i_2 invoke(Scope scope, DefinitionParameters it) {
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        return new i_2();
    }
}
