/*
 * Handles a pick in the recharge dialog: after a 100 ms delay on the main looper it dismisses the
 * dialog, records whether a subscription was chosen and its interval unit, then calls
 * doSimpleAddToCart.
 */
package com.bratelor.shopifymobileapp.ui.productDetail

import android.os.Handler
import android.os.Looper

class LaunchRechargeDialog1(val activity: ProductDetailActivity, val mutableList: java.util.ArrayList<String>) : Function1<Int, Unit> {
    override fun invoke(index: Int) {
        val handler = Handler(Looper.getMainLooper())
        handler.postDelayed({ selectRechargeOption(activity, index, mutableList) }, 100L)
    }

    companion object {
        private fun selectRechargeOption(activity: ProductDetailActivity, index: Int, mutableList: ArrayList<String>) {
            val mRechargeDialog = activity.mRechargeDialog
            mRechargeDialog?.dismiss()
            // Index 0 means no subscription; any other index takes mutableList[index] as the
            // interval unit.
            if (index != 0) {
                activity.subscriptionSelected = true
                activity.productSubscribeIntervalUnit = mutableList[index]
            } else {
                activity.subscriptionSelected = false
            }
            activity.doSimpleAddToCart()
        }
    }
}
