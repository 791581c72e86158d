/*
 * Handles the delivery option picker's result for CheckoutActivity. On RESULT_OK it stores the
 * returned index and shows the title and formatted price of activity.deliveryOptions at that
 * index. It then passes the returned rate's own price to setUpShippingPrice. When online, it sends
 * checkoutShippingLineUpdate with that rate's handle on an IO coroutine. It then hides the loader
 * on the main thread and, when a checkout comes back, stores its id and web URL.
 */
package com.bratelor.shopifymobileapp.ui.checkout

import android.app.Activity
import androidx.activity.result.ActivityResult
import com.bratelor.shopifymobileapp.commons.utils.Utils
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.repository.models.responseModel.CheckoutShippingRate
import com.bratelor.shopifymobileapp.repository.service.GraphQLQuery
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.RequestBody.Companion.toRequestBody

class DeliveryOptionResult(private val activity: CheckoutActivity) : (ActivityResult) -> Unit {
    override fun invoke(p1: ActivityResult) {
        if (p1.resultCode == Activity.RESULT_OK) {
            val intent = p1.data
            // Retrieve the selected delivery option from the Intent
            val selectedDeliveryOption =
                intent?.getSerializableExtra(("selectedDeliveryOption")) as CheckoutShippingRate?

            activity.selectedDeliveryOptionsPos =
                p1.data?.getIntExtra("selectedDeliveryOptionsPos", 0)!!

            selectedDeliveryOption?.let {
                activity.isDeliveryOptionSelected = true
                // The display reads the list entry at the returned index, not the returned object.
                // currency is the formatted price, or null when that entry or its price is
                // missing, in which case the label reads "title - null".
                val currency = activity.deliveryOptions?.get(activity.selectedDeliveryOptionsPos)?.price?.let { shippingCharge ->
                    activity.binding.tvShippingCharge.text = BaseApplication.getFormattedPrice(shippingCharge)
                    BaseApplication.getFormattedPrice(shippingCharge)
                }

                activity.binding.tvDeliveryOptions.text = "${activity.deliveryOptions?.get(activity.selectedDeliveryOptionsPos)?.title} - $currency"

                it.price?.let { it1 -> activity.setUpShippingPrice(it1) }
                if (Utils.checkConnection(activity)) {
                    activity.loader.show()
                    CoroutineScope(Dispatchers.IO).launch {

                        val requestBody = GraphQLQuery.checkoutShippingLineUpdate(
                            activity.checkoutID!!,
                            it.handle!!).toString().toRequestBody(activity.mediaType)
                        // Any exception from the request yields null and is handled like an empty
                        // response.
                        val mResponseLineItemUpdate = try {
                            activity.service.checkoutShippingLineUpdate(BaseApplication.credential?.storefrontAccessToken!!, body = requestBody).body()
                        } catch (e: Exception) {
                            null
                        }

                        // Switches back to the main thread for UI and activity fields; the loader
                        // is hidden whether or not the update succeeded.
                        launch(Dispatchers.Main) {
                            activity.loader.hide()
                            if (mResponseLineItemUpdate?.data?.checkoutShippingLineUpdate?.checkout != null) {
                                // Id and URL are replaced only when a checkout is returned;
                                // otherwise the previous values remain.
                                activity.checkoutID = mResponseLineItemUpdate.data?.checkoutShippingLineUpdate?.checkout?.id
                                activity.checkoutURL = mResponseLineItemUpdate.data?.checkoutShippingLineUpdate?.checkout?.webUrl
                            }
                        }
                    }
                }
                else {
                    activity.showNoInternetMessage()
                }
            }
        }
    }
}
