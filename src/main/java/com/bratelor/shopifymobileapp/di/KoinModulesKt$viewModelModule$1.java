/*
 * Registers nineteen ViewModel classes with a Koin module. When run with the Module being built,
 * invoke handles each class the same way. It takes a prebuilt singleton definition object, wraps
 * it in a BeanDefinition keyed by the ViewModel's Kotlin class, and marks it as a Factory. It then
 * declares the definition in the module with options that neither create it at start nor override
 * an earlier one, and flags it as a ViewModel. As a result, each ViewModel is built only when
 * something requests it.
 */
package com.bratelor.shopifymobileapp.di;

import org.koin.core.definition.Kind;

import com.bratelor.shopifymobileapp.ui.account.AccountViewModel;
import com.bratelor.shopifymobileapp.ui.address.liveData.AddressViewModel;
import com.bratelor.shopifymobileapp.ui.address.liveData.LocationViewModel;
import com.bratelor.shopifymobileapp.ui.blogList.BlogListViewModel;
import com.bratelor.shopifymobileapp.ui.bodyHtmlDescription.BodyHtmlDescriptionViewModel;
import com.bratelor.shopifymobileapp.ui.cart.ShoppingCartViewModel;
import com.bratelor.shopifymobileapp.ui.checkout.CheckoutViewModel;
import com.bratelor.shopifymobileapp.ui.dashboard.DashboardViewModel;
import com.bratelor.shopifymobileapp.ui.filteredProductList.FilteredProductListViewModel;
import com.bratelor.shopifymobileapp.ui.login.LoginViewModel;
import com.bratelor.shopifymobileapp.ui.notificationHistory.NotificationViewModel;
import com.bratelor.shopifymobileapp.ui.orderTracker.OrderTrackerViewModel;
import com.bratelor.shopifymobileapp.ui.orders.OrderDetailViewModel;
import com.bratelor.shopifymobileapp.ui.orders.OrderViewModel;
import com.bratelor.shopifymobileapp.ui.productDetail.ProductDetailsViewModel;
import com.bratelor.shopifymobileapp.ui.productList.ProductListViewModel;
import com.bratelor.shopifymobileapp.ui.search.SearchViewModel;
import com.bratelor.shopifymobileapp.ui.splash.SplashViewModel;
import com.bratelor.shopifymobileapp.ui.wishlist.WishListViewModel;

import org.koin.core.module.Module;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import kotlin.Unit;

import org.koin.core.definition.BeanDefinition;
import org.koin.core.definition.Options;
import org.koin.androidx.viewmodel.dsl.ModuleExtKt;

/**
 * Stateless lambda type whose only input is the Module argument; apart from INSTANCE it has no
 * fields.
 */
public final class KoinModulesKt$viewModelModule$1 extends Lambda implements  Function1 {
    /**
     * One shared instance is enough because invoke reads and writes no instance state; each run
     * declares the same nineteen definitions on whatever Module it receives.
     */
    public static final KoinModulesKt$viewModelModule$1 INSTANCE = new KoinModulesKt$viewModelModule$1();

    /**
     * The arity 1 passed to Lambda matches the single Module argument of Function1.
     */
    public KoinModulesKt$viewModelModule$1() {
        super(1);
    }

    /**
     * Generic Function1 bridge: it casts the argument to Module, so any other type fails with
     * ClassCastException before any definition is declared, and it returns Unit because
     * registration has no result.
     */
    @Override // kotlin.jvm.functions.Function1
    public Object invoke(Object module) {
        invoke((Module) module);
        return Unit.INSTANCE;
    }

    /**
     * Every block below follows the same steps: take a singleton definition object, build a
     * BeanDefinition for the ViewModel's class, attach the definition, set the kind, declare it,
     * then flag it as a ViewModel. To add a ViewModel, copy a whole block; leaving out the flag
     * step leaves the definition unmarked for ViewModel lookup.
     */
    public final void invoke(Module $this$module) {
        // Rejects a null module up front with Kotlin's null-check exception, before any
        // BeanDefinition is built.
        Intrinsics.checkNotNullParameter($this$module, "$this$module");
        KoinModulesKt$viewModelModule$1$1 definition = KoinModulesKt$viewModelModule$1$1.INSTANCE;
        // This single Kind.Factory value is reused by all nineteen definitions, so Koin builds a
        // new instance on each request rather than keeping one shared instance.
        Kind kind = Kind.Factory;
        // The two null arguments leave the definition without a qualifier or scope name, so it is
        // found by its class alone.
        BeanDefinition beanDefinition = new BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(SplashViewModel.class));
        // The builder is attached before the definition is declared, so it is already in place
        // when the module receives the definition.
        beanDefinition.setDefinition(definition);
        beanDefinition.setKind(kind);
        // Options(false, false) means not created at start and no override: nothing is built while
        // the module loads, and a second declaration for the same class is rejected instead of
        // replacing this one.
        $this$module.declareDefinition(beanDefinition, new Options(false, false));
        // Runs after declareDefinition on the same BeanDefinition object, marking it so that
        // Koin's AndroidX ViewModel retrieval treats it as a ViewModel.
        ModuleExtKt.setIsViewModel(beanDefinition);
        // The blocks differ only in the definition singleton and the target class; the shared kind
        // value and the Options flags stay the same in each.
        DashboardViewModelInitializer definition2 = DashboardViewModelInitializer.INSTANCE;
        BeanDefinition beanDefinition2 = new BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(DashboardViewModel.class));
        beanDefinition2.setDefinition(definition2);
        beanDefinition2.setKind(kind);
        $this$module.declareDefinition(beanDefinition2, new Options(false, false));
        ModuleExtKt.setIsViewModel(beanDefinition2);
        SearchViewModelInitializer definition3 = SearchViewModelInitializer.INSTANCE;
        BeanDefinition beanDefinition3 = new BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(SearchViewModel.class));
        beanDefinition3.setDefinition(definition3);
        beanDefinition3.setKind(kind);
        $this$module.declareDefinition(beanDefinition3, new Options(false, false));
        ModuleExtKt.setIsViewModel(beanDefinition3);
        ProductListViewModelInitializer definition4 = ProductListViewModelInitializer.INSTANCE;
        BeanDefinition beanDefinition4 = new BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(ProductListViewModel.class));
        beanDefinition4.setDefinition(definition4);
        beanDefinition4.setKind(kind);
        $this$module.declareDefinition(beanDefinition4, new Options(false, false));
        ModuleExtKt.setIsViewModel(beanDefinition4);
        ProductDetailsViewModelInitializer definition5 = ProductDetailsViewModelInitializer.INSTANCE;
        BeanDefinition beanDefinition5 = new BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(ProductDetailsViewModel.class));
        beanDefinition5.setDefinition(definition5);
        beanDefinition5.setKind(kind);
        $this$module.declareDefinition(beanDefinition5, new Options(false, false));
        ModuleExtKt.setIsViewModel(beanDefinition5);
        AddressViewModelInitializer definition6 = AddressViewModelInitializer.INSTANCE;
        BeanDefinition beanDefinition6 = new BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(AddressViewModel.class));
        beanDefinition6.setDefinition(definition6);
        beanDefinition6.setKind(kind);
        $this$module.declareDefinition(beanDefinition6, new Options(false, false));
        ModuleExtKt.setIsViewModel(beanDefinition6);
        CheckoutViewModelInitializer definition7 = CheckoutViewModelInitializer.INSTANCE;
        BeanDefinition beanDefinition7 = new BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(CheckoutViewModel.class));
        beanDefinition7.setDefinition(definition7);
        beanDefinition7.setKind(kind);
        $this$module.declareDefinition(beanDefinition7, new Options(false, false));
        ModuleExtKt.setIsViewModel(beanDefinition7);
        LoginViewModelInitializer definition8 = LoginViewModelInitializer.INSTANCE;
        BeanDefinition beanDefinition8 = new BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(LoginViewModel.class));
        beanDefinition8.setDefinition(definition8);
        beanDefinition8.setKind(kind);
        $this$module.declareDefinition(beanDefinition8, new Options(false, false));
        ModuleExtKt.setIsViewModel(beanDefinition8);
        BodyHtmlDescriptionViewModelInitializer definition9 = BodyHtmlDescriptionViewModelInitializer.INSTANCE;
        BeanDefinition beanDefinition9 = new BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(BodyHtmlDescriptionViewModel.class));
        beanDefinition9.setDefinition(definition9);
        beanDefinition9.setKind(kind);
        $this$module.declareDefinition(beanDefinition9, new Options(false, false));
        ModuleExtKt.setIsViewModel(beanDefinition9);
        // BlogListViewModel through NotificationViewModel take their builders from numbered nested
        // lambda classes instead of named initializers; the registration steps are unchanged.
        KoinModulesKt$viewModelModule$1$10 definition10 = KoinModulesKt$viewModelModule$1$10.INSTANCE;
        BeanDefinition beanDefinition10 = new BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(BlogListViewModel.class));
        beanDefinition10.setDefinition(definition10);
        beanDefinition10.setKind(kind);
        $this$module.declareDefinition(beanDefinition10, new Options(false, false));
        ModuleExtKt.setIsViewModel(beanDefinition10);
        KoinModulesKt$viewModelModule$1$11 definition11 = KoinModulesKt$viewModelModule$1$11.INSTANCE;
        BeanDefinition beanDefinition11 = new BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(OrderViewModel.class));
        beanDefinition11.setDefinition(definition11);
        beanDefinition11.setKind(kind);
        $this$module.declareDefinition(beanDefinition11, new Options(false, false));
        ModuleExtKt.setIsViewModel(beanDefinition11);
        KoinModulesKt$viewModelModule$1$12 definition12 = KoinModulesKt$viewModelModule$1$12.INSTANCE;
        BeanDefinition beanDefinition12 = new BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(OrderTrackerViewModel.class));
        beanDefinition12.setDefinition(definition12);
        beanDefinition12.setKind(kind);
        $this$module.declareDefinition(beanDefinition12, new Options(false, false));
        ModuleExtKt.setIsViewModel(beanDefinition12);
        KoinModulesKt$viewModelModule$1$13 definition13 = KoinModulesKt$viewModelModule$1$13.INSTANCE;
        BeanDefinition beanDefinition13 = new BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(NotificationViewModel.class));
        beanDefinition13.setDefinition(definition13);
        beanDefinition13.setKind(kind);
        $this$module.declareDefinition(beanDefinition13, new Options(false, false));
        ModuleExtKt.setIsViewModel(beanDefinition13);
        OrderDetailViewModelInitializer definition14 = OrderDetailViewModelInitializer.INSTANCE;
        BeanDefinition beanDefinition14 = new BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(OrderDetailViewModel.class));
        beanDefinition14.setDefinition(definition14);
        beanDefinition14.setKind(kind);
        $this$module.declareDefinition(beanDefinition14, new Options(false, false));
        ModuleExtKt.setIsViewModel(beanDefinition14);
        WishListViewModelInitializer definition15 = WishListViewModelInitializer.INSTANCE;
        BeanDefinition beanDefinition15 = new BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(WishListViewModel.class));
        beanDefinition15.setDefinition(definition15);
        beanDefinition15.setKind(kind);
        $this$module.declareDefinition(beanDefinition15, new Options(false, false));
        ModuleExtKt.setIsViewModel(beanDefinition15);
        AccountViewModelInitializer definition16 = AccountViewModelInitializer.INSTANCE;
        BeanDefinition beanDefinition16 = new BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(AccountViewModel.class));
        beanDefinition16.setDefinition(definition16);
        beanDefinition16.setKind(kind);
        $this$module.declareDefinition(beanDefinition16, new Options(false, false));
        ModuleExtKt.setIsViewModel(beanDefinition16);
        FilteredProductListViewModelInitializer definition17 = FilteredProductListViewModelInitializer.INSTANCE;
        BeanDefinition beanDefinition17 = new BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(FilteredProductListViewModel.class));
        beanDefinition17.setDefinition(definition17);
        beanDefinition17.setKind(kind);
        $this$module.declareDefinition(beanDefinition17, new Options(false, false));
        ModuleExtKt.setIsViewModel(beanDefinition17);
        ShoppingCartViewModelInitializer definition18 = ShoppingCartViewModelInitializer.INSTANCE;
        BeanDefinition beanDefinition18 = new BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(ShoppingCartViewModel.class));
        beanDefinition18.setDefinition(definition18);
        beanDefinition18.setKind(kind);
        $this$module.declareDefinition(beanDefinition18, new Options(false, false));
        ModuleExtKt.setIsViewModel(beanDefinition18);
        // Last of the nineteen registrations; a new ViewModel block can be appended after it using
        // the same steps.
        LocationViewModelInitializer definition19 = LocationViewModelInitializer.INSTANCE;
        BeanDefinition beanDefinition19 = new BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(LocationViewModel.class));
        beanDefinition19.setDefinition(definition19);
        beanDefinition19.setKind(kind);
        $this$module.declareDefinition(beanDefinition19, new Options(false, false));
        ModuleExtKt.setIsViewModel(beanDefinition19);
    }
}
