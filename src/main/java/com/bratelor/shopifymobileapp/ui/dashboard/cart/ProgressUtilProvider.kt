package com.bratelor.shopifymobileapp.ui.dashboard.cart

import android.content.ComponentCallbacks
import com.bratelor.shopifymobileapp.commons.utils.ProgressUtil
import kotlin.jvm.internal.Lambda
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier

class ProgressUtilProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: Function0<DefinitionParameters>?
) :
    Lambda<ProgressUtil>(0), Function0<ProgressUtil> {
    /**
     * Looks up ProgressUtil by class from the Koin container of callbacks, passing qualifier and parameters
     * through unchanged.
     */
    override fun invoke(): ProgressUtil =
        callbacks.getKoin().rootScope.get(
            ProgressUtil::class,
            qualifier,
            parameters
        )
}
