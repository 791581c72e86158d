/*
 * Looks up a CartContract in the Koin container from any ComponentCallbacks, passing the optional
 * qualifier and parameters through unchanged.
 */
package com.bratelor.shopifymobileapp.ui.search.boostSearch

import android.content.ComponentCallbacks
import com.bratelor.shopifymobileapp.db.contracts.CartContract
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

fun ComponentCallbacks.cartContractProvider(qualifier: Qualifier?, parameters: ParametersDefinition?): CartContract =
    getKoin().get(qualifier, parameters)
