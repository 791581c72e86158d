package com.bratelor.shopifymobileapp.ui.checkout

import android.app.Dialog
import android.util.Log
import android.view.View
import android.widget.EditText
import com.google.android.gms.wallet.AutoResolveHelper
import com.google.android.gms.wallet.IsReadyToPayRequest
import com.google.android.gms.wallet.PaymentDataRequest
import com.google.android.gms.wallet.PaymentsClient
import com.google.android.material.snackbar.Snackbar
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.bratelor.shopifymobileapp.commons.extensions.beGone
import com.bratelor.shopifymobileapp.commons.extensions.beVisible
import com.bratelor.shopifymobileapp.commons.utils.PaymentUtil
import com.bratelor.shopifymobileapp.commons.utils.Utils
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.databinding.ActivityCheckoutBinding
import com.bratelor.shopifymobileapp.db.pojo.CartModel
import com.bratelor.shopifymobileapp.repository.models.responseModel.AppLanguage
import com.bratelor.shopifymobileapp.repository.models.responseModel.CheckOutResponse
import com.bratelor.shopifymobileapp.repository.models.responseModel.CheckoutShippingRate
import com.bratelor.shopifymobileapp.repository.service.GraphQLQuery
import com.bratelor.shopifymobileapp.ui.commons.BaseActivity
import com.shopify.buy3.Storefront
import com.shopify.graphql.support.ID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.MediaType
import okhttp3.RequestBody.Companion.toRequestBody

class CheckoutActivity : BaseActivity() {

    lateinit var binding:ActivityCheckoutBinding
    lateinit var cartProductList: ArrayList<CartModel>
    private lateinit var paymentClient: PaymentsClient

    lateinit var mediaType: MediaType
    private var couponCode: String? = null
    private var finalPayablePrice: Double = 0.0
    private var mLanguage: AppLanguage? = null
    var deliveryOptions: ArrayList<CheckoutShippingRate>? = null
    var selectedDeliveryOptionsPos = 0
    var checkoutID: String? = null
    var checkoutURL: String? = null
    var deviceId: String? = ""

    private fun makePaymentByGooglePay(){

        // The amount is passed as Double.toString(), so 10.0 is sent as "10.0" and 12.5 as "12.5".
        val json = PaymentUtil.getPaymentDataRequest(finalPayablePrice.toString())
        if (json == null) {
            Log.v("RequestPayment", "Can't fetch payment data request")
            return
        }

        val request = PaymentDataRequest.fromJson(json.toString())

        // Google Pay resolves the task with its own UI under request code 129.
        AutoResolveHelper.resolveTask(paymentClient.loadPaymentData(request), this, 129)
    }

    private fun possibilityOfPaymentByGooglePay(){

        // Returns silently when no ready-to-pay request can be built.
        val isReadyToPayJson = PaymentUtil.isReadyToPayRequest() ?: return

        val request = IsReadyToPayRequest.fromJson(isReadyToPayJson.toString())
        val task = paymentClient.isReadyToPay(request)
        task.addOnCompleteListener { }
    }

    companion object {

        /**
         * Lives in the companion, so the activity is passed in explicitly and all its state is
         * reached through it.
         */
        private fun handleCheckOutResponse(activity: CheckoutActivity, response: CheckOutResponse?) {
            activity.loader.hide()

            response?.data?.let {data ->
                data.checkoutCreate?.let {checkoutCreate ->

                    checkoutCreate.userErrors?.let { errors ->

                        if(errors.isNotEmpty()){

                            // Only the first user error is shown; any user error means the address
                            // is treated as invalid.
                            val message = errors[0].message
                            if (!message.isNullOrEmpty()) {
                                Snackbar.make(activity.binding.constraintLayout, message, Snackbar.LENGTH_LONG).show()
                            }
                            activity.showAddressError()

                        }else{
                            activity.binding.layoutDeliveryOption.beVisible()
                            activity.binding.tvShippingCharge.beVisible()
                            activity.binding.lblShipping.beVisible()

                            // The stored rates, checkoutID and checkoutURL are always replaced by
                            // this response, even when the rates are null.
                            activity.deliveryOptions = response.data?.checkoutCreate?.checkout?.availableShippingRates?.shippingRates

                            activity.checkoutID = response.data?.checkoutCreate?.checkout?.id
                            activity.checkoutURL = response.data?.checkoutCreate?.checkout?.webUrl

                            // With no shipping rates the shipping UI shown just above is hidden
                            // again.
                            if(activity.deliveryOptions.isNullOrEmpty()){
                                activity.loader.hide()
                                activity.binding.lblShipping.beGone()
                                activity.binding.tvShippingCharge.beGone()
                                activity.binding.layoutDeliveryOption.beGone()
                            }else{

                                activity.binding.layoutDeliveryOption.beVisible()

                                var formattedPrice: String? = null

                                activity.deliveryOptions?.let { options ->
                                    options[activity.selectedDeliveryOptionsPos]?.let {

                                        it.price?.let { price ->
                                            activity.binding.tvShippingCharge.text = BaseApplication.getFormattedPrice(price)
                                            formattedPrice = BaseApplication.getFormattedPrice(price)
                                        }
                                    }
                                }

                                activity.binding.tvDeliveryOptions.text = "${activity.deliveryOptions?.get(activity.selectedDeliveryOptionsPos)?.title} - ${
                                    formattedPrice
                                }"

                                // Reads the same rate as the label above, so the shipping price
                                // and label stay in step.
                                val price1 =  response.data?.checkoutCreate?.checkout?.availableShippingRates?.shippingRates?.get(activity.selectedDeliveryOptionsPos)?.price

                                price1?.let {
                                    activity.setUpShippingPrice(it)
                                }

                                CoroutineScope(Dispatchers.IO).launch {
                                }
                            }

                            activity.setUpExtraAmountDeclarationCheckout(response)
                        }
                    }
                    
                }
            }?:run {
                // Runs whenever the let chain yields null, which includes a null response, data,
                // checkoutCreate or userErrors, so each of those shows the address error.
                activity.showAddressError()
            }
        }

        private fun showCouponDialogClick(etCode: EditText, activity: CheckoutActivity, alert: Dialog, view: View){
            // An empty code shows the localized prompt, and only when the language data supplies
            // non-empty text.
            if (etCode.text.isNotEmpty()) {

                if(Utils.checkConnection(activity)) {

                    // The dialog closes and the code is stored before any request, so both later
                    // paths can read couponCode.
                    alert.dismiss()
                    activity.couponCode = etCode.text.toString()


                    // A coupon needs an existing checkout, so a null or empty checkoutID means the
                    // checkout is created first from the cart; otherwise the coupon is applied
                    // directly.
                    if(activity.checkoutID == null || activity.checkoutID == ""){

                        // CREATE FIRST CHECKOUT ID
                        val cartDataList = ArrayList<Storefront.CheckoutLineItemInput>()

                        val addressInputList = ArrayList<Storefront.AttributeInput>()
                        // Checkout-level attributes; setUpLogBaseAttributes receives this list
                        // before the query is built.
                        addressInputList.add(Storefront.AttributeInput("device_id", activity.deviceId))
                        addressInputList.add(Storefront.AttributeInput("source", "SampleStoreClient-Android"))

                        for (i in 0 until activity.cartProductList.size) {

                            // One line item per cart entry, built from its quantity and variant
                            // ID.
                            val lineItems = Storefront.CheckoutLineItemInput(activity.cartProductList[i].productQuantity, ID(activity.cartProductList[i].proVariantId))

                            if (!activity.cartProductList[i].properties.isNullOrEmpty()) {

                                val listAddressInput = ArrayList<Storefront.AttributeInput>()

                                // properties holds a JSON object string; each entry becomes a
                                // custom attribute via toString(), and Gson reads untyped numbers
                                // as Double, so {"qty": 2} is sent as "qty" = "2.0".
                                val productNote: HashMap<String, Any> = Gson().fromJson(activity.cartProductList[i].properties, object :
                                    TypeToken<HashMap<String?, Any?>?>() {}.type)

                                val map: HashMap<String, Any> = productNote

                                for (entry in map.entries) {
                                    val key = entry.key
                                    val value = entry.value
                                    listAddressInput.add(Storefront.AttributeInput(key, value.toString()))
                                }

                                lineItems.setCustomAttributes(listAddressInput)
                            }
                            cartDataList.add(lineItems)
                        }


                        activity.setUpLogBaseAttributes(addressInputList)

                        val query = GraphQLQuery.createCheckout(cartDataList, addressInputList)
                        val api = query.toString()
                        val requestBody = api.toRequestBody(activity.mediaType)

                        activity.loader.show()

                        CoroutineScope(Dispatchers.IO).launch {
                        }
                    }else {
                        activity.loader.show()

                        activity.callApplyCouponCodeAPI(etCode.text.toString())
                    }
                }else activity.showNoInternetMessage()

            }else {
                val message = activity.binding.constraintLayout.let { activity.mLanguage?.enterCouponCode }
                if (!message.isNullOrEmpty()) {
                    Snackbar.make(activity.binding.constraintLayout, message, Snackbar.LENGTH_LONG).show()
                }
            }
        }
    }
}
