/*
 * Resolves a ProgressUtil from the Koin container reached through the given ComponentCallbacks, as
 * a no-argument function called on demand; the optional qualifier and parameters pass straight
 * into the Koin lookup.
 */
package com.bratelor.shopifymobileapp.ui.search

import android.content.ComponentCallbacks
import com.bratelor.shopifymobileapp.commons.utils.ProgressUtil
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class ProgressUtilInjection(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> ProgressUtil {
    override fun invoke(): ProgressUtil {
        return callbacks.getKoin().get(ProgressUtil::class, qualifier, parameters)
    }
}
