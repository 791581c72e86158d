/*
 * Resolves a ProgressUtil from Koin through the given ComponentCallbacks each time it is invoked,
 * passing along the optional qualifier and parameters. Whether repeated calls share one instance
 * depends on the Koin definition for ProgressUtil.
 */
package com.bratelor.shopifymobileapp.ui.dashboard.wishlist

import android.content.ComponentCallbacks
import com.bratelor.shopifymobileapp.commons.utils.ProgressUtil
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class ProgressUtilInjector(private val callbacks: ComponentCallbacks, private val qualifier: Qualifier?, private val parameters: ParametersDefinition?) : kotlin.jvm.functions.Function0<com.bratelor.shopifymobileapp.commons.utils.ProgressUtil> {
  override fun invoke(): com.bratelor.shopifymobileapp.commons.utils.ProgressUtil = callbacks.getKoin().get<com.bratelor.shopifymobileapp.commons.utils.ProgressUtil>(clazz = ProgressUtil::class, qualifier = qualifier, parameters = parameters)
}
