/*
 * Produces a DashboardViewModel for Koin from four repositories, each resolved from the scope
 * given to invoke. The arguments must stay in the constructor's order: LimeSpotRepository,
 * EmailMarketingRepository, SwellRewardsRepository, then AdvancedWishListRepository. The shared
 * INSTANCE carries no instance state between calls.
 */
package com.bratelor.shopifymobileapp.di;

import com.bratelor.shopifymobileapp.repository.repositories.AdvancedWishListRepository;
import com.bratelor.shopifymobileapp.repository.repositories.EmailMarketingRepository;
import com.bratelor.shopifymobileapp.repository.repositories.LimeSpotRepository;
import com.bratelor.shopifymobileapp.repository.repositories.SwellRewardsRepository;
import com.bratelor.shopifymobileapp.ui.dashboard.DashboardViewModel;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

public final class DashboardViewModelInitializer extends Lambda<DashboardViewModel> implements Function2<Scope, DefinitionParameters, DashboardViewModel> {
    public static final DashboardViewModelInitializer INSTANCE = new DashboardViewModelInitializer();

    public DashboardViewModelInitializer() {
        super(2);
    }

    @Override
    public final DashboardViewModel invoke(Scope scope, DefinitionParameters parameters) {
        // The lookups run in argument order, with no qualifier and no parameters. All four classes
        // need a definition in the scope, because the first missing one throws and stops the rest.
        // For example, a missing third definition means the fourth lookup never runs and no
        // ViewModel is built.
        return new DashboardViewModel((LimeSpotRepository) scope.get(Reflection.getOrCreateKotlinClass(LimeSpotRepository.class), null, null), (EmailMarketingRepository) scope.get(Reflection.getOrCreateKotlinClass(EmailMarketingRepository.class), null, null), (SwellRewardsRepository) scope.get(Reflection.getOrCreateKotlinClass(SwellRewardsRepository.class), null, null), (AdvancedWishListRepository) scope.get(Reflection.getOrCreateKotlinClass(AdvancedWishListRepository.class), null, null));
    }
}
