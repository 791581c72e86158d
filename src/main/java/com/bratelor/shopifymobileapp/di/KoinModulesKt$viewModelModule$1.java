package com.bratelor.shopifymobileapp.di;

import cf.Kind;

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

import gf.Module;

import gd.Function1;

import hd.Intrinsics;
import hd.Lambda;
import hd.Reflection;

import wc.Unit;

import cf.BeanDefinition;

/**
 * Body of the Koin viewModelModule block: it registers nineteen view model definitions on the
 * Module it receives. Every registration follows the same steps, so adding a view model means
 * copying one whole block and keeping its steps in this order.
 */
public final class KoinModulesKt$viewModelModule$1 extends Lambda implements  Function1 {
    /**
     * Holds no state, so one shared instance serves every call.
     */
    public static final KoinModulesKt$viewModelModule$1 INSTANCE = new KoinModulesKt$viewModelModule$1();

    /**
     * Arity 1, because the receiver Module is the lambda's only argument.
     */
    public KoinModulesKt$viewModelModule$1() {
        super(1);
    }

    /**
     * Bridge for the generic Function1 interface. An argument that is not a Module fails the cast
     * with ClassCastException, and the result is always Unit.
     */
    @Override // gd.Function1
    public Object invoke(Object module) {
        invoke((Module) module);
        return Unit.INSTANCE;
    }

    /**
     * Typed entry point. The parameter is the Module being built, passed as the Kotlin receiver of
     * the module block.
     */
    public final void invoke(Module $this$module) {
        // A null module fails here, before any definition is registered.
        Intrinsics.checkNotNullParameter($this$module, "$this$module");
        // Each definitionN is paired with exactly one view model class below. A swapped number
        // would attach that definition to the wrong type.
        KoinModulesKt$viewModelModule$1$1 definition = KoinModulesKt$viewModelModule$1$1.INSTANCE;
        // Factory kind is shared by all nineteen beans. In Koin this builds a new instance on each
        // request instead of reusing one.
        Kind kind = Kind.Factory;
        // The view model's KClass is the type key the bean is looked up by.
        BeanDefinition<?> beanDefinition = new BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(SplashViewModel.class));
        beanDefinition.setDefinition(definition);
        beanDefinition.setKind(kind);
        // Called only after the definition and kind are set, so it receives a complete bean. Every
        // registration passes the same flag values here.
        y9.a_2.a(false, false, 1, $this$module, beanDefinition);
        com.cooltechworks.creditcarddesign.a_2.f(beanDefinition);
        // The remaining blocks repeat the first one. Only the definition and the class change, and
        // all of them reuse the same kind.
        KoinModulesKt$viewModelModule$1$2 definition2 = KoinModulesKt$viewModelModule$1$2.INSTANCE;
        BeanDefinition<?> beanDefinition2 = new BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(DashboardViewModel.class));
        beanDefinition2.setDefinition(definition2);
        beanDefinition2.setKind(kind);
        y9.a_2.a(false, false, 1, $this$module, beanDefinition2);
        com.cooltechworks.creditcarddesign.a_2.f(beanDefinition2);
        KoinModulesKt$viewModelModule$1$3 definition3 = KoinModulesKt$viewModelModule$1$3.INSTANCE;
        BeanDefinition<?> beanDefinition3 = new BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(SearchViewModel.class));
        beanDefinition3.setDefinition(definition3);
        beanDefinition3.setKind(kind);
        y9.a_2.a(false, false, 1, $this$module, beanDefinition3);
        com.cooltechworks.creditcarddesign.a_2.f(beanDefinition3);
        KoinModulesKt$viewModelModule$1$4 definition4 = KoinModulesKt$viewModelModule$1$4.INSTANCE;
        BeanDefinition<?> beanDefinition4 = new BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(ProductListViewModel.class));
        beanDefinition4.setDefinition(definition4);
        beanDefinition4.setKind(kind);
        y9.a_2.a(false, false, 1, $this$module, beanDefinition4);
        com.cooltechworks.creditcarddesign.a_2.f(beanDefinition4);
        KoinModulesKt$viewModelModule$1$5 definition5 = KoinModulesKt$viewModelModule$1$5.INSTANCE;
        BeanDefinition<?> beanDefinition5 = new BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(ProductDetailsViewModel.class));
        beanDefinition5.setDefinition(definition5);
        beanDefinition5.setKind(kind);
        y9.a_2.a(false, false, 1, $this$module, beanDefinition5);
        com.cooltechworks.creditcarddesign.a_2.f(beanDefinition5);
        KoinModulesKt$viewModelModule$1$6 definition6 = KoinModulesKt$viewModelModule$1$6.INSTANCE;
        BeanDefinition<?> beanDefinition6 = new BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(AddressViewModel.class));
        beanDefinition6.setDefinition(definition6);
        beanDefinition6.setKind(kind);
        y9.a_2.a(false, false, 1, $this$module, beanDefinition6);
        com.cooltechworks.creditcarddesign.a_2.f(beanDefinition6);
        KoinModulesKt$viewModelModule$1$7 definition7 = KoinModulesKt$viewModelModule$1$7.INSTANCE;
        BeanDefinition<?> beanDefinition7 = new BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(CheckoutViewModel.class));
        beanDefinition7.setDefinition(definition7);
        beanDefinition7.setKind(kind);
        y9.a_2.a(false, false, 1, $this$module, beanDefinition7);
        com.cooltechworks.creditcarddesign.a_2.f(beanDefinition7);
        KoinModulesKt$viewModelModule$1$8 definition8 = KoinModulesKt$viewModelModule$1$8.INSTANCE;
        BeanDefinition<?> beanDefinition8 = new BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(LoginViewModel.class));
        beanDefinition8.setDefinition(definition8);
        beanDefinition8.setKind(kind);
        y9.a_2.a(false, false, 1, $this$module, beanDefinition8);
        com.cooltechworks.creditcarddesign.a_2.f(beanDefinition8);
        KoinModulesKt$viewModelModule$1$9 definition9 = KoinModulesKt$viewModelModule$1$9.INSTANCE;
        BeanDefinition<?> beanDefinition9 = new BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(BodyHtmlDescriptionViewModel.class));
        beanDefinition9.setDefinition(definition9);
        beanDefinition9.setKind(kind);
        y9.a_2.a(false, false, 1, $this$module, beanDefinition9);
        com.cooltechworks.creditcarddesign.a_2.f(beanDefinition9);
        KoinModulesKt$viewModelModule$1$10 definition10 = KoinModulesKt$viewModelModule$1$10.INSTANCE;
        BeanDefinition<?> beanDefinition10 = new BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(BlogListViewModel.class));
        beanDefinition10.setDefinition(definition10);
        beanDefinition10.setKind(kind);
        y9.a_2.a(false, false, 1, $this$module, beanDefinition10);
        com.cooltechworks.creditcarddesign.a_2.f(beanDefinition10);
        KoinModulesKt$viewModelModule$1$11 definition11 = KoinModulesKt$viewModelModule$1$11.INSTANCE;
        BeanDefinition<?> beanDefinition11 = new BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(OrderViewModel.class));
        beanDefinition11.setDefinition(definition11);
        beanDefinition11.setKind(kind);
        y9.a_2.a(false, false, 1, $this$module, beanDefinition11);
        com.cooltechworks.creditcarddesign.a_2.f(beanDefinition11);
        KoinModulesKt$viewModelModule$1$12 definition12 = KoinModulesKt$viewModelModule$1$12.INSTANCE;
        BeanDefinition<?> beanDefinition12 = new BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(OrderTrackerViewModel.class));
        beanDefinition12.setDefinition(definition12);
        beanDefinition12.setKind(kind);
        y9.a_2.a(false, false, 1, $this$module, beanDefinition12);
        com.cooltechworks.creditcarddesign.a_2.f(beanDefinition12);
        KoinModulesKt$viewModelModule$1$13 definition13 = KoinModulesKt$viewModelModule$1$13.INSTANCE;
        BeanDefinition<?> beanDefinition13 = new BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(NotificationViewModel.class));
        beanDefinition13.setDefinition(definition13);
        beanDefinition13.setKind(kind);
        y9.a_2.a(false, false, 1, $this$module, beanDefinition13);
        com.cooltechworks.creditcarddesign.a_2.f(beanDefinition13);
        KoinModulesKt$viewModelModule$1$14 definition14 = KoinModulesKt$viewModelModule$1$14.INSTANCE;
        BeanDefinition<?> beanDefinition14 = new BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(OrderDetailViewModel.class));
        beanDefinition14.setDefinition(definition14);
        beanDefinition14.setKind(kind);
        y9.a_2.a(false, false, 1, $this$module, beanDefinition14);
        com.cooltechworks.creditcarddesign.a_2.f(beanDefinition14);
        KoinModulesKt$viewModelModule$1$15 definition15 = KoinModulesKt$viewModelModule$1$15.INSTANCE;
        BeanDefinition<?> beanDefinition15 = new BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(WishListViewModel.class));
        beanDefinition15.setDefinition(definition15);
        beanDefinition15.setKind(kind);
        y9.a_2.a(false, false, 1, $this$module, beanDefinition15);
        com.cooltechworks.creditcarddesign.a_2.f(beanDefinition15);
        KoinModulesKt$viewModelModule$1$16 definition16 = KoinModulesKt$viewModelModule$1$16.INSTANCE;
        BeanDefinition<?> beanDefinition16 = new BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(AccountViewModel.class));
        beanDefinition16.setDefinition(definition16);
        beanDefinition16.setKind(kind);
        y9.a_2.a(false, false, 1, $this$module, beanDefinition16);
        com.cooltechworks.creditcarddesign.a_2.f(beanDefinition16);
        KoinModulesKt$viewModelModule$1$17 definition17 = KoinModulesKt$viewModelModule$1$17.INSTANCE;
        BeanDefinition<?> beanDefinition17 = new BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(FilteredProductListViewModel.class));
        beanDefinition17.setDefinition(definition17);
        beanDefinition17.setKind(kind);
        y9.a_2.a(false, false, 1, $this$module, beanDefinition17);
        com.cooltechworks.creditcarddesign.a_2.f(beanDefinition17);
        KoinModulesKt$viewModelModule$1$18 definition18 = KoinModulesKt$viewModelModule$1$18.INSTANCE;
        BeanDefinition<?> beanDefinition18 = new BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(ShoppingCartViewModel.class));
        beanDefinition18.setDefinition(definition18);
        beanDefinition18.setKind(kind);
        y9.a_2.a(false, false, 1, $this$module, beanDefinition18);
        com.cooltechworks.creditcarddesign.a_2.f(beanDefinition18);
        KoinModulesKt$viewModelModule$1$19 definition19 = KoinModulesKt$viewModelModule$1$19.INSTANCE;
        BeanDefinition<?> beanDefinition19 = new BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(LocationViewModel.class));
        beanDefinition19.setDefinition(definition19);
        beanDefinition19.setKind(kind);
        y9.a_2.a(false, false, 1, $this$module, beanDefinition19);
        com.cooltechworks.creditcarddesign.a_2.f(beanDefinition19);
    }
}
