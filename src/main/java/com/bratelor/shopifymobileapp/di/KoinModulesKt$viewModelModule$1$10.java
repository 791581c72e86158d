/*
 * Creates a BlogListViewModel for Koin from the ShopifyRepository in the calling scope; the order
 * view model factory uses the same repository-module single, so both view models share one
 * repository.
 */
package com.bratelor.shopifymobileapp.di;

import com.bratelor.shopifymobileapp.repository.repositories.ShopifyRepository;
import com.bratelor.shopifymobileapp.ui.blogList.BlogListViewModel;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.scope.Scope;

import org.koin.core.parameter.DefinitionParameters;

public final class KoinModulesKt$viewModelModule$1$10 extends Lambda<BlogListViewModel>
        implements Function2<Scope, DefinitionParameters, BlogListViewModel> {

    public static final KoinModulesKt$viewModelModule$1$10 INSTANCE = new KoinModulesKt$viewModelModule$1$10();

    public KoinModulesKt$viewModelModule$1$10() {
        // Arity two, matching invoke's scope and parameter arguments.
        super(2);
    }

    @Override
    public final BlogListViewModel invoke(Scope viewModel, DefinitionParameters it) {
        Intrinsics.checkNotNullParameter(viewModel, "$this$viewModel");
        Intrinsics.checkNotNullParameter(it, "it");
        // A lookup failure for ShopifyRepository propagates out of invoke, so no view model is
        // returned.
        return new BlogListViewModel((ShopifyRepository) viewModel.get(Reflection.getOrCreateKotlinClass(ShopifyRepository.class), null, null));
    }
}
