/*
 * Produces the LoginViewModel for the captured lifecycle owner through Koin's view-model lookup,
 * passing the optional qualifier and parameters when invoked.
 */
package com.bratelor.shopifymobileapp.ui.login

import androidx.lifecycle.LifecycleOwner
import kotlin.jvm.internal.Lambda
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * Arity 0 matches the no-argument LoginViewModel factory type it implements.
 */
class LoginActivityViewModelLambda(
  @JvmField val `$this_viewModel`: LifecycleOwner,
  @JvmField val `qualifier`: Qualifier?,
  @JvmField val `parameters`: ParametersDefinition?
) : Lambda<LoginViewModel>(0),
    () -> LoginViewModel {
  override operator fun invoke(): LoginViewModel = `$this_viewModel`.getViewModel(qualifier =
      qualifier, parameters = parameters)
}
