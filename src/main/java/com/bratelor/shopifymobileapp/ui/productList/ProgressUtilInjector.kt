/*
 * Wraps a Koin lookup of ProgressUtil in a Function0, so nothing is resolved until invoke runs,
 * for example inside a lazy delegate.
 */
package com.bratelor.shopifymobileapp.ui.productList

import android.content.ComponentCallbacks

import com.bratelor.shopifymobileapp.commons.utils.ProgressUtil

import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

internal class ProgressUtilInjector(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : Function0<ProgressUtil> {
    /**
     * Each call resolves again from the root scope; a null qualifier selects the unqualified
     * definition.
     */
    override operator fun invoke(): ProgressUtil = callbacks.getKoin().rootScope.get(ProgressUtil::class, qualifier, parameters)
}
