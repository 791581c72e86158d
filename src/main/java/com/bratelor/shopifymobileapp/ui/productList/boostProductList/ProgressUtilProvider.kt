/*
 * Function object that looks up a ProgressUtil in the Koin container reachable from the given
 * ComponentCallbacks, using the stored qualifier and parameters on every invoke.
 */
package com.bratelor.shopifymobileapp.ui.productList.boostProductList

import android.content.ComponentCallbacks
import com.bratelor.shopifymobileapp.commons.utils.ProgressUtil
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

internal class ProgressUtilProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : () -> ProgressUtil {
    override fun invoke(): ProgressUtil {
        // Koin throws if no ProgressUtil definition matches the qualifier.
        return callbacks.getKoin().get(ProgressUtil::class, qualifier, parameters)
    }
}
