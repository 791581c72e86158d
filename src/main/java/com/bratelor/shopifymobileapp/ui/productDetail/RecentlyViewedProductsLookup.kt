/*
 * Deferred Koin lookup of RecentlyViewedProductsContract: each invoke resolves it from the
 * container tied to the given ComponentCallbacks, using the stored qualifier and parameters.
 */
package com.bratelor.shopifymobileapp.ui.productDetail

import android.content.ComponentCallbacks
import com.bratelor.shopifymobileapp.db.contracts.RecentlyViewedProductsContract
import org.koin.android.ext.android.get
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class RecentlyViewedProductsLookup(
    private val callbacks: ComponentCallbacks, private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> RecentlyViewedProductsContract {

    /**
     * Koin's get throws if no matching definition exists.
     */
    override fun invoke(): RecentlyViewedProductsContract {
        return callbacks.get<RecentlyViewedProductsContract>(qualifier, parameters)
    }

}
