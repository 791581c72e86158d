/*
 * Fills the database module with four unqualified singles: DatabaseProvider, DaoProvider,
 * CartContract and RecentlyViewedProductsContract. Each later definition resolves the one before
 * it by type, forming the chain Context to DatabaseProvider to DaoProvider to the two contracts.
 * None of these instances is created until something looks it up. The order of the declarations
 * here does not set the order of creation; a lookup builds whatever it needs at the moment it is
 * requested.
 */
package com.bratelor.shopifymobileapp.di;

import com.bratelor.shopifymobileapp.db.contracts.CartContract;
import com.bratelor.shopifymobileapp.db.contracts.RecentlyViewedProductsContract;
import com.bratelor.shopifymobileapp.db.provider.DaoProvider;
import com.bratelor.shopifymobileapp.db.provider.DatabaseProvider;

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

public final class KoinModulesKt$databaseModule$1 extends Lambda implements Function1 {
    public static final KoinModulesKt$databaseModule$1 INSTANCE = new KoinModulesKt$databaseModule$1();

    public KoinModulesKt$databaseModule$1() {
        super(1);
    }

    /**
     * Function1 bridge: it casts the receiver to Module, runs the typed registration and returns
     * Unit, as the module builder requires.
     */
    @Override
    public Object invoke(Object o) {
        invoke((Module) o);
        return Unit.INSTANCE;
    }

    public final void invoke(Module module) {
        Intrinsics.checkNotNullParameter(module, "$this$module");
        Function2 definition = KoinModulesKt$databaseModule$1$1.INSTANCE;
        Qualifier str = null;
        Qualifier str2 = null;
        Kind kind = Kind.Single;
        // A null qualifier and a null scope name put each definition in the root scope under its
        // bare type. Overriding is off, so a second unqualified DatabaseProvider definition would
        // clash with this one.
        BeanDefinition beanDefinition = new BeanDefinition(str, str2, Reflection.getOrCreateKotlinClass(DatabaseProvider.class));
        beanDefinition.setDefinition((Function2<? super Scope, ? super DefinitionParameters, ? extends DatabaseProvider>) definition);
        beanDefinition.setKind(kind);
        // Options(false, false) means no eager creation and no override, which matches the flags
        // the module itself is built with.
        module.declareDefinition(beanDefinition, new Options(false, false));
        definition = KoinModulesKt$databaseModule$1$2.INSTANCE;
        str = null;
        str2 = null;
        kind = Kind.Single;
        beanDefinition = new BeanDefinition(str, str2, Reflection.getOrCreateKotlinClass(DaoProvider.class));
        beanDefinition.setDefinition((Function2<? super Scope, ? super DefinitionParameters, ? extends DaoProvider>) definition);
        beanDefinition.setKind(kind);
        module.declareDefinition(beanDefinition, new Options(false, false));
        definition = KoinModulesKt$databaseModule$1$3.INSTANCE;
        str = null;
        str2 = null;
        kind = Kind.Single;
        beanDefinition = new BeanDefinition(str, str2, Reflection.getOrCreateKotlinClass(CartContract.class));
        beanDefinition.setDefinition((Function2<? super Scope, ? super DefinitionParameters, ? extends CartContract>) definition);
        beanDefinition.setKind(kind);
        module.declareDefinition(beanDefinition, new Options(false, false));
        definition = KoinModulesKt$databaseModule$1$4.INSTANCE;
        str = null;
        str2 = null;
        kind = Kind.Single;
        // Registered the same way as the cart contract, so both contracts share one DaoProvider.
        beanDefinition = new BeanDefinition(str, str2, Reflection.getOrCreateKotlinClass(RecentlyViewedProductsContract.class));
        beanDefinition.setDefinition((Function2<? super Scope, ? super DefinitionParameters, ? extends RecentlyViewedProductsContract>) definition);
        beanDefinition.setKind(kind);
        module.declareDefinition(beanDefinition, new Options(false, false));
    }
}
