/*
 * Lazily supplies the ProgressUtil registered in the Koin container reachable from the given
 * ComponentCallbacks, forwarding the optional qualifier and parameter factory unchanged.
 */
package com.bratelor.shopifymobileapp.ui.productList.limespot

import android.content.ComponentCallbacks
import com.bratelor.shopifymobileapp.commons.utils.ProgressUtil
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier

class LimeSpotProductListActivitySpecialInlinedInjectDefault1 : () -> ProgressUtil {
    private val qualifier: Qualifier?
    private val parameters: Function0<DefinitionParameters>?
    private val thisInject:ComponentCallbacks

    constructor(
        thisInject: ComponentCallbacks,
        qualifier: Qualifier?,
        parameters: Function0<DefinitionParameters>?
    ) {
        this.qualifier = qualifier
        this.parameters = parameters
        this.thisInject = thisInject
    }

    /**
     * Each call goes to Koin's get. Whether the same instance comes back depends on how
     * ProgressUtil is declared in the module, and get throws if no matching definition exists.
     */
    override operator fun invoke(): ProgressUtil {
        return (thisInject).getKoin().get<ProgressUtil>(qualifier, parameters)
    }
}
