/*
 * Looks up a ProgressUtil in the Koin container from any ComponentCallbacks, passing the optional
 * qualifier and parameters through unchanged.
 */
package com.bratelor.shopifymobileapp.ui.search.boostSearch

import android.content.ComponentCallbacks
import com.bratelor.shopifymobileapp.commons.utils.ProgressUtil
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

fun ComponentCallbacks.progressUtilProvider(qualifier: Qualifier?, parameters: ParametersDefinition?): ProgressUtil =
    getKoin().get(qualifier, parameters)
