/*
 * Resolves a CartContract from the Koin container reachable through an Android ComponentCallbacks,
 * passing along an optional qualifier and parameters. Every invoke performs a new lookup, so
 * whether the same instance comes back depends on how CartContract is defined in Koin.
 */
package com.bratelor.shopifymobileapp.ui.dashboard.wishlist

import android.content.ComponentCallbacks
import com.bratelor.shopifymobileapp.db.contracts.CartContract
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class CartContractInjector(private val callbacks: ComponentCallbacks, private val qualifier: Qualifier?, private val parameters: ParametersDefinition?) : kotlin.jvm.functions.Function0<com.bratelor.shopifymobileapp.db.contracts.CartContract> {
  override fun invoke(): com.bratelor.shopifymobileapp.db.contracts.CartContract = callbacks.getKoin().get<com.bratelor.shopifymobileapp.db.contracts.CartContract>(clazz = CartContract::class, qualifier = qualifier, parameters = parameters)
}
