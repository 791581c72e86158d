/*
 * Fetches the SharedPreferences instance from Koin's root scope when invoked, forwarding the
 * optional qualifier and parameters. The value comes back as Any and needs a cast.
 */
package com.bratelor.shopifymobileapp.ui.address

import android.content.ComponentCallbacks
import android.content.SharedPreferences
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier

class AddAddressSharedPreferencesProvider(
    private val thisInject: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: Function0<DefinitionParameters>?
) : Function0<Any> {

    override fun invoke(): Any {
        return thisInject.getKoin().rootScope.get(SharedPreferences::class, qualifier, parameters)
    }

}
