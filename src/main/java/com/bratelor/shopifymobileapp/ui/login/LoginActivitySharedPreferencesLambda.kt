/*
 * Resolves SharedPreferences on demand: each invoke asks the Koin container reachable from the
 * captured component, forwarding the optional qualifier and parameters unchanged.
 */
package com.bratelor.shopifymobileapp.ui.login

import android.content.ComponentCallbacks
import android.content.SharedPreferences
import kotlin.jvm.internal.Lambda
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class LoginActivitySharedPreferencesLambda(
  @JvmField val `$this_inject`: ComponentCallbacks,
  @JvmField val `qualifier`: Qualifier?,
  @JvmField val `parameters`: ParametersDefinition?
) : Lambda<SharedPreferences>(0),
    () -> SharedPreferences {
  /**
   * A null qualifier selects the unqualified SharedPreferences definition.
   */
  override operator fun invoke(): SharedPreferences = `$this_inject`.getKoin().get(qualifier, parameters)
}
