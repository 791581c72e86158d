/*
 * Holds the six Koin modules of the app and collects them into one list for startup. Each module
 * is built once, when this class is initialized, from its registration lambda, with eager creation
 * and overriding both off. The getters return those same instances.
 */
package com.bratelor.shopifymobileapp.di;

import org.koin.core.module.Module;

import kotlin.collections.CollectionsKt;
import org.koin.dsl.ModuleKt;

import java.util.List;

public final class KoinModulesKt {
    /**
     * Built from the six module fields in the static block. Those fields are declared earlier in
     * the source, so they are initialized before the block runs and no entry in the list is null.
     */
    private static final List<Module> mainAppModules;

    /**
     * module(false, false, ...) runs the lambda right here to fill the module with definitions;
     * the objects themselves are created only when looked up.
     */
    private static final Module applicationModule = ModuleKt.module(false, false, KoinModulesKt$applicationModule$1.INSTANCE);

    private static final Module shopifyModule = ModuleKt.module(false, false, KoinModulesKt$shopifyModule$1.INSTANCE);

    private static final Module repositoryModule = ModuleKt.module(false, false, KoinModulesKt$repositoryModule$1.INSTANCE);

    private static final Module viewModelModule = ModuleKt.module(false, false, KoinModulesKt$viewModelModule$1.INSTANCE);

    private static final Module databaseModule = ModuleKt.module(false, false, KoinModulesKt$databaseModule$1.INSTANCE);

    private static final Module fragments = ModuleKt.module(false, false, KoinModulesKt$fragments$1.INSTANCE);

    static {
        // repositoryModule resolves SharedPreferences and Gson from applicationModule, so loading
        // it without that module fails on first lookup.
        List<Module> listOf = CollectionsKt.listOf(new Module[]{applicationModule, shopifyModule, repositoryModule, viewModelModule, databaseModule, fragments});
        mainAppModules = listOf;
    }

    public static final Module getApplicationModule() {
        return applicationModule;
    }

    public static final Module getDatabaseModule() {
        return databaseModule;
    }

    public static final Module getFragments() {
        return fragments;
    }

    public static final List<Module> getMainAppModules() {
        return mainAppModules;
    }

    public static final Module getRepositoryModule() {
        return repositoryModule;
    }

    public static final Module getShopifyModule() {
        return shopifyModule;
    }

    public static final Module getViewModelModule() {
        return viewModelModule;
    }
}
