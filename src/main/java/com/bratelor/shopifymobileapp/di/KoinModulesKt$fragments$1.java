/*
 * Registers UtilLiveData as an unqualified single in the fragments module, so each component that
 * resolves it by type gets the same shared instance.
 */
package com.bratelor.shopifymobileapp.di;

import com.bratelor.shopifymobileapp.ui.commons.UtilLiveData;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.definition.BeanDefinition;
import org.koin.core.definition.Kind;
import org.koin.core.definition.Options;

import org.koin.core.module.Module;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.qualifier.Qualifier;

import org.koin.core.scope.Scope;

public final class KoinModulesKt$fragments$1 extends Lambda implements Function1 {
    public static final KoinModulesKt$fragments$1 INSTANCE = new KoinModulesKt$fragments$1();

    public KoinModulesKt$fragments$1() {
        super(1);
    }

    /**
     * Function1 bridge: it casts the argument to Module and returns Unit after registration.
     */
    @Override
    public Object invoke(Object o) {
        invoke((Module) o);
        return Unit.INSTANCE;
    }

    public final void invoke(Module module) {
        Intrinsics.checkNotNullParameter(module, "$this$module");
        Function2 definition = KoinModulesKt$fragments$1$1.INSTANCE;
        Qualifier str = null;
        Qualifier str2 = null;
        // Single, not Factory: a new instance per lookup would give each consumer a separate
        // object and no shared state.
        Kind kind = Kind.Single;
        BeanDefinition beanDefinition = new BeanDefinition(str, str2, Reflection.getOrCreateKotlinClass(UtilLiveData.class));
        beanDefinition.setDefinition((Function2<? super Scope, ? super DefinitionParameters, ? extends UtilLiveData>) definition);
        beanDefinition.setKind(kind);
        // Declared lazily with overriding off, so the object is created on its first lookup, not
        // when the module loads.
        module.declareDefinition(beanDefinition, new Options(false, false));
    }
}
