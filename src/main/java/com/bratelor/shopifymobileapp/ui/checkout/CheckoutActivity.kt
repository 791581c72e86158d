/*
 * Drives a checkout screen that totals the locally stored cart, collects a shipping address and
 * delivery option, applies discount and gift codes, and hands the buyer to a web checkout page.
 * onCreate wires views and registers observers on the view model's LiveData, then loads cart rows
 * and the default address. The address response either creates a Storefront checkout or updates
 * the existing checkout's shipping address. Those responses fill delivery rates, shipping and tax,
 * which feed countTotalPayable. Coupon and gift mutations go through the view model, and their
 * responses change couponPercent, couponAmount and giftPercent before the total is recomputed.
 * checkoutID and checkoutURL are shared state set by checkout responses and read by later
 * mutations. Opening the web page sets isReturnFromWebCheckout, so onResume asks whether the
 * checkout became an order and, if it did, reports the sale and opens the thank-you screen.
 */
package com.bratelor.shopifymobileapp.ui.checkout

import com.bratelor.shopifymobileapp.commons.utils.ButtonColors

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.provider.Settings
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.cart.ui.SnackbarHelper
import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.commons.extensions.accessToken
import com.bratelor.shopifymobileapp.commons.extensions.beGone
import com.bratelor.shopifymobileapp.commons.extensions.beVisible
import com.bratelor.shopifymobileapp.commons.extensions.decode
import com.bratelor.shopifymobileapp.commons.extensions.fcmToken
import com.bratelor.shopifymobileapp.commons.extensions.getAccessToken
import com.bratelor.shopifymobileapp.commons.extensions.getClickableSpan
import com.bratelor.shopifymobileapp.commons.extensions.getUserEmail
import com.bratelor.shopifymobileapp.commons.extensions.isLoggedIn
import com.bratelor.shopifymobileapp.commons.extensions.setTextFontSizeColor
import com.bratelor.shopifymobileapp.commons.extensions.userEmail
import com.bratelor.shopifymobileapp.commons.extensions.userId
import com.bratelor.shopifymobileapp.commons.extensions.viewVisibility
import com.bratelor.shopifymobileapp.commons.utils.PaymentUtil
import com.bratelor.shopifymobileapp.commons.utils.ProgressUtil
import com.bratelor.shopifymobileapp.commons.utils.Utils
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.databinding.ActivityCheckoutBinding
import com.bratelor.shopifymobileapp.db.contracts.CartContract
import com.bratelor.shopifymobileapp.db.pojo.CartModel
import com.bratelor.shopifymobileapp.repository.models.requestBody.AbandonedCartConversionBody
import com.bratelor.shopifymobileapp.repository.models.requestBody.AbandonedCartConversionData
import com.bratelor.shopifymobileapp.repository.models.requestBody.AbandonedCartTags
import com.bratelor.shopifymobileapp.repository.models.requestBody.AbandonedCartTagsRequestBody
import com.bratelor.shopifymobileapp.repository.models.requestBody.MobileUserRequestBody
import com.bratelor.shopifymobileapp.repository.models.requestBody.SaleData
import com.bratelor.shopifymobileapp.repository.models.requestBody.SaleItem
import com.bratelor.shopifymobileapp.repository.models.requestBody.SaleRequestBody
import com.bratelor.shopifymobileapp.repository.models.requestBody.Tags
import com.bratelor.shopifymobileapp.repository.models.responseModel.AddCouponResponse
import com.bratelor.shopifymobileapp.repository.models.responseModel.AddGiftCodeResponse
import com.bratelor.shopifymobileapp.repository.models.responseModel.AddressResponseModel2
import com.bratelor.shopifymobileapp.repository.models.responseModel.AppButton
import com.bratelor.shopifymobileapp.repository.models.responseModel.AppLanguage
import com.bratelor.shopifymobileapp.repository.models.responseModel.AppSection
import com.bratelor.shopifymobileapp.repository.models.responseModel.AppSectionData
import com.bratelor.shopifymobileapp.repository.models.responseModel.CheckCheckoutResponse
import com.bratelor.shopifymobileapp.repository.models.responseModel.CheckOutResponse
import com.bratelor.shopifymobileapp.repository.models.responseModel.CheckoutShippingAddressUpdateResponse
import com.bratelor.shopifymobileapp.repository.models.responseModel.CheckoutShippingRate
import com.bratelor.shopifymobileapp.repository.models.responseModel.CheckoutViaGooglePayModel
import com.bratelor.shopifymobileapp.repository.models.responseModel.DraftOrderModel
import com.bratelor.shopifymobileapp.repository.models.responseModel.FilledCreditCard
import com.bratelor.shopifymobileapp.repository.models.responseModel.GeneralSettings
import com.bratelor.shopifymobileapp.repository.models.responseModel.GeneralSettingsItem
import com.bratelor.shopifymobileapp.repository.models.responseModel.RemoveCouponResponse
import com.bratelor.shopifymobileapp.repository.models.responseModel.RemoveGiftResponse
import com.bratelor.shopifymobileapp.repository.models.responseModel.fromJson
import com.bratelor.shopifymobileapp.repository.models.sealedModels.PaymentMethod
import com.bratelor.shopifymobileapp.repository.service.AppFeatures
import com.bratelor.shopifymobileapp.repository.service.GoogleAnalyticsManager
import com.bratelor.shopifymobileapp.repository.service.GraphQLQuery
import com.bratelor.shopifymobileapp.repository.service.RestClient
import com.bratelor.shopifymobileapp.repository.service.RestInterface
import com.bratelor.shopifymobileapp.ui.address.AddAddressActivity
import com.bratelor.shopifymobileapp.ui.address.AddressListActivity
import com.bratelor.shopifymobileapp.ui.checkout.adapters.OrderImagesAdapter
import com.bratelor.shopifymobileapp.ui.checkout.adapters.PaymentMethodAdapter
import com.bratelor.shopifymobileapp.ui.commons.BaseActivity
import com.bratelor.shopifymobileapp.ui.login.LoginActivity
import com.bratelor.shopifymobileapp.ui.thankYou.ThankYouActivity
import com.bratelor.shopifymobileapp.ui.webView.WebViewActivity
import com.bumptech.glide.Glide
import com.cooltechworks.creditcarddesign.CardEditActivity
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task
import com.google.android.gms.wallet.AutoResolveHelper
import com.google.android.gms.wallet.IsReadyToPayRequest
import com.google.android.gms.wallet.PaymentDataRequest
import com.google.android.gms.wallet.PaymentsClient
import com.google.android.gms.wallet.Wallet
import com.google.android.gms.wallet.WalletConstants
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.google.gson.internal.LinkedTreeMap
import com.google.gson.reflect.TypeToken
import com.shopify.buy3.Storefront
import com.shopify.graphql.support.ID
import com.shopify.graphql.support.Input
import java.util.ArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import com.bratelor.shopifymobileapp.ui.checkout.callSendTokenApi as sendTokenRequest

class CheckoutActivity : BaseActivity() {

    /**
     * The companion helpers take the activity as an explicit parameter and reach into its internal
     * and private fields. They are called from view-model observers and dialog buttons, so each
     * one runs on the main thread with the activity already created.
     */
    companion object {
        /**
         * Reacts to the checkoutCreate mutation. The trailing run block calls showAddressError
         * when the response, data, checkoutCreate or userErrors is null, because each nested let
         * then yields null. With user errors, the first message is shown and the address is reset.
         * With no errors, the new checkout's id, web URL and shipping rates are stored, the price
         * of the selected rate is applied, and tax is set from the same response.
         */
        private fun handleCheckOutResponse(activity: CheckoutActivity, response: CheckOutResponse?) {
            activity.loader.hide()

            response?.data?.let {data ->
                data.checkoutCreate?.let {checkoutCreate ->

                    checkoutCreate.userErrors?.let { errors ->

                        if(errors.isNotEmpty()){

                            // Only the first user error is reported, and an empty or null message
                            // skips the snackbar but still resets the address.
                            val message = errors[0].message
                            if (!message.isNullOrEmpty()) {
                                Snackbar.make(activity.binding.constraintLayout, message, Snackbar.LENGTH_LONG).show()
                            }
                            // showAddressError clears checkoutURL, shipping and tax and disables
                            // the checkout button, so a rejected address cannot be sent to the web
                            // checkout.
                            activity.showAddressError()

                        }else{
                            activity.binding.layoutDeliveryOption.beVisible()
                            activity.binding.tvShippingCharge.beVisible()
                            activity.binding.lblShipping.beVisible()

                            // The new rate list replaces whatever an earlier response stored and
                            // may be null, which the check below treats like an empty list.
                            activity.deliveryOptions = response.data?.checkoutCreate?.checkout?.availableShippingRates?.shippingRates

                            activity.checkoutID = response.data?.checkoutCreate?.checkout?.id
                            activity.checkoutURL = response.data?.checkoutCreate?.checkout?.webUrl

                            if(activity.deliveryOptions.isNullOrEmpty()){
                                activity.loader.hide()
                                activity.binding.lblShipping.beGone()
                                activity.binding.tvShippingCharge.beGone()
                                activity.binding.layoutDeliveryOption.beGone()
                            }else{

                                activity.binding.layoutDeliveryOption.beVisible()

                                // Keeps the stored index inside the new list. For example, index 2
                                // with a new list of two rates (indexes 0 and 1) is reset to 0
                                // before any get call reads it.
                                if (activity.selectedDeliveryOptionsPos >= (activity.deliveryOptions?.size ?: 0)) activity.selectedDeliveryOptionsPos = 0
                                var formattedPrice: String? = null

                                // Rate entries are nullable, so a null entry leaves the shipping
                                // text and formattedPrice unset.
                                activity.deliveryOptions?.let { options ->
                                    options[activity.selectedDeliveryOptionsPos]?.let {

                                        it.price?.let { price ->
                                            activity.binding.tvShippingCharge.text = BaseApplication.getFormattedPrice(price)
                                            formattedPrice = BaseApplication.getFormattedPrice(price)
                                        }
                                    }
                                }

                                // Builds the label as the rate title, a dash, and the formatted
                                // price of the same selected rate.
                                activity.binding.tvDeliveryOptions.text = "${activity.deliveryOptions?.get(activity.selectedDeliveryOptionsPos)?.title} - ${
                                    formattedPrice
                                }"

                                // Reads the same selected rate again straight from the response.
                                // setUpShippingPrice parses the price string, stores totalShipping
                                // and recomputes the payable total.
                                val price1 =  response.data?.checkoutCreate?.checkout?.availableShippingRates?.shippingRates?.get(activity.selectedDeliveryOptionsPos)?.price

                                price1?.let {
                                    activity.setUpShippingPrice(it)
                                }

                                // CheckoutCreateHandler gets the activity, the full response and
                                // the IO coroutine scope it runs in. This work is started off the
                                // main thread only when rates exist.
                                CoroutineScope(Dispatchers.IO).launch {
                                    CheckoutCreateHandler(activity, response).handle(this)
                                }
                            }

                            // Tax is applied after the shipping branch, whether or not rates were
                            // returned.
                            activity.setUpExtraAmountDeclarationCheckout(response)
                        }
                    }
                    
                }
            }?:run {
                activity.showAddressError()
            }
        }

        /**
         * Runs when the coupon dialog's apply button is pressed. Empty input only shows the
         * enterCouponCode message. No connection shows the no-internet message and keeps the
         * dialog open. Otherwise the dialog closes and the code is stored. The code is then either
         * applied to the existing checkout or sent through applyCouponCode together with a freshly
         * built checkout-creation body.
         */
        private fun showCouponDialogClick(etCode: EditText, activity: CheckoutActivity, alert: Dialog, view: View){
            if (etCode.text.isNotEmpty()) {

                if(Utils.checkConnection(activity)) {

                    alert.dismiss()
                    activity.couponCode = etCode.text.toString()


                    // A null or empty checkoutID both mean that no checkout exists yet, so one has
                    // to be created before a code can be applied.
                    if(activity.checkoutID == null || activity.checkoutID == ""){

                        // CREATE FIRST CHECKOUT ID
                        val cartDataList = ArrayList<Storefront.CheckoutLineItemInput>()

                        val addressInputList = ArrayList<Storefront.AttributeInput>()
                        // Every created checkout carries the device id and a source attribute
                        // alongside the cart lines.
                        addressInputList.add(Storefront.AttributeInput("device_id", activity.deviceId))
                        addressInputList.add(Storefront.AttributeInput("source", "SampleStoreClient-Android"))

                        for (i in 0 until activity.cartProductList.size) {

                            // Each cart row, including free-gift rows, becomes one line item with
                            // its stored quantity and variant id.
                            val lineItems = Storefront.CheckoutLineItemInput(activity.cartProductList[i].productQuantity, ID(activity.cartProductList[i].proVariantId))

                            if (!activity.cartProductList[i].properties.isNullOrEmpty()) {

                                val listAddressInput = ArrayList<Storefront.AttributeInput>()

                                // properties holds a JSON object, and each entry becomes a custom
                                // attribute whose value is the entry's toString. Gson reads
                                // untyped numbers as Double, so {"Size":2} becomes the attribute
                                // Size = "2.0".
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


                        // Appends the optional LogBase attributes to the checkout-level list when
                        // that feature is enabled.
                        activity.setUpLogBaseAttributes(addressInputList)

                        val query = GraphQLQuery.createCheckout(cartDataList, addressInputList)
                        val api = query.toString()
                        // All Storefront mutations in this class are posted as raw GraphQL text
                        // under the application/graphql media type.
                        val requestBody = api.toRequestBody(activity.mediaType)

                        activity.loader.show()

                        // The creation request is handed to applyCouponCode on the IO dispatcher
                        // together with the dialog's input field.
                        CoroutineScope(Dispatchers.IO).launch {
                            activity.applyCouponCode(requestBody, etCode)
                        }
                    }else {
                        activity.loader.show()

                        // With a checkout already present, the loader stays up until
                        // onCouponResponse hides it.
                        activity.callApplyCouponCodeAPI(etCode.text.toString())
                    }
                }else activity.showNoInternetMessage()

            }else {
                // The let on the layout only passes through mLanguage's enterCouponCode string,
                // and a null or empty string shows nothing.
                val message = activity.binding.constraintLayout.let { activity.mLanguage?.enterCouponCode }
                if (!message.isNullOrEmpty()) {
                    Snackbar.make(activity.binding.constraintLayout, message, Snackbar.LENGTH_LONG).show()
                }
            }
        }

        // Shows the loader while the default address is requested.
        @JvmStatic
        private fun callDefaultAddressAPI(activity: CheckoutActivity) {
            activity.loader.show()
        }

        // Applies the entered gift code, creating a checkout first when none exists yet.
        private fun onGiftDialogAction(etCode: EditText, alert: Dialog, activity: CheckoutActivity, view: android.view.View) {
            if (etCode.text.isNotEmpty()) {
                alert.dismiss()
                activity.giftCode = etCode.text.toString()
                // With an existing checkout, the code is applied to it through the view model.
                // Without one, a checkout is created here first, its id is stored, and the code in
                // giftCode is then applied to it.
                if (activity.checkoutID?.isNotEmpty() == true) {
                    activity.loader.show()
                    // giftCode was set just above from non-empty input, and checkoutID passed the
                    // non-empty check, so both non-null assertions hold here.
                    val mutationQuery = GraphQLQuery.checkoutGiftCodeApply(activity.giftCode!!, activity.checkoutID!!)
                    val requestBody = mutationQuery.toString().toRequestBody(activity.mediaType)
                    // The result arrives on addGiftCodeResponse, which listenToViewModelLambda51
                    // handles.
                    activity.mViewModel.applyGiftCode(activity.service, BaseApplication.credential?.storefrontAccessToken!!, requestBody)
                }else{
                    val attributeList = ArrayList<Storefront.AttributeInput>()
                    attributeList.add(Storefront.AttributeInput("device_id", activity.deviceId))
                    // Same checkout-level attributes as the coupon path: the device id plus a
                    // fixed source value.
                    attributeList.add(Storefront.AttributeInput("source", "AcmeShopBuilder-Android"))
                    val lineItemList = ArrayList<Storefront.CheckoutLineItemInput>()
                    for (i in activity.cartProductList.indices) {
                        val lineItem = Storefront.CheckoutLineItemInput(
                            activity.cartProductList[i].productQuantity,
                            ID(activity.cartProductList[i].proVariantId)
                        )
                        if (!activity.cartProductList[i].properties.isNullOrEmpty()) {
                            val attributeListForCartProduct = ArrayList<Storefront.AttributeInput>()
                            val mapAttributes = Gson().fromJson<HashMap<String, Any>>(
                                activity.cartProductList[i].properties, object : TypeToken<HashMap<String?, Any?>?>() {}.type)
                            for ((key, value) in mapAttributes) {
                                attributeListForCartProduct.add(Storefront.AttributeInput(key, value.toString()))
                            }
                            // Custom attributes are wrapped in Input.value here, while the coupon
                            // path passes the list straight to setCustomAttributes.
                            lineItem.setCustomAttributesInput(Input.value(attributeListForCartProduct))
                        }
                        lineItemList.add(lineItem)
                    }
                    activity.setUpLogBaseAttributes(attributeList)
                    val mutationQuery = GraphQLQuery.createCheckout(lineItemList, attributeList)
                    val requestBody = mutationQuery.toString().toRequestBody(activity.mediaType)
                    // Builds its own REST client against the GraphQL base URL instead of using the
                    // shared service field.
                    val apiService = RestClient(activity, BaseApplication.GRAPH_QL_BASE_URL!!).apiService
                    activity.loader.show()
                    // Runs on the main dispatcher. Any exception thrown by applyGiftCode hides the
                    // loader and is reported as a missing connection.
                    CoroutineScope(Dispatchers.Main).launch {
                        try {
                            activity.applyGiftCode(apiService, requestBody)
                        } catch (e: Exception) {
                            activity.loader.hide()
                            activity.showNoInternetMessage()
                        }
                    }
                }
            }else{
                val message = activity.mLanguage?.enterGiftCode
                if (!message.isNullOrEmpty()) {
                    SnackbarHelper.showSnackbar(activity.binding.constraintLayout, message, 0, "make(this, message, length)")
                }
            }
        }
    }

    /**
     * Index of the address picked in the address list. It is passed to that list and updated from
     * its OK result.
     */
    internal var selectedAddressPosition = 0
    internal lateinit var binding: ActivityCheckoutBinding
    internal lateinit var service: RestInterface
    /**
     * Koin builds the progress helper with this activity as its parameter. The helper is shown
     * before each network call and hidden by the response handlers.
     */
    val loader : ProgressUtil by inject { parametersOf(this) }
    /**
     * Koin supplies the view model. Its LiveData outputs are observed in listenToViewModel.
     */
    val mViewModel : CheckoutViewModel by viewModel()
    val preference: SharedPreferences by inject()
    val database: CartContract by inject()

    /**
     * Becomes true when a default address loads and false in showAddressError.
     * checkAvailabilityOfPaymentButton reads it to enable or disable the checkout button.
     */
    internal var isAddressSelected = false
    private var email = ""
    /**
     * Null or empty means no checkout exists yet. It is set from the intent extra or from the
     * create and shipping-update responses. Later mutations assert it non-null.
     */
    internal var checkoutID: String? = null
    /**
     * Built from the loaded default address. createCheckout and callCheckoutShippingAddressUpdate
     * assert it non-null.
     */
    internal var mailingAddress: Storefront.MailingAddressInput? = null
    /**
     * Index into deliveryOptions. It is clamped back to 0 whenever a new rate list is too short
     * for it.
     */
    internal var selectedDeliveryOptionsPos = 0

    private var couponCode = ""
    var giftCode: String? = null
    /**
     * Id of the first applied gift card, taken from the apply response. Removing the card needs
     * it.
     */
    private var appliedGiftCardId: String? = null
    private var signInText = "Sign in"
    private var signedInAs = "Signed in as"
    /**
     * Set in initComponent to "required", "disabled" or "optional" before initViews reads it.
     * Reading it earlier would throw because it is lateinit.
     */
    private lateinit var userAccount: String
    private var haveAnAccountText = "Already have an account?"
    /**
     * Holds the apply-gift label once initViews sets it. onGiftButtonClick compares the button
     * text with this value to choose between applying and removing.
     */
    private var applyGiftCode = ""
    /**
     * Holds the apply-discount label. onCouponButtonClick compares the button text with it, and
     * any other text means a coupon is applied.
     */
    private var applyCouponText = ""
    /**
     * Set when a web checkout page is opened and cleared in onResume, which then checks whether
     * the checkout completed.
     */
    private var isReturnFromWebCheckout = false
    /**
     * mAppButton and mLanguage are copied from BaseApplication once, when the activity is
     * constructed.
     */
    private var mAppButton: AppButton? = BaseApplication.appButton
    private var mLanguage : AppLanguage? = BaseApplication.language
    /**
     * Shipping rates from the latest checkout response. They are passed to the delivery options
     * screen and indexed by selectedDeliveryOptionsPos.
     */
    var deliveryOptions: ArrayList<CheckoutShippingRate>? = null
    private lateinit var firebaseAnalytics: FirebaseAnalytics
    /**
     * Filled from the "logBase" intent extra only when the LogBase feature is enabled. Otherwise
     * it stays empty, and setUpLogBaseAttributes returns early anyway.
     */
    private var logBaseDetailsMap: HashMap<String, Any?> = HashMap()
    /**
     * Rebuilt each time the payment dialog opens. Google Pay may be removed from it after the
     * readiness check.
     */
    private lateinit var checkoutOptions: ArrayList<PaymentMethod>
    internal var isDeliveryOptionSelected = false
    private var isPaymentSelected = false
    /**
     * Cart rows plus the free-gift items decoded from them. The list is rebuilt by the cart
     * observer on each database change.
     */
    var cartProductList = ArrayList<CartModel>()
    private var isAbandonedCart = false
    /**
     * totalCart, totalTax and totalShipping are the inputs of countTotalPayable, which subtracts
     * coupon and gift amounts from their sum.
     */
    private var totalCart = 0.0
    private var totalTax = 0.0
    private var totalShipping = 0.0
    internal var deviceId: String? = null
    private var isGiftCodeEnabled = false
    private var isCouponCodeEnabled = false
    private var totalCoupon = 0.0
    /**
     * Holds the amountUsed of the first applied gift card. countTotalPayable subtracts it as a
     * plain amount.
     */
    private var giftPercent = 0.0
    private var couponAmount = 0.0
    private var couponPercent = 0.0
    /**
     * Last computed payable total. The Google Pay request and the sale and conversion bodies read
     * it at the time they are built.
     */
    private var finalPayablePrice = 0.0
    private var couponCodeTitle: String? = null
    private var couponCodeBgImage: String? = null
    private var giftCodeTitle: String? = null
    private var giftCodeBgImage: String? = null
    private var collectionSetting: ArrayList<AppSection>? = BaseApplication.collectionPage
    private var mAdapter: PaymentMethodAdapter? = null
    var cartNote: String? = null
    var checkoutURL: String? = null
    /**
     * Created by showPaymentMethodDialog. onPaymentClick cancels it, so a payment click can only
     * come after the dialog exists.
     */
    private lateinit var mDialog: Dialog
    private var mCreditCardInfo: FilledCreditCard? = null
    private lateinit var paymentClient: PaymentsClient
    val mediaType: MediaType = "application/graphql".toMediaType()

    /**
     * Reports a converted abandoned cart. The body is built on the calling thread with the current
     * finalPayablePrice, and the request runs on IO. runCatching turns thrown network errors into
     * an error report with an empty code and body. A non-success response reports the HTTP code
     * and the body JSON. A successful response does nothing further.
     */
    private fun callAbandonedCartConversionAPI() {
        val callAbandonedCartConversionAPI = getAbandonedCartConversionBody()

        CoroutineScope(Dispatchers.IO).launch {
            val api = callAbandonedCartConversionAPI
            kotlin.runCatching {
                RestClient(this@CheckoutActivity, resources.getString(R.string.BASE_URL)).apiService
                    .callAbandonedCartConversionApi(api)
            }.onSuccess { call ->
                if (call.isSuccessful) {

                } else {
                    BaseApplication.sendErrorData("callAbandonedCartConversionAPI", Gson().toJson(api), call.raw().code.toString(), Gson().toJson(call.body()) ?: "",preference)

                }
            }.onFailure {
                BaseApplication.sendErrorData("callAbandonedCartConversionAPI", Gson().toJson(api), "", "",preference)

            }
        }
    }

    // Handles the response to a shipping address update: shows or hides the delivery options and
    // shipping charge, stores the checkout id and web URL, and reports any user errors.
    private var checkoutShippingAddressUpdate = { response: CheckoutShippingAddressUpdateResponse? ->
        response?.let {
            // The when branches are tested in order: user errors, then ready rates, then rates
            // that exist but are not ready, then no rates at all. The trailing run blocks cover a
            // null userErrors path (address error) and a null response (loader hidden only).
            response.data?.checkoutShippingAddressUpdate?.userErrors?.let { userErrors ->
                when {
                    userErrors.isNotEmpty() -> {
                        loader.hide()
                        val message = userErrors[0].message
                        if (!message.isNullOrEmpty()) {
                            Snackbar.make(binding.constraintLayout, message, Snackbar.LENGTH_LONG).show()
                        }
                        showAddressError()
                    }
                    response.data?.checkoutShippingAddressUpdate?.checkout?.availableShippingRates?.ready == true -> {
                        binding.layoutDeliveryOption.beVisible()
                        binding.tvShippingCharge.beVisible()
                        binding.lblShipping.beVisible()

                        deliveryOptions = response.data?.checkoutShippingAddressUpdate?.checkout?.availableShippingRates?.shippingRates
                        checkoutID = response.data?.checkoutShippingAddressUpdate?.checkout?.id
                        checkoutURL = response.data?.checkoutShippingAddressUpdate?.checkout?.webUrl
                        if (!deliveryOptions.isNullOrEmpty()) {
                            binding.layoutDeliveryOption.beVisible()
                            binding.tvShippingCharge.beVisible()
                            // Same clamp as in the create handler. A shorter rate list after an
                            // address change resets the selection to the first rate.
                            if (selectedDeliveryOptionsPos >= (deliveryOptions?.size ?: 0)) selectedDeliveryOptionsPos = 0
                            // shippingPrice is the formatted price of the selected rate, or null
                            // when that rate or its price is missing.
                            val shippingPrice = deliveryOptions?.get(selectedDeliveryOptionsPos)?.price?.let { it1 ->
                                binding.tvShippingCharge.text = BaseApplication.getFormattedPrice(it1)
                                BaseApplication.getFormattedPrice(it1)
                            }
                            binding.tvDeliveryOptions.text = "${deliveryOptions?.get(selectedDeliveryOptionsPos)?.title} - $shippingPrice"
                            response.data?.checkoutShippingAddressUpdate?.checkout?.availableShippingRates
                                ?.shippingRates?.get(selectedDeliveryOptionsPos)?.price?.let { it1 -> setUpShippingPrice(it1) }
                            // The update handler runs on the Default dispatcher with the response
                            // and its coroutine scope.
                            CoroutineScope(Dispatchers.Default).launch { ShippingAddressUpdateHandler(this@CheckoutActivity, response).handle(this) }
                        } else {
                            loader.hide()
                            binding.lblShipping.beGone()
                            binding.tvShippingCharge.beGone()
                            binding.layoutDeliveryOption.beGone()
                        }
                        // Tax comes from the same shipping-update response once the rates are
                        // ready, even when the list is empty.
                        setUpExtraAmountDeclaration(response)
                    }
                    response.data?.checkoutShippingAddressUpdate?.checkout?.availableShippingRates != null -> {
                        // Rates exist but are not ready yet, so the same shipping-address mutation
                        // is sent again. Each not-ready response triggers one more request, and
                        // the loader stays up until a response leaves this branch.
                        callCheckoutShippingAddressUpdate()
                    }
                    else -> {
                        // With no rate object at all, the checkout id and URL are still stored.
                        // The later beGone calls leave the shipping label, charge and delivery row
                        // hidden.
                        binding.layoutDeliveryOption.beGone()
                        binding.tvShippingCharge.beVisible()
                        binding.lblShipping.beVisible()
                        deliveryOptions = null
                        checkoutID = response.data?.checkoutShippingAddressUpdate?.checkout?.id
                        checkoutURL = response.data?.checkoutShippingAddressUpdate?.checkout?.webUrl

                        loader.hide()
                        binding.lblShipping.beGone()
                        binding.tvShippingCharge.beGone()
                        binding.layoutDeliveryOption.beGone()
                        setUpExtraAmountDeclaration(response)
                    }
                }
            } ?: run {
                loader.hide()
                showAddressError()
            }
        } ?: run {
            loader.hide()
        }
    }

    /**
     * Needs an existing checkout, because checkoutID is asserted non-null. The result arrives on
     * addCouponCodeResponse and is handled by onCouponResponse.
     */
    internal fun callApplyCouponCodeAPI(coupon_code: String) {
        val requestBody = GraphQLQuery.checkoutApplyCouponCodeQuery(coupon_code, checkoutID!!)
            .toRequestBody(mediaType)
        mViewModel.applyCouponCode(
            service,
            BaseApplication.credential?.storefrontAccessToken!!,
            requestBody
        )
    }

    /**
     * Re-sends the current mailingAddress to the current checkout. Both are asserted non-null. The
     * response is handled by the checkoutShippingAddressUpdate lambda.
     */
    internal fun callCheckoutShippingAddressUpdate() {
        val requestBody = GraphQLQuery.checkoutShippingAddressUpdate(mailingAddress!!, checkoutID!!)
            .toString().toRequestBody(mediaType)
        mViewModel.checkoutShippingAddressUpdate(
            service,
            BaseApplication.credential?.storefrontAccessToken!!,
            requestBody
        )
    }

    /**
     * Does nothing when the stored access token is empty. Only signed-in customers have a default
     * address, and guests add one through the address screen instead. The loader is posted to the
     * UI thread before the view model request.
     */
    internal fun callDefaultAddressAPI() {
        if (getAccessToken(preference) != "") {
            if (Utils.checkConnection(this)) {
                runOnUiThread { loader.show() }
                val requestBody = (GraphQLQuery.getDefaultAddress(getAccessToken(preference)).toString())
                    .toRequestBody(mediaType)
                mViewModel.getDefaultAddress(
                    service,
                    BaseApplication.credential?.storefrontAccessToken!!,
                    requestBody
                )
            } else {
                showNoInternetMessage()
            }
        }
    }

    /**
     * Clears the abandoned-cart tags for this device after an order. Without a connection it
     * silently does nothing.
     */
    private fun callRemoveAbandonedCartProductAPI() {
        if (Utils.checkConnection(this)) {
            CoroutineScope(Dispatchers.IO).launch {
                // Unlike the conversion call, the remove body is built inside the IO coroutine.
                mViewModel.sendAbandonedCartTags(
                    RestClient(
                        this@CheckoutActivity,
                        resources.getString(R.string.BASE_URL)
                    ).apiService, BaseApplication.appEmblem, getRemoveAbandonedCartBody()
                )

            }

        }
    }

    /**
     * The argument is the order id; getSaleRequestBody stores it as orderId. Errors are reported
     * the same way as in the conversion call.
     */
    private fun callSaleProductApi(appStatus: String) {
        val requestBody = getSaleRequestBody(appStatus)

        CoroutineScope(Dispatchers.IO).launch {
            val body = requestBody
            runCatching {
                RestClient(this@CheckoutActivity, resources.getString(R.string.BASE_URL)).apiService
                    .callSaleProductApi(body)
            }.onSuccess { call ->
                if (call.isSuccessful) {
                } else {
                    BaseApplication.sendErrorData("callSaleProductApi", Gson().toJson(body), call.raw().code.toString(), Gson().toJson(call.body()) ?: "",preference)

                }
            }.onFailure {
                BaseApplication.sendErrorData("callSaleProductApi", Gson().toJson(body), "", "",preference)

            }
        }

    }

    /**
     * The aliased import keeps the package-level function from being shadowed by this private
     * method of the same name. The loader is shown before it runs on IO.
     */
    private fun callSendTokenApi() {
        loader.show()
        CoroutineScope(Dispatchers.IO).launch {
            sendTokenRequest()
        }
    }

    /**
     * Asks the Storefront API whether the current checkout now has an order. The response goes to
     * listenToViewModelLambda61.
     */
    private fun checkCheckoutComplete() {
        loader.show()
        val requestBody = GraphQLQuery.checkCheckoutComplete(checkoutID!!)
            .toString().toRequestBody(mediaType)
        mViewModel.checkCheckoutComplete(
            service,
            BaseApplication.credential?.storefrontAccessToken!!,
            requestBody
        )
    }

    /**
     * Unlike the coupon and gift paths, this creation request also carries the cart note, the
     * customer e-mail and the asserted mailingAddress. The response is handled by
     * handleCheckOutResponse.
     */
    fun createCheckout(
        email: String,
        preCheckoutCartList: List<Storefront.CheckoutLineItemInput>,
        preCheckoutESPList: List<Storefront.AttributeInput>,
    ) {
        loader.show()
        val graphQL = GraphQLQuery.createCheckout(
            preCheckoutCartList, preCheckoutESPList, cartNote, email, mailingAddress!!
        )
        val body: RequestBody = graphQL.toString().toRequestBody(mediaType)
        val authToken = BaseApplication.credential?.storefrontAccessToken!!
        mViewModel.generateCheckOut(service, authToken, body)
    }


    private fun onCouponButtonClick(activity: CheckoutActivity, it: View?) {
        // The button shows the apply label until onCouponResponse replaces it with the applied
        // code. Any other text means a press removes the code, and the result goes to
        // onRemoveCouponResponse.
        if (activity.binding.btnCoupon.text == activity.applyCouponText) {
            activity.showCouponDialog()
        } else {
            activity.loader.show()
            val gql = GraphQLQuery.checkoutCouponCodeRemove(activity.checkoutID!!)
            val body: RequestBody = gql.toString().toRequestBody(activity.mediaType)
            val authToken = BaseApplication.credential?.storefrontAccessToken!!
            activity.mViewModel.removeCouponCode(activity.service, authToken, body)
        }
    }

    private fun onGiftButtonClick(activity: CheckoutActivity, it: View?) {
        // Removal needs the id of the applied gift card, so a press does nothing when none is
        // stored.
        if (activity.binding.btnGift.text == activity.applyGiftCode) {
            activity.showGiftDialog()
        } else if (activity.appliedGiftCardId != null) {
            activity.loader.show()
            val gql = GraphQLQuery.checkoutGiftCardRemove(
                activity.appliedGiftCardId!!, activity.checkoutID!!
            )
            val body: RequestBody = gql.toString().toRequestBody(activity.mediaType)
            val authToken = BaseApplication.credential?.storefrontAccessToken!!
            // The removal result is delivered to listenToViewModelLambda53.
            activity.mViewModel.removeGiftCode(activity.service, authToken, body)
        }
    }

    private fun initComponent() {
        // The same ANDROID_ID value is reused as the device_id attribute and in the abandoned-cart
        // removal body.
        deviceId = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)

        firebaseAnalytics = FirebaseAnalytics.getInstance(this)


        // Builds the Google Pay client used for the readiness check and for loading payment data.
        val walletOptions =
            Wallet.WalletOptions.Builder().setEnvironment(WalletConstants.ENVIRONMENT_TEST).build()

        paymentClient = Wallet.getPaymentsClient(
            this, walletOptions
        )
        // The unchecked cast expects the caller to put a HashMap under "logBase" whenever the
        // feature is on.
        if (AppFeatures.isLogBaseEnabled()) logBaseDetailsMap =
            intent.getSerializableExtra("logBase") as HashMap<String, Any?>
        var generalSetting = ""
        val data: GeneralSettings? = BaseApplication.generalSetting
        val item = data?.item
        if (item != null) {
            // The settings item may arrive from Gson as an untyped map or list, so it is turned
            // back into a JSON tree and parsed into the typed class.
            val json = Gson().toJsonTree(item)
            if (item is LinkedTreeMap<*, *>) {
                val generalSettingsItem = Gson().fromJson(json, GeneralSettingsItem::class.java)
                if (generalSettingsItem != null && generalSettingsItem.userAccount != null) {
                    generalSetting =
                        generalSettingsItem.userAccount!!.userAccount
                }
                // In the single-object form, the feature flags are read from isEnable. The list
                // form below reads enabled instead.
                val discountCode = generalSettingsItem.discount_code
                if (discountCode != null) {
                    isCouponCodeEnabled = discountCode.isEnable
                    couponCodeBgImage = discountCode.img?.src
                    couponCodeTitle = discountCode.title
                }
                val giftCodeSetting = generalSettingsItem.giftCode
                if (giftCodeSetting != null) {
                    isGiftCodeEnabled = giftCodeSetting.isEnable
                    giftCodeBgImage = giftCodeSetting.img?.src
                    giftCodeTitle = giftCodeSetting.title
                }
            }
            // In the list form, each setting is found by its slug, and only the first matching
            // item counts.
            if (item is ArrayList<*>) {
                if (item.isNotEmpty()) {
                    val type = object : TypeToken<ArrayList<GeneralSettingsItem>>() {}.type
                    val listGeneralSettings: ArrayList<GeneralSettingsItem> =
                        json.fromJson(type)

                    /**
                     * Picks up the user account setting.
                     */
                    val settingList = ArrayList<GeneralSettingsItem>()
                    for (i in listGeneralSettings) {
                        if (i.slug == "user_account") settingList.add(i)
                    }
                    if (settingList.isNotEmpty()) {
                        val userAccountSetting = settingList[0].userAccount
                        if (userAccountSetting != null) generalSetting = userAccountSetting.userAccount
                    }

                    /**
                     * Check if the Discount code feature is enabled or not.
                     */
                    val dcList = ArrayList<GeneralSettingsItem>()
                    for (i in listGeneralSettings) {
                        if (i.slug == "discount_code") dcList.add(i)
                    }
                    if (dcList.isNotEmpty()) {
                        val dc = dcList[0]
                        isCouponCodeEnabled = dc.enabled
                        couponCodeBgImage = dc.img?.src
                        couponCodeTitle = dc.title
                    }

                    /**
                     * Check if the Gift Code feature is enabled or not.
                     */
                    val gcList = ArrayList<GeneralSettingsItem>()
                    for (i in listGeneralSettings) {
                        if (i.slug == "gift_code") gcList.add(i)
                    }
                    if (gcList.isNotEmpty()) {
                        val gc = gcList[0]
                        isGiftCodeEnabled = gc.enabled
                        giftCodeBgImage = gc.img?.src
                        giftCodeTitle = gc.title
                    }
                }
            }
        }
        // Only shows the coupon button here. initViews later sets both buttons' visibility from
        // the same flags.
        if (isCouponCodeEnabled) binding.btnCoupon.beVisible()
        // Any value other than "required" or "disabled", including an empty string when no setting
        // was found, becomes "optional".
        userAccount =
            if (generalSetting == "required") "required"
            else if (generalSetting == "disabled") "disabled"
            else "optional"
        // Shared GraphQL service passed to the view model for address, coupon, gift, shipping and
        // checkout calls.
        service = RestClient(this, BaseApplication.GRAPH_QL_BASE_URL!!).apiService
    }


    /**
     * Handles the default-address query. With no default address it only hides the loader.
     * Otherwise it marks the address as selected, shows it, builds mailingAddress from it, and
     * then either updates the existing checkout's shipping address or creates a new checkout from
     * the cart.
     */
    private fun onAddressLoaded(activity: CheckoutActivity, it: AddressResponseModel2?) {
        val defaultAdd = it?.data?.customer?.defaultAddress
        if (defaultAdd != null) {
            activity.isAddressSelected = true
            activity.checkAvailabilityOfPaymentButton()
            val add =
                StringBuilder()
            // Non-empty parts are joined with ", " and country comes last with no separator. If
            // country is missing, the trailing comma stays: "1 Main St, Springfield, ".
            if (defaultAdd.address1 != null && defaultAdd.address1 != "") add.append(defaultAdd.address1 + ", ")
            if (defaultAdd.address2 != null && defaultAdd.address2 != "") add.append(defaultAdd.address2 + ", ")
            if (defaultAdd.city != null && defaultAdd.city != "") add.append(defaultAdd.city + ", ")
            if (defaultAdd.zip != null && defaultAdd.zip != "") add.append(defaultAdd.zip + ", ")
            if (defaultAdd.province != null && defaultAdd.province != "") add.append(defaultAdd.province + ", ")
            if (defaultAdd.country != null && defaultAdd.country != "") add.append(defaultAdd.country)
            activity.binding.tvShippingAddress.text = add
            activity.mailingAddress = Storefront.MailingAddressInput().apply {
                    setAddress1(defaultAdd.address1)
                    setAddress2(defaultAdd.address2)
                    setCity(defaultAdd.city)
                    setCompany(defaultAdd.company)
                    setFirstName(defaultAdd.firstName)
                    setLastName(defaultAdd.lastName)
                    setPhone(defaultAdd.phone)
                    setProvince(defaultAdd.province)
                    setZip(defaultAdd.zip)
                    setCountry(defaultAdd.country)
                }
                val jsonString = Gson().toJson(activity.mailingAddress)
                // Writes the serialized address to standard output.
                print(jsonString)
                // A non-empty checkoutID means the checkout already exists, so only its shipping
                // address is replaced.
                if (activity.checkoutID != null && activity.checkoutID != "") activity.callCheckoutShippingAddressUpdate()
                else {
                    val espList = ArrayList<Storefront.AttributeInput>()
                    espList.add(
                        Storefront.AttributeInput(
                            "device_id",
                            activity.deviceId
                        )
                    )
                    espList.add(
                        Storefront.AttributeInput(
                            "source",
                            "ShopShell-Android"
                        )
                    )
                    val cartLineList = ArrayList<Storefront.CheckoutLineItemInput>()
                    for (cartModel in activity.cartProductList) {
                        val cartLine = Storefront.CheckoutLineItemInput(
                            cartModel.productQuantity,
                            ID(cartModel.proVariantId)
                        )

                        if (!cartModel.properties.isNullOrEmpty()) {
                            val ebetd = ArrayList<Storefront.AttributeInput>()
                            val mp = Gson().fromJson<HashMap<String, Any>>(
                                cartModel.properties,
                                object : TypeToken<HashMap<String, Any>>() {}.type
                            )
                            for (entry in mp) {
                                val key = entry.key
                                val value = entry.value
                                ebetd.add(Storefront.AttributeInput(key, value.toString()))
                            }
                            cartLine.setCustomAttributesInput(Input.value(ebetd))
                        }
                        cartLineList.add(cartLine)
                    }
                    activity.setUpLogBaseAttributes(espList)
                    // The stored e-mail from preferences goes into the new checkout together with
                    // the cart lines and attributes.
                    activity.createCheckout(getUserEmail(activity.preference), cartLineList, espList)
                }

        } else activity.loader.hide()
    }

    /**
     * Requests Google Pay payment data for the current finalPayablePrice as a string, so 12.5 is
     * sent as "12.5". If PaymentUtil returns no request, it logs and stops.
     */
    private fun makePaymentByGooglePay(){

        val json = PaymentUtil.getPaymentDataRequest(finalPayablePrice.toString())
        if (json == null) {
            Log.v("RequestPayment", "Can't fetch payment data request")
            return
        }

        val request = PaymentDataRequest.fromJson(json.toString())

        // Google Pay resolves the task with its own UI under request code 129.
        AutoResolveHelper.resolveTask(paymentClient.loadPaymentData(request), this, 129)
    }

    /**
     * Starts an asynchronous readiness check. A null request from PaymentUtil skips it, and the
     * completion callback may prune checkoutOptions after the dialog is already shown.
     */
    private fun possibilityOfPaymentByGooglePay(){

        val isReadyToPayJson = PaymentUtil.isReadyToPayRequest() ?: return

        val request = IsReadyToPayRequest.fromJson(isReadyToPayJson.toString())
        val task = paymentClient.isReadyToPay(request)
        task.addOnCompleteListener { onReadyToPayComplete(it) }
    }

    @SuppressLint("SetTextI18n")
    private fun applyTheme(){
        // Each language string replaces the default layout text only when it is non-null.
        binding.tvGuest.text = "OR " + mLanguage?.continueAsGuest
        mLanguage?.apply {
            tax?.let {
                binding.lblTax.text = it
            }
        }
        mLanguage?.apply {
            summary?.let {
                binding.lblSummery.text = it
            }
        }
        mLanguage?.apply {
            placeOrderButton?.let {
                binding.btnCheckout.text = it
            }
        }
        mLanguage?.apply {
            appliedGift?.let {
                binding.lblAppliedGift.text = it
            }
        }
        mLanguage?.apply {
            shippingCharges?.let {
                binding.lblShipping.text = it
            }
        }
        mLanguage?.apply {
            totalPayable?.let {
                binding.lblTotalPayable.text = it
            }
        }
        mLanguage?.apply {
            cartTotalCheckout?.let {
                binding.lblCartTotal.text = it
            }
        }
        mLanguage?.apply {
            appliedCoupon?.let {
                binding.lblAppliedCoupon.text = it
            }
        }
        mLanguage?.apply {
            shippingAddress?.let {
                binding.labelShippingAddress.text = it
            }
        }
        mLanguage?.apply {
            addShippingAddress?.let {
                // Sets the placeholder shipping-address text. onAddressLoaded replaces it once a
                // default address arrives.
                binding.tvShippingAddress.text = it
            }
        }
        mLanguage?.apply {
            deliveryOptions?.let {
                binding.labelDeliveryOptions.text = it
            }
        }
        mLanguage?.apply {
            chooseShippingOptions?.let {
                binding.tvDeliveryOptions.text = it
            }
        }
        // Puts the checkout button in its disabled style until an address is selected.
        checkAvailabilityOfPaymentButton()
    }

    /**
     * The enabled state depends only on isAddressSelected. The enabled colours come from the theme
     * button settings, and the disabled state uses fixed colours.
     */
    fun checkAvailabilityOfPaymentButton(){
        if(isAddressSelected){
            binding.btnCheckout.isEnabled = true
            ButtonColors.applyBackground(mAppButton?.bgColor, mAppButton?.bgColor, binding.btnCheckout)
            binding.btnCheckout.setTextColor(Color.parseColor(mAppButton?.textColor!!))
        }else{
            binding.btnCheckout.isEnabled = false
            binding.btnCheckout.setBackgroundColor(Color.parseColor("#d1d1d1"))
            binding.btnCheckout.setTextColor(Color.parseColor("#FFFFFF"))
        }
    }

    /**
     * Opens the stored checkout URL in the in-app web view only when it is non-null and passes
     * Utils.isValidUrl. It logs begin-checkout analytics and sets the flag that makes onResume
     * check for a finished order.
     */
    fun completeCheckout(){
        checkoutURL?.let {
            if(Utils.isValidUrl(checkoutURL!!)){
                GoogleAnalyticsManager.logGoogleAnalyticsEvent(BaseApplication.mTracker, firebaseAnalytics, "AnalyticsEventBeginCheckout")
                GoogleAnalyticsManager.logAnalyticsBeginCheckoutEvent(firebaseAnalytics, cartProductList)
                isReturnFromWebCheckout = true
                startActivity(Intent(this, WebViewActivity::class.java)
                    .putExtra("webUrl", checkoutURL)
                    .putExtra("title", mLanguage?.checkoutButton ?: "Checkout"))
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun countTotalPayable() {
        // Recomputes from scratch each time. Example: cart 100, couponPercent 10, couponAmount 5,
        // gift 20, tax 8, shipping 7 gives coupon 100/100*10+5 = 15 and payable 100-15-20+8+7 =
        // 80.
        totalCoupon = 0.0

        if (couponPercent > 0)
            totalCoupon = totalCart / 100 * couponPercent

        if (couponAmount != 0.0)
            totalCoupon += couponAmount

        // Shows the coupon row when a discount exists. This method never hides it; the coupon
        // reset paths do that.
        if (totalCoupon > 0.0) {
            binding.lblAppliedCoupon.beVisible()
            binding.tvAppliedCoupon.beVisible()
            binding.tvAppliedCoupon.text =
                BaseApplication.getFormattedPrice(totalCoupon.toString())
        }

        // A zero gift amount shows a dash placeholder and subtracts nothing.
        val appliedGift = if (giftPercent > 0) {
            binding.tvAppliedGift.text = BaseApplication.getFormattedPrice(giftPercent.toString())
            giftPercent
        } else {
            binding.tvAppliedGift.text = " --- "
            0.0
        }

        val payable = totalCart - totalCoupon - appliedGift + totalTax + totalShipping
        finalPayablePrice = payable
        binding.tvTotalPayable.text = BaseApplication.getFormattedPrice(payable.toString())
    }

    @SuppressLint("SetTextI18n")
    private fun couponNotApplied() {
        binding.btnCoupon.text = mLanguage?.applyDiscount
        binding.btnCoupon.setTextThemeColor(mAppButton?.textColor, mAppButton?.textColor)
        binding.lblAppliedCoupon.beGone()
        binding.tvAppliedCoupon.beGone()
        mLanguage?.couponNotApplied?.let {
            if (it.isNotEmpty())
                Snackbar.make(binding.constraintLayout, it, Snackbar.LENGTH_LONG).show()
        }
    }

    @SuppressLint("HardwareIds")
    private fun getAbandonedCartConversionBody(): AbandonedCartConversionBody {
        val deviceId = Settings.Secure.getString(
            this.contentResolver,
            Settings.Secure.ANDROID_ID
        )
        val body = AbandonedCartConversionBody()
        body.shop = BaseApplication.DEV_URL
        body.deviceId = deviceId
        val data = AbandonedCartConversionData()
        data.total = finalPayablePrice.toString()
        body.data = data
        return body
    }

    private fun getCartData() {
        // The observer reruns on every cart table change. Each run rebuilds the list from scratch
        // and then recomputes the cart total.
        database.allCartData.observe(this) { cartList ->

            cartProductList.clear()

            // Free gifts are stored as JSON inside the cart row and listed before it
            cartList?.forEach { item ->

                item.freeGift?.takeUnless { it.isEmpty() }?.let {
                    // Gift items come before the row that carries them. A row A holding two gifts
                    // g1 and g2 yields g1, g2, A.
                    Gson().fromJson<ArrayList<CartModel>>(
                        item.freeGift,
                        object : TypeToken<ArrayList<CartModel>>() {}.type
                    ).forEach { freeGiftItem ->
                        cartProductList.add(freeGiftItem)
                    }
                }

                cartProductList.add(item)
            }
            setUpTotalPrice()
        }
    }

    private fun getIntentData() {

        // checkoutID from the intent lets a returning cart reuse an existing checkout instead of
        // creating a new one.
        if (intent.extras != null) {
            cartNote = intent.getStringExtra("cartNote")
            checkoutID = intent.getStringExtra("checkoutID")
            isAbandonedCart = intent.getBooleanExtra("abandonedCart", false)

        }
    }

    private fun getLoggedInSpan(loggedinAs: String): SpannableString {

        // Makes the e-mail part of "signedInAs email" bold and coloured with the sub-heading font
        // colour. Its click action is empty.
        return (signedInAs + " " + loggedinAs).getClickableSpan(
            loggedinAs,
            Color.parseColor(BaseApplication.appSubHeadingFont?.color!!),
            hasUnderline = false,
            isBoldSpan = true
        ) {

        }
    }

    private fun getLoginSpan(): SpannableString {

        return (haveAnAccountText + " " + signInText).getClickableSpan(
            signInText,
            Color.parseColor(BaseApplication.appSubHeadingFont?.color!!),
            hasUnderline = false,
            isBoldSpan = true
        ) {
            // After a successful login the activity is recreated, so onCreate runs again with the
            // signed-in state.
            startActivityForResult(
                Intent(this, LoginActivity::class.java)
                    .putExtra("loginFrom", "CheckoutActivity")
            ) { result ->
                if (result.resultCode == RESULT_OK) recreate()
            }
        }
    }

    private fun getOrderProductImages() {
        // This observer is separate from the one in getCartData. Here the row comes first and its
        // gifts follow, so row A with gifts g1, g2 yields A, g1, g2.
        database.allCartData.observe(this) { list ->
            val imageList = arrayListOf<CartModel>()

            list.forEach { item ->
                imageList.add(item)

                item.freeGift?.takeUnless { it.isEmpty() }?.let {
                    Gson().fromJson<ArrayList<CartModel>>(
                        item.freeGift,
                        object : TypeToken<ArrayList<CartModel>>() {}.type
                    ).forEach { freeGiftItem ->
                        imageList.add(freeGiftItem)
                    }
                }
            }

            setUpImages(ArrayList(imageList))
        }
    }

    private fun getPaymentMethod(): ArrayList<PaymentMethod> {
        // A new list is built on each call, so removing Google Pay from one dialog's options does
        // not affect the next dialog.
        val paymentList = arrayListOf(
            PaymentMethod.CreditCard,
            PaymentMethod.GooglePay,
            PaymentMethod.Paypal
        )
        return paymentList
    }

    /**
     * The user id is decoded through Utils.convertBase64toID only when an access token is stored.
     * The image, name and product fields are sent empty with a null time stamp.
     */
    private fun getRemoveAbandonedCartBody(): AbandonedCartTagsRequestBody {
        val tags = AbandonedCartTags()
        tags.source = "sample_mobile_app"
        if (preference.accessToken != "")
            tags.userId = Utils.convertBase64toID(preference.userId)!!
        tags.cartImage = ""
        tags.productName = ""
        tags.productId = ""
        tags.timeStamp = null

        val body = AbandonedCartTagsRequestBody()
        body.deviceId = deviceId
        body.tags = tags
        return body
    }

    @SuppressLint("HardwareIds")
    private fun getSaleRequestBody(orderId: String): SaleRequestBody {
        val deviceId = Settings.Secure.getString(
            this.contentResolver,
            Settings.Secure.ANDROID_ID
        )
        val body = SaleRequestBody()
        body.shop = BaseApplication.DEV_URL
        body.deviceId = deviceId

        val data = SaleData()
        data.orderId = orderId
        data.total = finalPayablePrice.toString()

        val items = arrayListOf<SaleItem>()

        // Ids are stored base64-encoded; only the last path segment is sent
        cartProductList.forEach {
            val item = SaleItem()
            item.title = it.productTitle
            item.productId = it.productId?.decode()?.split("/")?.last()
            item.variantId = it.proVariantId.decode().split("/").last()
            item.price = it.productPrice
            items.add(item)
        }
        data.items = items
        body.data = data
        return body
    }

    @SuppressLint("HardwareIds")
    fun getMobileUserRequestBody(): MobileUserRequestBody {
        val deviceId = Settings.Secure.getString(
            this.contentResolver,
            Settings.Secure.ANDROID_ID
        )

        val body = MobileUserRequestBody()
        body.deviceId = deviceId
        body.fcmToken = preference.fcmToken
        body.deviceType = 1
        body.appVersion = "2.0"
        body.countryCode = Utils.getDeviceCountryCode(this)
        body.lanCode = "en"

        val tags = Tags()
        tags.source = "sample_mobile_app"
        tags.shopifyCustomerId = ""
        tags.cartUpdate = ""

        body.tags = tags
        return body
    }

    @SuppressLint("SetTextI18n")
    private fun initClickListeners() {
        binding.layoutAddress.setOnClickListener {

            // Guests with an empty token add an address, which the checkout takes. Signed-in users
            // pick from a list, which returns the chosen address and its position.
            if (preference.accessToken == "")
                startActivityForResult(
                    Intent(this, AddAddressActivity::class.java)
                        .putExtra("addressFrom", "Checkout")
                ) { result ->
                    AddressResultHandler(this)(result)
                }
            else
                startActivityForResult(
                    Intent(this, AddressListActivity::class.java)
                        .putExtra("addressFrom", "Checkout")
                        .putExtra("selectedAddressPosition", selectedAddressPosition)
                ) { result ->
                    AddressSelectionResult(this)(result)
                    // The position changes only on an OK result. A missing extra keeps the
                    // previous value.
                    if (result.resultCode == RESULT_OK)
                        selectedAddressPosition = result.data?.getIntExtra(
                            "selectedAddressPosition",
                            selectedAddressPosition
                        ) ?: selectedAddressPosition
                }
        }

        binding.layoutDeliveryOption.setOnClickListener { onDeliveryOptionsClick(this, it) }

        // The payment row is hidden here, although its click listener is still attached.
        binding.layoutPayment.beGone()
        binding.layoutPayment.setOnClickListener { onPaymentMethodClick(this, it) }

        binding.btnCheckout.setOnClickListener { onCheckoutClick(this, it) }

        binding.btnCoupon.setOnClickListener { onCouponButtonClick(this, it) }

        binding.btnGift.setOnClickListener { onGiftButtonClick(this, it) }
    }


  /**
   * On an OK result with data, stores the chosen rate index and recomputes the total. The shipping
   * amount itself is not re-read from the new rate here.
   */
  inner class DeliveryOptionsCallback(activity: CheckoutActivity) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult?) {
      val intent = result?.data
      if (result?.resultCode == RESULT_OK && intent != null) {
        selectedDeliveryOptionsPos = intent.getIntExtra("selectedDeliveryOptionsPos", 0)
        countTotalPayable()
      }
    }
  }

  private fun onDeliveryOptionsClick(activity: CheckoutActivity, view: View) {
    // Opens the delivery options screen only when rates are loaded, and passes the list and
    // current index. The result goes to DeliveryOptionResult.
    if (!deliveryOptions.isNullOrEmpty()) {
      val intent = Intent(activity, DeliveryOptionsActivity::class.java)
        .putExtra("options", deliveryOptions)
        .putExtra("selectedDeliveryOptionsPos", selectedDeliveryOptionsPos)
      startActivityForResult(intent, DeliveryOptionResult(activity)::invoke)
    }
  }

  private fun onPaymentMethodClick(activity: CheckoutActivity, view: View) {
    activity.showPaymentMethodDialog()
  }

  private fun onCheckoutClick(activity: CheckoutActivity, view: View) {
    if(!isAddressSelected) {
      val message = activity.mLanguage?.addressNotSelectedYet
      if (!message.isNullOrEmpty()) {
        Snackbar.make(binding.constraintLayout, message, Snackbar.LENGTH_LONG).show()
      }

    }

    // Signed-in users go straight to the stored web checkout URL, while guests go through
    // callSendTokenApi first.
    if (activity.preference.isLoggedIn()) {
      activity.completeCheckout()
    } else {
      activity.callSendTokenApi()
    }

  }

  private fun initViews() {
    // Login and guest labels follow the account setting. Any other value would leave both as the
    // layout has them, but initComponent only produces these three.
    when (userAccount) {
      "required" -> {
        binding.tvLogin.beVisible()
        binding.tvGuest.beGone()
      }
      "optional" -> {
        binding.tvLogin.beVisible()
        binding.tvGuest.beVisible()
      }
      "disabled" -> {
        binding.tvLogin.beGone()
        binding.tvGuest.beGone()
      }

    }

    // The feature flags come from initComponent, which onCreate calls first.
    binding.btnCoupon.viewVisibility(isCouponCodeEnabled)
    binding.btnGift.viewVisibility(isGiftCodeEnabled)

    applyCouponText = mLanguage?.applyDiscount ?: "Apply Discount"
    applyGiftCode = mLanguage?.applyGiftCard ?: "Apply Gift code"

    binding.btnCoupon.text = applyCouponText
    binding.btnGift.text = applyGiftCode

    binding.btnCoupon.setBackgroundThemeColor(mAppButton?.bgColor, mAppButton?.bgColor)
    binding.btnCoupon.setTextThemeColor(mAppButton?.textColor, mAppButton?.textColor)
    binding.btnGift.setBackgroundThemeColor(mAppButton?.bgColor, mAppButton?.bgColor)
    binding.btnGift.setTextThemeColor(mAppButton?.textColor, mAppButton?.textColor)

  }


  fun onToolbarClick(activity: CheckoutActivity, view: View) {
    activity.onBackPressed()
  }

  /**
   * Inside the class this member is found before the companion function of the same name, so
   * showGiftDialog's unqualified call reaches the companion through here.
   */
  fun onGiftDialogAction(
    text: EditText,
    dialog: Dialog,
    activity: CheckoutActivity,
    view: View
  ) {
    Companion.onGiftDialogAction(text, dialog, activity, view)
  }


  fun onViewModelError(activity: CheckoutActivity, error: Throwable) {
    listenToViewModelLambda67(activity, error)
  }

  @SuppressLint("SetTextI18n")
  private fun listenToViewModel() {
    mViewModel.defaultAddressResponse.observe(this) { response -> onAddressLoaded(this, response) }

    mViewModel.checkoutShippingAddressUpdateResponse.observe(this) { response ->
      checkoutShippingAddressUpdate(response)
    }

    mViewModel.addCouponCodeResponse.observe(this) { response ->
      onCouponResponse(this, response)
    }

    mViewModel.removeCouponCodeResponse.observe(this) { response ->
      onRemoveCouponResponse(this, response)
    }

    mViewModel.addGiftCodeResponse.observe(this) { response -> listenToViewModelLambda51(this, response) }

    mViewModel.removeGiftCodeResponse.observe(this) { response -> listenToViewModelLambda53(this, response) }

    mViewModel.generateCheckoutResponse.observe(this) { response -> handleCheckOutResponse(this, response) }

    mViewModel.checkCheckoutResponse.observe(this) { response -> listenToViewModelLambda61(this, response) }

    // The loader is hidden here and again inside the handler.
    mViewModel.checkoutViaGooglePayResponse.observe(this) { response ->
      loader.hide()
        listenToViewModelLambda62(this, response)

    }

    mViewModel.draftOrderResponse.observe(this) { response ->
      loader.hide()
       listenToViewModelLambda64(this, response)

    }

    mViewModel.draftOrderResponse2.observe(this) { response ->
      loader.hide()
      listenToViewModelLambda66(this, response)
    }

    mViewModel.errorResponse.observe(this) { error -> onViewModelError(this, error) }
  }


  /**
   * Handles the discount-apply result. A null discount list or null edges show the not-applied
   * state. An empty edge list resets the button and reports failure. Only the first edge is read.
   * A non-applicable code reports failure. An applicable one shows the code on the button, then
   * applies its percentage, its fixed amount, or both.
   */
  private fun onCouponResponse(activity: CheckoutActivity, response: AddCouponResponse?) {
    activity.loader.hide()
    if (response == null) return
    val discountData = response.data?.checkoutDiscountCodeApply?.checkout?.discountApplications
    if (discountData == null) {
      activity.couponNotApplied()
      return
    }
    val data = response.data?.checkoutDiscountCodeApply?.checkout?.discountApplications?.edges
    if (data == null) {
      activity.couponNotApplied()
      return
    }
    if (data.isEmpty()) {
      with(binding) {
        btnCoupon.setText(mLanguage?.applyDiscount)
        btnCoupon.setTextThemeColor(mAppButton?.textColor, mAppButton?.textColor)
        lblAppliedCoupon.beGone()
        tvAppliedCoupon.beGone()
      }
      val message = mLanguage?.couponCodeUnsuccessful
      if (!message.isNullOrEmpty()) {
        Snackbar.make(binding.constraintLayout, message, Snackbar.LENGTH_LONG).show()
      }
      return
    }
    // A null first node returns with the loader hidden and the button unchanged.
    val discountApplication = data[0].node ?: return
    if (!discountApplication.isApplicable) {
      val message = mLanguage?.couponCodeUnsuccessful
      if (!message.isNullOrEmpty()) {
        Snackbar.make(binding.constraintLayout, message, Snackbar.LENGTH_LONG).show()
      }
      return
    }
    with(binding) {
      // The fixed colour marks the button as holding an applied code. Its text then no longer
      // matches applyCouponText, so the next press removes the code.
      btnCoupon.setTextColor(Color.parseColor("#54B18B"))
      btnCoupon.text = discountApplication.code
      val message = mLanguage?.couponCodeSuccessful
      if (!message.isNullOrEmpty()) {
        Snackbar.make(binding.constraintLayout, message, Snackbar.LENGTH_LONG).show()
      }
    }
    val percentage = discountApplication.value?.percentage
    if (percentage != null && percentage > 0.0) {
      // Percentage discounts on the shipping line are not added to the local total; only a message
      // says they apply at final checkout.
      if (discountApplication.targetType == "SHIPPING_LINE") {
        Snackbar.make(binding.constraintLayout, "Discount will be applied during final checkout", Snackbar.LENGTH_LONG).show()
      } else {
        // Example: 15 percent on a cart total of 200 gives totalCoupon 30 in countTotalPayable.
        couponPercent = percentage
        countTotalPayable()
      }
    }
    val amount = discountApplication.value?.amount ?: return
    couponAmount = amount.toDouble()
    countTotalPayable()
  }


  private fun onRemoveCouponResponse(activity: CheckoutActivity, response: RemoveCouponResponse?) {
    activity.loader.hide()
    // A null response or null data only hides the loader, and the coupon stays shown as applied.
    if (response == null || response.data == null) return
    with(binding) {
      btnCoupon.setTextThemeColor(mAppButton?.textColor, mAppButton?.textColor)
      btnCoupon.setText(mLanguage?.applyDiscount)
      lblAppliedCoupon.beGone()
      tvAppliedCoupon.beGone()
      val message = mLanguage?.couponCodeRemovalMessage
      if (!message.isNullOrEmpty()) {
        Snackbar.make(binding.constraintLayout, message, Snackbar.LENGTH_LONG).show()
      }
      // Both coupon inputs are cleared before the total is recomputed, so no percentage or fixed
      // discount remains.
      couponPercent = 0.0
      couponAmount = 0.0
      countTotalPayable()
    }
  }


    /**Handles the result of applying a gift card code*/
    private fun listenToViewModelLambda51(activity: CheckoutActivity, response: AddGiftCodeResponse?) {
        // Only the first applied card is read. Its amountUsed is subtracted as a fixed amount, and
        // its id is kept for removal. An empty list or a null amount is treated as a failure. A
        // null mutation result or a null checkout changes nothing beyond hiding the loader.
        activity.loader.hide()
        response?.data?.checkoutGiftCardApply?.let { model ->
            model.checkout?.let { item ->
                val isApplied = item.appliedGiftCards?.let { list ->
                    if (list.isNotEmpty()) {
                        val totalAmount = list [0].amountUsed
                        if (totalAmount != null) {
                            val gCode = activity.giftCode
                            activity.appliedGiftCardId = list[0].id
                            activity.binding.btnGift.setTextColor(Color.parseColor("#54B18B"))
                            // The button shows the code the user typed, so its text no longer
                            // matches applyGiftCode and the next press removes the card.
                            activity.binding.btnGift.text = gCode
                            activity.binding.lblAppliedGift.beVisible()
                            activity.binding.tvAppliedGift.beVisible()
                            val successMessage = activity.mLanguage?.giftCardSuccessful
                            if (!successMessage.isNullOrEmpty()) {
                                Snackbar.make(activity.binding.constraintLayout, successMessage, Snackbar.LENGTH_LONG).show()
                            }
                            activity.giftPercent = totalAmount.toDouble()
                            activity.countTotalPayable()
                            true//giftPercent update and call totalPayable function
                        } else {
                            false
                        }
                    } else {
                        false
                    }
                } ?: false
                if (!isApplied) {
                    activity.binding.btnGift.setTextColor(Color.parseColor("#FFFFFF"))
                    activity.mLanguage?.applyGiftCard?.let { text ->
                        activity.binding.btnGift.text = text
                    }
                    activity.binding.lblAppliedGift.beGone()
                    activity.binding.tvAppliedGift.beGone()
                    val failureMessage = activity.mLanguage?.giftCardUnsuccessful
                    if (!failureMessage.isNullOrEmpty()) {
                        Snackbar.make(activity.binding.constraintLayout, failureMessage, Snackbar.LENGTH_LONG).show()
                    }
                }
            }
        }
    }

    /**Handles the result of removing the gift card*/
    private fun listenToViewModelLambda53(activity: CheckoutActivity, response: RemoveGiftResponse?) {
        activity.loader.hide()
        // A non-empty userErrors clears the gift amount and recomputes the
        // total. The snackbar shows only when the first error has a message. A null response or
        // an empty (the card was removed) or
        // null userErrors calls removeGift instead.
        response?.data?.checkoutGiftCardRemove?.userErrors?.takeIf { it.isNotEmpty() }?.let { errors ->
            val message = errors.firstOrNull()?.message
            if (!message.isNullOrEmpty()) {
                Snackbar.make(activity.binding.mainLayout, message, Snackbar.LENGTH_LONG).show()
            }
            activity.giftPercent = 0.0
            activity.countTotalPayable() //update giftPercent and call total function
        } ?: activity.removeGift()
    }

    /**Handles the result of checking whether the checkout has turned into an order*/
    private fun listenToViewModelLambda61(activity: CheckoutActivity, response: CheckCheckoutResponse?) {
        // When the checkout has no order yet, only the loader is hidden and the user stays on this
        // screen.
        activity.loader.hide()
        if(response?.data?.node?.order != null) {
            // The order number is the last path segment of the decoded order id, without its query
            var orders = response.data?.node?.order?.id?.decode()?.split("/")?.lastOrNull()?.split("?")?.firstOrNull()
            if(orders != null) {
                // The sale report reads cartProductList and finalPayablePrice as they are now,
                // before the stored checkout data is deleted below.
                activity.callSaleProductApi(orders)
            }
            if (activity.isAbandonedCart) {
                activity.callAbandonedCartConversionAPI()
            }
            // The removal call, the thank-you screen and the purchase analytics run in this order
            // on the UI thread.
            activity.runOnUiThread {
                activity.callRemoveAbandonedCartProductAPI()
                activity.startActivity(
                    Intent(activity, ThankYouActivity::class.java).putExtra("status", "Success")
                )
                GoogleAnalyticsManager.logAnalyticsPurchaseEvent(
                    activity.firebaseAnalytics,
                    activity.cartProductList,
                    activity.totalCart,
                    activity.totalShipping,
                    activity.totalTax,
                    activity.totalCoupon
                )
            }
            GlobalScope.launch {
                activity.deleteCheckoutData()
            }
        }
    }

    /**
     * The Google Pay checkout result only hides the loader.
     */
    private fun listenToViewModelLambda62(activity: CheckoutActivity, model: CheckoutViaGooglePayModel?) {
        activity.loader.hide()
    }

    /**
     * A draft order with a valid invoice URL opens that URL in the web view. Setting the flag
     * makes onResume check completion on return.
     */
    private fun listenToViewModelLambda64(activity: CheckoutActivity, model: DraftOrderModel?) {
        activity.loader.hide()
        model?.draftOrder?.let {
            if(it.invoiceUrl != null) {
                if ((Utils.isValidUrl(it.invoiceUrl ?: ""))) {
                    GoogleAnalyticsManager.logGoogleAnalyticsEvent(BaseApplication.mTracker, activity.firebaseAnalytics, "AnalyticsEventBeginCheckout")
                    GoogleAnalyticsManager.logAnalyticsBeginCheckoutEvent(activity.firebaseAnalytics, activity.cartProductList)
                    activity.isReturnFromWebCheckout = true
                    activity.startActivity(
                        Intent(
                            activity,
                            WebViewActivity::class.java
                        ).putExtra("webUrl", it.invoiceUrl)
                            .putExtra("title", activity.mLanguage?.checkoutButton ?: "Checkout")
                    )
                }
            }
        }
    }

    /**
     * The second draft-order result is a bare URL string. It hides the progress bar and opens the
     * URL only when it is non-null and valid.
     */
    private fun listenToViewModelLambda66(activity: CheckoutActivity, s: String?) {
        activity.binding.progressBar.beGone()
        if(s != null && (Utils.isValidUrl(s))) {
            GoogleAnalyticsManager.logGoogleAnalyticsEvent(BaseApplication.mTracker, activity.firebaseAnalytics, "AnalyticsEventBeginCheckout")
            GoogleAnalyticsManager.logAnalyticsBeginCheckoutEvent(activity.firebaseAnalytics, activity.cartProductList)
            activity.isReturnFromWebCheckout = true
            activity.startActivity(
                Intent(
                    activity,
                    WebViewActivity::class.java
                ).putExtra("webUrl", s)
                    .putExtra("title", activity.mLanguage?.checkoutButton ?: "Checkout")
            )
        }
    }

    /**
     * View-model errors only hide the loader, with no message.
     */
    private fun listenToViewModelLambda67(activity: CheckoutActivity, e1: Throwable?) {
        activity.loader.hide()
    }


    @SuppressLint("SetTextI18n")
    private fun onPaymentClick(position: Int, paymentMethod: PaymentMethod) {
        // Marks the clicked row in the adapter before acting on the choice.
        mAdapter?.setPaymentPosition(position)

        when (paymentMethod) {
            PaymentMethod.CreditCard -> {
                // Card details come back as extras from CardEditActivity. Only the last four
                // digits are shown, so "4111111111111111" is displayed as "****-****-****-1111",
                // and the details are kept in mCreditCardInfo.
                startActivityForResult(Intent(this, CardEditActivity::class.java)) {
                    if (it.resultCode == RESULT_OK && it.data != null) {
                        val cardHolderName = it.data!!.getStringExtra("card_holder_name")
                        val cardNumber = it.data!!.getStringExtra("card_number")
                        val cardExpiry = it.data!!.getStringExtra("card_expiry")
                        val cardCvv = it.data!!.getStringExtra("card_cvv")
                        val maskedCardNumber = "****-****-****-${cardNumber?.takeLast(4)}"
                        mCreditCardInfo = FilledCreditCard(cardHolderName, cardNumber, cardExpiry, cardCvv)
                        isPaymentSelected = true
                        checkAvailabilityOfPaymentButton()
                        binding.tvPayment.text = maskedCardNumber
                    }
                }
            }

            else -> {}
        }
        if(paymentMethod == PaymentMethod.GooglePay){
        }
        // The dialog is cancelled right away, before any card screen returns.
        mDialog.cancel()
    }

    /**
     * onViewClicked and onCouponAdded are public entry points that forward to the private
     * handlers.
     */
    fun onViewClicked(activity: CheckoutActivity, view: View) {
        onCheckoutClick(activity, view)
    }

    fun onCouponAdded(activity: CheckoutActivity, response: AddCouponResponse) {
        onCouponResponse(activity, response)
    }


    /** Drops Google Pay from the checkout options when the device reports it can't pay with it. */
    private fun onReadyToPayComplete(completedTask: Task<Boolean>) {
        try {
            // getResult rethrows a task failure as ApiException, which is logged and leaves the
            // options unchanged. A null or true result keeps Google Pay.
            val isReady = completedTask.getResult(ApiException::class.java)
            if (isReady != null && !isReady) {
                checkoutOptions.remove(PaymentMethod.GooglePay)
                mAdapter?.notifyDataSetChanged()
            }
        } catch (exception: ApiException) {
            Log.v("isReadyToPayFailed", exception.toString())
        }
    }

    /**
     * Clears the gift amount and recomputes the total first, then restores the gift button and
     * rows and shows the removal message.
     */
    private fun removeGift() {
        giftPercent = 0.0
        countTotalPayable()

        binding.lblAppliedGift.beGone()
        binding.tvAppliedGift.beGone()

        mLanguage?.applyGiftCard?.let { binding.btnGift.setText(it) }

        binding.btnGift.setTextColor(Color.parseColor("#FFFFFF"))

        mLanguage?.giftCodeRemovedSuccessfully?.let {
            if (it.isNotEmpty()) Snackbar.make(
                binding.constraintLayout,
                it,
                Snackbar.LENGTH_LONG
            ).show()
        }
    }

    internal fun setPreferenceData() {
        // Only non-empty language strings overwrite these fields. Otherwise they keep their
        // earlier values, which start as the English defaults.
        if (!mLanguage?.signedInAs.isNullOrEmpty()) {
            signedInAs = mLanguage?.signedInAs!!
        }
        if (!mLanguage?.loginButton.isNullOrEmpty()) {
            signInText = mLanguage?.loginButton!!
        }
        if (!mLanguage?.alreadyHaveAnAccountLabel.isNullOrEmpty()) {
            haveAnAccountText = mLanguage?.alreadyHaveAnAccountLabel!!
        }

        // Logged-in users see their e-mail, guests get a clickable login link
        if (preference.accessToken != "") {
            email = preference.userEmail
            val builder = SpannableStringBuilder()
            builder.append(getLoggedInSpan(email))
            binding.tvLogin.text = builder
            binding.tvGuest.beGone()
        } else {
            val builder = SpannableStringBuilder()
            builder.append(getLoginSpan())
            binding.tvLogin.text = builder
            binding.tvLogin.movementMethod = LinkMovementMethod.getInstance()
        }
    }

    @SuppressLint("SetTextI18n")
    private fun setToolbar() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(false)
        supportActionBar?.setBackgroundDrawable(ColorDrawable(Color.WHITE))
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)

        binding.textViewToolBarTitle.beVisible()
        binding.imageViewToolbar.beGone()
        binding.imageLeftMenu.beVisible()
        binding.imageLeftMenu.setImageResource(R.drawable.ic_back)
        binding.imageLeftMenu.setOnClickListener { onBackPressed() }
        binding.textViewToolBarTitle.text = mLanguage?.checkoutButton
        binding.textViewToolBarTitle.setTextColor(Color.parseColor("#333333"))
    }


    private fun setUpExtraAmountDeclarationCheckout(
        response: CheckOutResponse
    ) {
        // A null tax hides the tax rows but keeps the earlier totalTax in the total. setUpTaxPrice
        // resets it to 0.0 only for empty or zero strings.
        val totalTax = response.data?.checkoutCreate?.checkout?.totalTax
        if (totalTax != null) {
            setUpTaxPrice(totalTax)
        } else {
            binding.lblTax.beGone()
            binding.tvTaxCharge.beGone()
        }
    }

    internal fun setUpExtraAmountDeclaration(
        response: CheckoutShippingAddressUpdateResponse
    ) {
        // Same as the creation variant, but it reads tax from the shipping-update response.
        val totalTax = response.data?.checkoutShippingAddressUpdate?.checkout?.totalTax
        if (totalTax != null) {
            setUpTaxPrice(totalTax)
        } else {
            binding.lblTax.beGone()
            binding.tvTaxCharge.beGone()
        }
    }

    /** An empty or zero charge hides the shipping row. */
    @SuppressLint("SetTextI18n")
    internal fun setUpShippingPrice(shippingCharge: String) {
        if (shippingCharge != "" && shippingCharge != "0" && shippingCharge != "0.0" && shippingCharge != "0.00") {
            try {
                binding.lblShipping.beVisible()
                binding.tvShippingCharge.beVisible()
                totalShipping = shippingCharge.toDouble()
                binding.tvShippingCharge.text =
                    BaseApplication.getFormattedPrice(totalShipping.toString())
                countTotalPayable()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            binding.lblShipping.beGone()
            binding.tvShippingCharge.beGone()
            totalShipping = 0.0
            countTotalPayable()
        }
    }

    /** An empty or zero tax hides the tax row. */
    @SuppressLint("SetTextI18n")
    private fun setUpTaxPrice(taxPrice: String) {
        // Follows the same rules as setUpShippingPrice. Only the four literal zero forms hide the
        // row, and a parse failure leaves totalTax unchanged.
        if (taxPrice != "" && taxPrice != "0" && taxPrice != "0.0" && taxPrice != "0.00") {
            try {
                binding.lblTax.beVisible()
                binding.tvTaxCharge.beVisible()
                totalTax = taxPrice.toDouble()
                binding.tvTaxCharge.text = BaseApplication.getFormattedPrice(totalTax.toString())
                countTotalPayable()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            binding.lblTax.beGone()
            binding.tvTaxCharge.beGone()
            totalTax = 0.0
            countTotalPayable()
        }
    }

    private fun setUpImages(list: ArrayList<CartModel>) {
        // Uses the first collection-page section's data for the image adapter, or a default
        // AppSectionData when the list is empty.
        val data = if (collectionSetting?.isNotEmpty()!!) collectionSetting?.get(0)?.data!! else AppSectionData()
        binding.rvOrderImages.adapter = OrderImagesAdapter(this, list, data)
        binding.rvOrderImages.layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
    }

    /**
     * Appends LogBase details to the given attribute list in place. Missing map keys default to
     * false or "". If date or time is enabled, all four date and time attributes are added, even
     * when only one is. The fulfillment type is added whenever the feature is on, even if it is
     * empty.
     */
    internal fun setUpLogBaseAttributes(list: ArrayList<Storefront.AttributeInput>) {
        if (!AppFeatures.isLogBaseEnabled()) return

        val isAdditionalDetailsEnabled =
            logBaseDetailsMap["isAdditionalDetailsEnabled"] as Boolean? ?: false
        val isDateEnabled = logBaseDetailsMap["isLogBaseDateEnabled"] as Boolean? ?: false
        val isTimeEnabled = logBaseDetailsMap["isLogBaseTimeEnabled"] as Boolean? ?: false
        val logBaseAdditionalDetails = logBaseDetailsMap["logBaseAdditionalDetails"] as String? ?: ""
        val logBaseFulfillment = logBaseDetailsMap["logBaseFulfillment"] as String? ?: ""
        val logBaseDate = logBaseDetailsMap["logBaseDate"] as String? ?: ""
        val logBaseTime = logBaseDetailsMap["logBaseTime"] as String? ?: ""

        if (isDateEnabled || isTimeEnabled) {
            list.add(Storefront.AttributeInput("Order Due Date", logBaseDate))
            list.add(Storefront.AttributeInput("Translated Order Due Date", logBaseDate))
            list.add(Storefront.AttributeInput("Order Due Time", logBaseTime))
            list.add(Storefront.AttributeInput("Translated Order Due Time", logBaseTime))
        }
        if (isAdditionalDetailsEnabled && logBaseAdditionalDetails != "") list.add(
            Storefront.AttributeInput(
                "Order Additional Details",
                logBaseAdditionalDetails
            )
        )
        list.add(Storefront.AttributeInput("Order Fulfillment Type", logBaseFulfillment))
    }

    @SuppressLint("SetTextI18n")
    private fun setUpTotalPrice() {
        var sumTotal = 0.0
        for (cartModel in cartProductList) {
            // Each price string is parsed as a Float and multiplied by its quantity. For example,
            // "10.5" times 2 adds 21.0. Free-gift items count with whatever price they carry.
            val productPrice = cartModel.productPrice!!.toFloat()
            sumTotal += productPrice * cartModel.productQuantity
        }
        totalCart = sumTotal
        binding.tvCartTotal.text = BaseApplication.getFormattedPrice(sumTotal.toString())
        countTotalPayable()
    }

    @SuppressLint("SetTextI18n")
    fun showAddressError() {
        if (mLanguage?.addShippingAddress != null)
            binding.tvShippingAddress.text = mLanguage?.addShippingAddress
        else
            binding.tvShippingAddress.text = "Add Shipping Address"
        checkoutURL = ""
        totalShipping = 0.0
        totalTax = 0.0
        isAddressSelected = false
        checkAvailabilityOfPaymentButton()
        binding.layoutDeliveryOption.beGone()
        binding.tvShippingCharge.beGone()
        binding.lblShipping.beGone()
    }

    @SuppressLint("InflateParams", "SetTextI18n")
    private fun showCouponDialog() {
        val layoutInflaterAndroid1 = LayoutInflater.from(this)
        val mView1: View = layoutInflaterAndroid1.inflate(R.layout.dialog_input_code, null)
        val alert = Dialog(this, R.style.CustomDialog)
        alert.setContentView(mView1)
        alert.setCancelable(true)
        alert.window?.setBackgroundDrawableResource(android.R.color.transparent)
        alert.window?.setGravity(Gravity.CENTER)
        alert.window?.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT
        )
        alert.show()
        val etCode: EditText = mView1.findViewById(R.id.etCode)
        val ivCoupon: ImageView = mView1.findViewById(R.id.ivCoupon)
        val ivClosePopUp: ImageView = mView1.findViewById(R.id.ivClosePopUp)
        val lblCouponCode: TextView = mView1.findViewById(R.id.lblCouponCode)
        val btnApply: MaterialButton = mView1.findViewById(R.id.btn_apply)
        val constraintEditBox: MaterialCardView = mView1.findViewById(R.id.constraint_edit_box)
        lblCouponCode.setTextFontSizeColor(this, BaseApplication.appSubHeadingFont)
        // Hint uses the body font colour with a translucent alpha prefix
        etCode.setHintTextColor(
            Color.parseColor(
                (BaseApplication.appBodyFont?.color ?: "#d1d1d1").replace(
                    "#",
                    "#66"
                )
            )
        )
        etCode.setTextFontSizeColor(this, BaseApplication.appBodyFont)
        alert.setOnDismissListener { Utils.dialogHideKeyboard(this, etCode) }
        // The keyboard opens as soon as the dialog shows, and the dismiss listener hides it on
        // every close path.
        Utils.dialogShowKeyboard(this, etCode)
        if (couponCodeTitle != null) {
            lblCouponCode.text = couponCodeTitle.toString()
            etCode.hint = couponCodeTitle.toString()
        } else {
            lblCouponCode.text = "ENTER A DISCOUNT CODE"
            etCode.hint = "ENTER A DISCOUNT CODE"
        }

        btnApply.setBackgroundColor(Color.parseColor(mAppButton?.bgColor))
        btnApply.setTextColor(Color.parseColor(mAppButton?.textColor))
        constraintEditBox.setStrokeColor(Color.parseColor(mAppButton?.bgColor!!))
        btnApply.text = applyCouponText

        if (couponCodeBgImage != null) {
            Glide.with(this).load(couponCodeBgImage).placeholder(R.drawable.place_holder)
                .into(ivCoupon)
        }
        btnApply.setOnClickListener { showCouponDialogClick(etCode, this, alert, it) }
        ivClosePopUp.setOnClickListener { alert.dismiss() }
    }

    @SuppressLint("InflateParams", "SetTextI18n")
    private fun showGiftDialog() {
        val layoutInflaterAndroid1 = LayoutInflater.from(this)
        val mView1: View = layoutInflaterAndroid1.inflate(R.layout.dialog_input_code, null)
        val alert = Dialog(this, R.style.CustomDialog)
        alert.setContentView(mView1)
        alert.setCancelable(true)
        alert.window?.setBackgroundDrawableResource(android.R.color.transparent)
        alert.window?.setGravity(Gravity.CENTER)
        alert.window?.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT
        )
        alert.show()
        val etCode: EditText = mView1.findViewById(R.id.etCode)
        val ivCoupon: ImageView = mView1.findViewById(R.id.ivCoupon)
        val ivClosePopUp: ImageView = mView1.findViewById(R.id.ivClosePopUp)
        val lblCouponCode: TextView = mView1.findViewById(R.id.lblCouponCode)
        val btnApply: MaterialButton = mView1.findViewById(R.id.btn_apply)
        val constraintEditBox: MaterialCardView = mView1.findViewById(R.id.constraint_edit_box)
        lblCouponCode.setTextFontSizeColor(this, BaseApplication.appSubHeadingFont)
        // Hint uses the body font colour with a translucent alpha prefix
        etCode.setHintTextColor(
            Color.parseColor(
                (BaseApplication.appBodyFont?.color ?: "#d1d1d1").replace(
                    "#",
                    "#66"
                )
            )
        )
        etCode.setTextFontSizeColor(this, BaseApplication.appBodyFont)
        alert.setOnDismissListener { Utils.dialogHideKeyboard(this, etCode) }

        if (giftCodeTitle != null) {
            lblCouponCode.text = giftCodeTitle.toString()
            etCode.hint = giftCodeTitle.toString()
        } else {
            lblCouponCode.text = "ENTER A GIFT CODE"
            etCode.hint = "ENTER A GIFT CODE"
        }

        Utils.dialogShowKeyboard(this, etCode)
        btnApply.setBackgroundColor(Color.parseColor(mAppButton?.bgColor))
        btnApply.setTextColor(Color.parseColor(mAppButton?.textColor))
        constraintEditBox.setStrokeColor(Color.parseColor(mAppButton?.bgColor!!))
        btnApply.text = applyGiftCode

        if (giftCodeBgImage != null) {
            Glide.with(this).load(giftCodeBgImage).placeholder(R.drawable.place_holder)
                .into(ivCoupon)
        }
        btnApply.setOnClickListener { onGiftDialogAction(etCode, alert, this, it) }
        ivClosePopUp.setOnClickListener { alert.dismiss() }
    }

    /**
     * Shows nothing when the localized string is missing or empty.
     */
    fun showNoInternetMessage() {
        val constraintLayout = binding.constraintLayout
        mLanguage?.noInternetConnection?.let {
            if (it.isNotEmpty()) Snackbar.make(
                constraintLayout, it, Snackbar.LENGTH_LONG
            ).show()
        }
    }

    /**
     * Builds a new dialog on each call and replaces checkoutOptions. It starts the asynchronous
     * Google Pay check before attaching the adapter. A tap on the root layout cancels the dialog.
     */
    private fun showPaymentMethodDialog() {
        mDialog = Dialog(this, R.style.CustomDialog)
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        mDialog.setCancelable(true)
        mDialog.setContentView(R.layout.dialog_payment_method)
        mDialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
        mDialog.window?.setGravity(Gravity.CENTER)
        mDialog.window?.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT
        )
        val listPaymentMethod: RecyclerView = mDialog.findViewById(R.id.listPaymentMethod)
        val rootLayout: LinearLayout = mDialog.findViewById(R.id.rootLayout)
        checkoutOptions = getPaymentMethod()
        possibilityOfPaymentByGooglePay()
        mAdapter = PaymentMethodAdapter(
            this, checkoutOptions
        ) { position, item -> onPaymentClick(position, item) }
        listPaymentMethod.layoutManager = LinearLayoutManager(this)
        listPaymentMethod.adapter = mAdapter
        mDialog.show()
        rootLayout.setOnClickListener { mDialog.cancel() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must exist before any later step, because every setup method below touches
        // binding views.
        binding = ActivityCheckoutBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Intent data is read first so checkoutID and the cart note are in place before any
        // request uses them.
        getIntentData()
        // initComponent sets userAccount, the feature flags and service, which initViews and
        // callDefaultAddressAPI depend on.
        initComponent()
        initViews()
        initClickListeners()
        setToolbar()
        applyTheme()
        // Runs after initViews so that, for signed-in users, its hiding of the guest label wins
        // over the account setting.
        setPreferenceData()
        getOrderProductImages()
        listenToViewModel()
        getCartData()
        // The address request comes last, after the observers and the cart load, and starts the
        // checkout creation or update chain.
        callDefaultAddressAPI()
    }

    override fun onResume() {
        super.onResume()
        // The flag is cleared before the check, so each return from the web checkout triggers
        // exactly one completion query.
        if (isReturnFromWebCheckout) {
            isReturnFromWebCheckout = false
            checkCheckoutComplete()
        }
    }
}
