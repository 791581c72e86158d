/*
 * Supplies the SharedPreferences for the application module. It is registered as a Single, so
 * invoke runs on the first lookup and that result is reused for every later one.
 */
package com.bratelor.shopifymobileapp.di;

import android.content.SharedPreferences;

import com.bratelor.shopifymobileapp.R;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.koin.android.ext.koin.ModuleExtKt;

import org.koin.core.parameter.DefinitionParameters;

import org.koin.core.scope.Scope;

public final class KoinModulesKt$applicationModule$1$1 extends Lambda<SharedPreferences> implements Function2<Scope, DefinitionParameters, SharedPreferences> {

    public final static KoinModulesKt$applicationModule$1$1 INSTANCE = new KoinModulesKt$applicationModule$1$1();

    public KoinModulesKt$applicationModule$1$1() {
        super(2);
    }

    public final SharedPreferences invoke(Scope scope, DefinitionParameters it) {
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        // The preferences file is named after the app_name string resource and opened with mode 0,
        // which is Context.MODE_PRIVATE, so the file is private to this app.
        SharedPreferences sharedPref = ModuleExtKt.androidContext(scope).getSharedPreferences(ModuleExtKt.androidContext(scope).getString(R.string.app_name), 0);
        // Fails here if the platform ever returns null, rather than passing null on to each
        // repository that resolves SharedPreferences.
        Intrinsics.checkNotNullExpressionValue(sharedPref, "androidContext().getSharedPreferences(\n            androidContext().getString(R.string.app_name),\n            Context.MODE_PRIVATE\n        )");
        return sharedPref;
    }
}
