/*
 * Deferred Koin lookup of ProgressUtil: each invoke resolves it from the container tied to the
 * given ComponentCallbacks, using the stored qualifier and parameters.
 */
package com.bratelor.shopifymobileapp.ui.productDetail

import android.content.ComponentCallbacks
import com.bratelor.shopifymobileapp.commons.utils.ProgressUtil
import org.koin.android.ext.android.get
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class ProgressUtilLookup(
    private val callbacks: ComponentCallbacks, private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> ProgressUtil {

    override fun invoke(): ProgressUtil {
        return callbacks.get<ProgressUtil>(qualifier, parameters)
    }

}
