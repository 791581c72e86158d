/*
 * Fetches a ProgressUtil, SharedPreferences or CartContract straight from the Koin container, each
 * helper passing its optional qualifier and parameter lambda through unchanged.
 */
package com.bratelor.shopifymobileapp.ui.checkout

import android.content.ComponentCallbacks
import android.content.SharedPreferences
import com.bratelor.shopifymobileapp.commons.utils.ProgressUtil
import com.bratelor.shopifymobileapp.db.contracts.CartContract
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier

/**
 * As members of an object, these extensions are only in scope when imported or used inside
 * with(CheckoutActivityInjects).
 */
object CheckoutActivityInjects {

    fun ComponentCallbacks.injectProgressUtil(qualifier: Qualifier?, parameters: (() -> DefinitionParameters)? = null): ProgressUtil{
        // Resolves at call time, not lazily.
        return getKoin().get(ProgressUtil::class,qualifier,parameters)
    }

    fun ComponentCallbacks.injectSharedPreferences(qualifier: Qualifier?, parameters: (() -> DefinitionParameters)? = null): SharedPreferences{
        return getKoin().get(SharedPreferences::class,qualifier,parameters)
    }

    fun ComponentCallbacks.injectCartContract(qualifier: Qualifier?, parameters: (() -> DefinitionParameters)? = null): CartContract{
        return getKoin().get(CartContract::class,qualifier,parameters)
    }
}
