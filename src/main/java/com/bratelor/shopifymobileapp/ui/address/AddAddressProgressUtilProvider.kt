package com.bratelor.shopifymobileapp.ui.address

import android.content.ComponentCallbacks
import com.bratelor.shopifymobileapp.commons.utils.ProgressUtil
import f6.s_2

/**
 * Lazily resolves ProgressUtil, passing qualifier and parameters through on each invoke.
 */
class AddAddressProgressUtilProvider(
    private val thisInject: ComponentCallbacks,
    private val qualifier: if_.a_2?,
    private val parameters: Function0<Any>?
) : Function0<Any> {

    override fun invoke(): Any {
        return s_2.d(thisInject).b.b(ProgressUtil::class, qualifier, parameters)
    }

}
