package com.bratelor.shopifymobileapp.ui.dashboard.cart

import android.content.ComponentCallbacks
import com.bratelor.shopifymobileapp.commons.utils.ProgressUtil
import f6.s_2
import hd.l_2
import if_.a_2

class ProgressUtilProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: a_2?,
    private val parameters: gd.a_2?
) :
    l_2(0), gd.a_2 {
    /**
     * Looks up ProgressUtil by class from s_2.d(callbacks), passing qualifier and parameters
     * through unchanged.
     */
    override fun invoke(): ProgressUtil =
        s_2.d(callbacks).b.b(
            ProgressUtil::class,
            qualifier,
            parameters
        )
}
