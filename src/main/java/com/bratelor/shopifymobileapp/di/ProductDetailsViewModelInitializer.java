/*
 * Creates a ProductDetailsViewModel for Koin from five repositories, all resolved from the scope
 * passed to invoke. They must be passed in the constructor's order: ShopifyRepository,
 * YotPoRepository, JudgeMeRepository, StampedIORepository, then HulkAppsRepository. The single
 * INSTANCE has no instance state, so one object serves every request.
 */
package com.bratelor.shopifymobileapp.di;

import com.bratelor.shopifymobileapp.repository.repositories.HulkAppsRepository;
import com.bratelor.shopifymobileapp.repository.repositories.JudgeMeRepository;
import com.bratelor.shopifymobileapp.repository.repositories.ShopifyRepository;
import com.bratelor.shopifymobileapp.repository.repositories.StampedIORepository;
import com.bratelor.shopifymobileapp.repository.repositories.YotPoRepository;
import com.bratelor.shopifymobileapp.ui.productDetail.ProductDetailsViewModel;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

public final class ProductDetailsViewModelInitializer extends Lambda<ProductDetailsViewModel> implements Function2<Scope, DefinitionParameters, ProductDetailsViewModel> {
    public static final ProductDetailsViewModelInitializer INSTANCE = new ProductDetailsViewModelInitializer();

    public ProductDetailsViewModelInitializer() {
        super(2);
    }

    @Override
    public final ProductDetailsViewModel invoke(Scope scope, DefinitionParameters parameters) {
        // Java evaluates these lookups left to right, so each later repository is resolved only
        // after the earlier ones succeed. If, say, the fourth class has no definition, the fifth
        // lookup never runs and no ViewModel is built. Every lookup passes no qualifier and no
        // parameters, so each takes the unnamed definition of its class.
        return new ProductDetailsViewModel((ShopifyRepository) scope.get(Reflection.getOrCreateKotlinClass(ShopifyRepository.class), null, null), (YotPoRepository) scope.get(Reflection.getOrCreateKotlinClass(YotPoRepository.class), null, null), (JudgeMeRepository) scope.get(Reflection.getOrCreateKotlinClass(JudgeMeRepository.class), null, null), (StampedIORepository) scope.get(Reflection.getOrCreateKotlinClass(StampedIORepository.class), null, null), (HulkAppsRepository) scope.get(Reflection.getOrCreateKotlinClass(HulkAppsRepository.class), null, null));
    }
}
