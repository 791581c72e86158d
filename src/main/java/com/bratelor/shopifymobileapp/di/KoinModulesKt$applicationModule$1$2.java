package com.bratelor.shopifymobileapp.di;

import com.google.gson.Gson;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.koin.core.parameter.DefinitionParameters;

import org.koin.core.scope.Scope;

public final class KoinModulesKt$applicationModule$1$2 extends Lambda<Gson> implements Function2<Scope, DefinitionParameters, Gson> {

    public final static KoinModulesKt$applicationModule$1$2 INSTANCE = new KoinModulesKt$applicationModule$1$2();

    public KoinModulesKt$applicationModule$1$2() {
        super(2);
    }

    /**
     * Registered as a single, so this constructor runs at most once per container and every
     * repository receives the same Gson.
     */
    public final Gson invoke(Scope scope, DefinitionParameters it) {
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        return new Gson();
    }
}
