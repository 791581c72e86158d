/*
 * Resolves a ProgressUtil lazily: each invoke asks the Koin container reachable from the captured
 * component for it, forwarding the optional qualifier and parameters.
 */
package com.bratelor.shopifymobileapp.ui.login

import android.content.ComponentCallbacks
import com.bratelor.shopifymobileapp.commons.utils.ProgressUtil
import kotlin.jvm.internal.Lambda
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * Arity 0 matches the no-argument function type it implements.
 */
class LoginActivityProgressUtilLambda(
  @JvmField val `$this_inject`: ComponentCallbacks,
  @JvmField val `qualifier`: Qualifier?,
  @JvmField val `parameters`: ParametersDefinition?
) : Lambda<ProgressUtil>(0),
    () -> ProgressUtil {
  override operator fun invoke(): ProgressUtil = `$this_inject`.getKoin().get(qualifier, parameters)
}
