/*
 * Creates a LocationViewModel for Koin from the Android Application object held in the scope,
 * rather than from any repository.
 */
package com.bratelor.shopifymobileapp.di;

import android.app.Application;

import com.bratelor.shopifymobileapp.ui.address.liveData.LocationViewModel;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

public final class LocationViewModelInitializer extends Lambda<LocationViewModel> implements Function2<Scope, DefinitionParameters, LocationViewModel> {
    public static final LocationViewModelInitializer INSTANCE = new LocationViewModelInitializer();

    public LocationViewModelInitializer() {
        super(2);
    }

    @Override
    public final LocationViewModel invoke(Scope scope, DefinitionParameters parameters) {
        // The Application must be registered as a definition in this scope; otherwise this lookup
        // throws before the ViewModel is constructed.
        return new LocationViewModel((Application) scope.get(Reflection.getOrCreateKotlinClass(Application.class), null, null));
    }
}
