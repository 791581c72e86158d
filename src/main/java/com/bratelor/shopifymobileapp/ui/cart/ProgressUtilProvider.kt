/*
 * Fetches ProgressUtil from Koin's root scope on every invoke, using the container reachable from
 * the given ComponentCallbacks and forwarding the optional qualifier and parameter supplier.
 */
package com.bratelor.shopifymobileapp.ui.cart

import android.content.ComponentCallbacks
import com.bratelor.shopifymobileapp.commons.utils.ProgressUtil
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier

class ProgressUtilProvider(private val originalFunction: ComponentCallbacks, private val qualifier: Qualifier?, private val parameters: (() -> DefinitionParameters)?) : () -> Any? {

    override fun invoke(): ProgressUtil {
        return originalFunction.getKoin().rootScope.get(ProgressUtil::class, qualifier, parameters)
    }
}
