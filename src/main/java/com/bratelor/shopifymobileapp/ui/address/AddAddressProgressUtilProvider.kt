/*
 * Fetches the ProgressUtil from Koin's root scope when invoked, using the optional qualifier and
 * parameters. The result is typed Any, so callers must cast it.
 */
package com.bratelor.shopifymobileapp.ui.address

import android.content.ComponentCallbacks
import com.bratelor.shopifymobileapp.commons.utils.ProgressUtil
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier

class AddAddressProgressUtilProvider(
    private val thisInject: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: Function0<DefinitionParameters>?
) : Function0<Any> {

    override fun invoke(): Any {
        return thisInject.getKoin().rootScope.get(ProgressUtil::class, qualifier, parameters)
    }

}
