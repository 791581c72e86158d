/*
 * Deferred Koin lookup of UtilLiveData: each invoke resolves it from the container tied to the
 * given ComponentCallbacks, using the stored qualifier and parameters.
 */
package com.bratelor.shopifymobileapp.ui.productDetail

import android.content.ComponentCallbacks
import com.bratelor.shopifymobileapp.ui.commons.UtilLiveData
import org.koin.android.ext.android.get
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class UtilLiveDataLookup(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> UtilLiveData {
    override fun invoke(): UtilLiveData {
        return callbacks.get<UtilLiveData>(qualifier, parameters)
    }

}
