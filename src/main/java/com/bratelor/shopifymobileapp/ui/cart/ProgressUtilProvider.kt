package com.bratelor.shopifymobileapp.ui.cart

import android.content.ComponentCallbacks
import com.bratelor.shopifymobileapp.commons.utils.ProgressUtil
import injection.ComponentInjection
import qualifier.InjectionQualifier

/**
 * Resolves ProgressUtil from the root scope of originalFunction's container on each call, passing
 * qualifier and parameters through.
 */
class ProgressUtilProvider(private val originalFunction: ComponentCallbacks, private val qualifier: InjectionQualifier?, private val parameters: (() -> Any?)?) : () -> Any? {

    override fun invoke(): ProgressUtil {
        return ComponentInjection.getContainer(originalFunction).rootScope.get(ProgressUtil::class, qualifier, parameters)
    }
}
