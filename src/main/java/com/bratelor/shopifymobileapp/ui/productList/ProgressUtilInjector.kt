package com.bratelor.shopifymobileapp.ui.productList

import android.content.ComponentCallbacks

import com.bratelor.shopifymobileapp.commons.utils.ProgressUtil

import f6.s_2

/**
 * Each invoke repeats the lookup; qualifier and parameters pass through unchanged and may be null.
 */
internal class ProgressUtilInjector(
    private val callbacks: ComponentCallbacks,
    private val qualifier: if_.a_2?,
    private val parameters: gd.a_2<*>?
) : Function0<ProgressUtil> {
    override operator fun invoke(): ProgressUtil = s_2.d(callbacks).b.b(ProgressUtil::class, qualifier, parameters)
}
