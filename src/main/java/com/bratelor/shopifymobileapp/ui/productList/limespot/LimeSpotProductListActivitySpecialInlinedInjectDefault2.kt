/*
 * Lazily supplies the SharedPreferences registered in the Koin container reachable from the given
 * ComponentCallbacks, forwarding the optional qualifier and parameter factory unchanged.
 */
package com.bratelor.shopifymobileapp.ui.productList.limespot

import android.content.ComponentCallbacks
import android.content.SharedPreferences
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier

class LimeSpotProductListActivitySpecialInlinedInjectDefault2 : () -> SharedPreferences {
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
     * Each call goes to Koin's get. Whether the same instance comes back depends on the module
     * declaration, and get throws if no matching definition exists.
     */
    override operator fun invoke(): SharedPreferences {
        return (thisInject).getKoin().get<SharedPreferences>(qualifier, parameters)
    }
}
