/*
 * Declares the shopify module's three singleton definitions, the disk Cache, the
 * HttpLoggingInterceptor and the OkHttpClient, each paired with its numbered factory's INSTANCE.
 * The untyped invoke casts its argument to Module and delegates to the typed invoke. Declaration
 * order does not drive construction: the client factory asks the scope for the Cache when the
 * client is first requested, so the Cache definition only needs to be loaded by then.
 */
package com.bratelor.shopifymobileapp.di;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import org.koin.core.definition.BeanDefinition;
import org.koin.core.definition.Kind;
import org.koin.core.definition.Options;

import org.koin.core.module.Module;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import okhttp3.logging.HttpLoggingInterceptor;

import kotlin.Unit;

public final class KoinModulesKt$shopifyModule$1 extends Lambda implements Function1 {

    public static final KoinModulesKt$shopifyModule$1 INSTANCE = new KoinModulesKt$shopifyModule$1();

    public KoinModulesKt$shopifyModule$1() {
        super(1);
    }

    @Override
    public Object invoke(Object obj) {
        // A non-Module argument fails the cast here; the typed method returns nothing, so this one
        // returns Unit.
        invoke((Module) obj);
        return Unit.INSTANCE;
    }

    // Registers the HTTP cache, logging interceptor and client as singletons.
    public final void invoke(Module module) {
        Intrinsics.checkNotNullParameter(module, "$this$module");
        Kind kind = Kind.Single;
        BeanDefinition beanDefinition = new BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(Cache.class));
        beanDefinition.setDefinition(KoinModulesKt$shopifyModule$1$1.INSTANCE);
        beanDefinition.setKind(kind);
        module.declareDefinition(beanDefinition, new Options(false, false));
        // It is registered as a single, so the logging level from the first request's parameters
        // fixes the level for the whole app.
        BeanDefinition beanDefinition2 = new BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(HttpLoggingInterceptor.class));
        beanDefinition2.setDefinition(KoinModulesKt$shopifyModule$1$2.INSTANCE);
        beanDefinition2.setKind(kind);
        module.declareDefinition(beanDefinition2, new Options(false, false));
        BeanDefinition beanDefinition3 = new BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(OkHttpClient.class));
        beanDefinition3.setDefinition(KoinModulesKt$shopifyModule$1$3.INSTANCE);
        beanDefinition3.setKind(kind);
        module.declareDefinition(beanDefinition3, new Options(false, false));
    }
}
