/*
 * Fills the application Koin module with three definitions: SharedPreferences and Gson as singles
 * that are created once and shared, and ProgressUtil as a factory that builds a new instance on
 * each lookup. Every registration runs the same steps: create a BeanDefinition keyed by type,
 * attach the lambda that constructs the object, set its kind, and declare it on the module.
 */
package com.bratelor.shopifymobileapp.di;

import android.content.SharedPreferences;

import com.bratelor.shopifymobileapp.commons.utils.ProgressUtil;

import com.google.gson.Gson;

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

public final class KoinModulesKt$applicationModule$1 extends Lambda implements Function1 {
    public static final KoinModulesKt$applicationModule$1 INSTANCE = new KoinModulesKt$applicationModule$1();

    public KoinModulesKt$applicationModule$1() {
        super(1);
    }

    /**
     * Untyped Function1 entry point. It narrows the argument to Module and returns Unit, because
     * the module builder expects no value.
     */
    @Override
    public Object invoke(Object o) {
        invoke((Module) o);
        return Unit.INSTANCE;
    }

    public final void invoke(Module module) {
        Intrinsics.checkNotNullParameter(module, "$this$module");
        Function2 definition = KoinModulesKt$applicationModule$1$1.INSTANCE;
        Qualifier str = null;
        Qualifier str2 = null;
        Kind kind = Kind.Single;
        // The qualifier and the scope name are both null, so the definition is unqualified and
        // sits in the root scope. A lookup by the SharedPreferences type alone finds it.
        BeanDefinition beanDefinition = new BeanDefinition(str, str2, Reflection.getOrCreateKotlinClass(SharedPreferences.class));
        beanDefinition.setDefinition((Function2<? super Scope, ? super DefinitionParameters, ? extends SharedPreferences>) definition);
        beanDefinition.setKind(kind);
        // Options(false, false) keeps creation lazy and turns overriding off, so the instance
        // appears only on its first lookup.
        module.declareDefinition(beanDefinition, new Options(false, false));
        definition = KoinModulesKt$applicationModule$1$2.INSTANCE;
        str = null;
        str2 = null;
        kind = Kind.Single;
        beanDefinition = new BeanDefinition(str, str2, Reflection.getOrCreateKotlinClass(Gson.class));
        beanDefinition.setDefinition((Function2<? super Scope, ? super DefinitionParameters, ? extends Gson>) definition);
        beanDefinition.setKind(kind);
        module.declareDefinition(beanDefinition, new Options(false, false));

        definition = KoinModulesKt$applicationModule$1$3.INSTANCE;
        str = null;
        str2 = null;
        // Factory, not Single: each lookup runs the constructing lambda again, so each activity
        // gets a ProgressUtil that holds its own reference, not a cached one from an earlier
        // activity.
        kind = Kind.Factory;
        beanDefinition = new BeanDefinition(str, str2, Reflection.getOrCreateKotlinClass(ProgressUtil.class));
        beanDefinition.setDefinition((Function2<? super Scope, ? super DefinitionParameters, ? extends ProgressUtil>) definition);
        beanDefinition.setKind(kind);
        module.declareDefinition(beanDefinition, new Options(false, false));
    }
}
