/*
 * Only on RESULT_OK, sets the activity's preference data and then calls the default address API;
 * other results are ignored.
 */
package com.bratelor.shopifymobileapp.ui.checkout

import android.app.Activity
import androidx.activity.result.ActivityResult

class LoginSpanResultListener(private val activity: CheckoutActivity): (ActivityResult) -> Unit {
    override fun invoke(it: ActivityResult) {
        if (it.resultCode == Activity.RESULT_OK) {
            activity.setPreferenceData()
            activity.callDefaultAddressAPI()
        }
    }
}
