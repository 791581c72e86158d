/*
 * Fills a Koin module with thirteen repository definitions, all of kind Single and each keyed by
 * its repository class. Koin calls the untyped invoke with the module being built; the typed
 * invoke then creates a BeanDefinition per repository, attaches the matching stateless factory
 * INSTANCE, sets the kind and declares it. No factory runs here: each repository is built only
 * when first requested, and each factory's own lookups, such as Gson and SharedPreferences, are
 * resolved at that point. The same Kind value is reused for every definition, so changing its one
 * assignment changes all thirteen.
 */
package com.bratelor.shopifymobileapp.di;

import org.koin.core.definition.BeanDefinition;
import org.koin.core.definition.Kind;
import org.koin.core.definition.Options;

import com.bratelor.shopifymobileapp.repository.repositories.AdvancedWishListRepository;
import com.bratelor.shopifymobileapp.repository.repositories.AppDetailsRepository;
import com.bratelor.shopifymobileapp.repository.repositories.EmailMarketingRepository;
import com.bratelor.shopifymobileapp.repository.repositories.GoogleRepository;
import com.bratelor.shopifymobileapp.repository.repositories.HulkAppsRepository;
import com.bratelor.shopifymobileapp.repository.repositories.JudgeMeRepository;
import com.bratelor.shopifymobileapp.repository.repositories.LimeSpotRepository;
import com.bratelor.shopifymobileapp.repository.repositories.LogBaseIORepository;
import com.bratelor.shopifymobileapp.repository.repositories.SearchaniseRepository;
import com.bratelor.shopifymobileapp.repository.repositories.ShopifyRepository;
import com.bratelor.shopifymobileapp.repository.repositories.StampedIORepository;
import com.bratelor.shopifymobileapp.repository.repositories.SwellRewardsRepository;
import com.bratelor.shopifymobileapp.repository.repositories.YotPoRepository;

import org.koin.core.module.Module;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import kotlin.Unit;

public final class KoinModulesKt$repositoryModule$1 extends Lambda implements Function1 {

    public static final KoinModulesKt$repositoryModule$1 INSTANCE = new KoinModulesKt$repositoryModule$1();

    public KoinModulesKt$repositoryModule$1() {
        super(1);
    }

    @Override
    public Object invoke(Object obj) {
        // The untyped invoke casts its argument to Module, so any other type fails with
        // ClassCastException; it returns Unit because the module body produces no value.
        invoke((Module) obj);
        return Unit.INSTANCE;
    }

    // Registers every repository as a singleton definition.
    public final void invoke(Module module) {
        // A null module fails here before any definition is declared, leaving the module
        // untouched.
        Intrinsics.checkNotNullParameter(module, "$this$module");
        // Every definition below shares this kind, so each repository is created once and the same
        // instance goes to every consumer, including the view models that resolve
        // ShopifyRepository, AppDetailsRepository and HulkAppsRepository.
        Kind kind = Kind.Single;
        // The two null constructor arguments leave the definition without a qualifier, which
        // matches the factories' and view models' lookups, since those pass null as the qualifier.
        BeanDefinition beanDefinition = new BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(AppDetailsRepository.class));
        // The factory is given as its shared INSTANCE; each repository class pairs with exactly
        // one factory class, numbered in declaration order from 1 to 13.
        beanDefinition.setDefinition(KoinModulesKt$repositoryModule$1$1.INSTANCE);
        beanDefinition.setKind(kind);
        // Options(false, false) turns off creation at start and overriding, so a second definition
        // of the same repository class in a loaded module is rejected rather than replacing this
        // one.
        module.declareDefinition(beanDefinition, new Options(false, false));
        BeanDefinition beanDefinition2 = new BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(ShopifyRepository.class));
        beanDefinition2.setDefinition(KoinModulesKt$repositoryModule$1$2.INSTANCE);
        beanDefinition2.setKind(kind);
        module.declareDefinition(beanDefinition2, new Options(false, false));
        BeanDefinition beanDefinition3 = new BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(JudgeMeRepository.class));
        beanDefinition3.setDefinition(KoinModulesKt$repositoryModule$1$3.INSTANCE);
        beanDefinition3.setKind(kind);
        module.declareDefinition(beanDefinition3, new Options(false, false));
        // The LimeSpot, EmailMarketing, StampedIO, YotPo, SwellRewards and Searchanise factories
        // each resolve Gson and SharedPreferences. Those two types must be defined before
        // any of these repositories is requested.
        BeanDefinition beanDefinition4 = new BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(LimeSpotRepository.class));
        beanDefinition4.setDefinition(KoinModulesKt$repositoryModule$1$4.INSTANCE);
        beanDefinition4.setKind(kind);
        module.declareDefinition(beanDefinition4, new Options(false, false));
        BeanDefinition beanDefinition5 = new BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(EmailMarketingRepository.class));
        beanDefinition5.setDefinition(KoinModulesKt$repositoryModule$1$5.INSTANCE);
        beanDefinition5.setKind(kind);
        module.declareDefinition(beanDefinition5, new Options(false, false));
        BeanDefinition beanDefinition6 = new BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(StampedIORepository.class));
        beanDefinition6.setDefinition(KoinModulesKt$repositoryModule$1$6.INSTANCE);
        beanDefinition6.setKind(kind);
        module.declareDefinition(beanDefinition6, new Options(false, false));
        BeanDefinition beanDefinition7 = new BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(YotPoRepository.class));
        beanDefinition7.setDefinition(KoinModulesKt$repositoryModule$1$7.INSTANCE);
        beanDefinition7.setKind(kind);
        module.declareDefinition(beanDefinition7, new Options(false, false));
        BeanDefinition beanDefinition8 = new BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(SwellRewardsRepository.class));
        beanDefinition8.setDefinition(KoinModulesKt$repositoryModule$1$8.INSTANCE);
        beanDefinition8.setKind(kind);
        module.declareDefinition(beanDefinition8, new Options(false, false));
        BeanDefinition beanDefinition9 = new BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(SearchaniseRepository.class));
        beanDefinition9.setDefinition(KoinModulesKt$repositoryModule$1$9.INSTANCE);
        beanDefinition9.setKind(kind);
        module.declareDefinition(beanDefinition9, new Options(false, false));
        // HulkApps, Google, AdvancedWishList and LogBaseIO use factories 10 to 13;
        // HulkAppsRepository is the one the order tracker and notification view models resolve.
        BeanDefinition beanDefinition10 = new BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(HulkAppsRepository.class));
        beanDefinition10.setDefinition(KoinModulesKt$repositoryModule$1$10.INSTANCE);
        beanDefinition10.setKind(kind);
        module.declareDefinition(beanDefinition10, new Options(false, false));
        BeanDefinition beanDefinition11 = new BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(GoogleRepository.class));
        beanDefinition11.setDefinition(KoinModulesKt$repositoryModule$1$11.INSTANCE);
        beanDefinition11.setKind(kind);
        module.declareDefinition(beanDefinition11, new Options(false, false));
        BeanDefinition beanDefinition12 = new BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(AdvancedWishListRepository.class));
        beanDefinition12.setDefinition(KoinModulesKt$repositoryModule$1$12.INSTANCE);
        beanDefinition12.setKind(kind);
        module.declareDefinition(beanDefinition12, new Options(false, false));
        // This is the last definition declared; adding a repository means repeating the same four
        // steps with a new factory class and its own INSTANCE.
        BeanDefinition beanDefinition13 = new BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(LogBaseIORepository.class));
        beanDefinition13.setDefinition(KoinModulesKt$repositoryModule$1$13.INSTANCE);
        beanDefinition13.setKind(kind);
        module.declareDefinition(beanDefinition13, new Options(false, false));
    }
}
