package com.bratelor.shopifymobileapp.ui.checkout

import android.app.Dialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.commons.extensions.getAccessToken
import com.bratelor.shopifymobileapp.commons.utils.ProgressUtil
import com.bratelor.shopifymobileapp.commons.utils.SharedPreferenceUtil
import com.bratelor.shopifymobileapp.commons.utils.Utils
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.databinding.ActivityCheckoutBinding
import com.bratelor.shopifymobileapp.db.DatabaseHandler
import com.bratelor.shopifymobileapp.db.pojo.CartModel
import com.bratelor.shopifymobileapp.repository.models.requestBody.AbandonedCartConversionBody
import com.bratelor.shopifymobileapp.repository.models.requestBody.AbandonedCartTagsRequestBody
import com.bratelor.shopifymobileapp.repository.models.requestBody.AllTags
import com.bratelor.shopifymobileapp.repository.models.responseModel.AppButton
import com.bratelor.shopifymobileapp.repository.models.responseModel.AppLanguage
import com.bratelor.shopifymobileapp.repository.models.responseModel.AppSection
import com.bratelor.shopifymobileapp.repository.models.responseModel.CheckoutShippingRate
import com.bratelor.shopifymobileapp.repository.models.responseModel.FilledCreditCard
import com.bratelor.shopifymobileapp.repository.models.sealedModels.PaymentMethod
import com.bratelor.shopifymobileapp.repository.service.GraphQLQuery
import com.bratelor.shopifymobileapp.repository.service.RestClient
import com.bratelor.shopifymobileapp.repository.service.RestInterface
import com.bratelor.shopifymobileapp.ui.checkout.adapters.PaymentMethodAdapter
import com.bratelor.shopifymobileapp.ui.commons.BaseActivity
import com.shopify.buy3.Storefront
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import payment.PaymentClient

class CheckoutActivity : BaseActivity() {
    internal var selectedAddressPosition = 0
    internal lateinit var binding: ActivityCheckoutBinding
    internal lateinit var service: RestInterface
    /**
     * Lazy, so the ProgressUtil is created on first use, after the activity has a context.
     */
    private val loader by lazy {
        ProgressUtil(this)
    }
    private val mViewModel by lazy {
        ViewModelProvider(this).get(CheckoutViewModel::class.java)
    }
    private val preference by lazy {
        // Lazy, because getSharedPreferences needs an attached context, which is not available at
        // construction.
        this.getSharedPreferences(
            SharedPreferenceUtil.PREF_NAME,
            AppCompatActivity.MODE_PRIVATE
        )
    }
    private val database by lazy {
        DatabaseHandler(this)
    }

    internal var isAddressSelected = false
    private var email = ""
    internal var checkoutID: String? = null
    internal var mailingAddress: Storefront.MailingAddressInput? = null
    internal var selectedDeliveryOptionsPos = 0

    private var couponCode = ""
    private var giftCode = ""
    private var signInText = ""
    private var signedInAs = ""
    private var userAccount = ""
    private var haveAnAccountText = ""
    private var applyGiftCode = ""
    private var applyCouponText = ""
    private var isReturnFromWebCheckout = false
    private var mAppButton: AppButton? = null
    private var mLanguage: AppLanguage? = null
    private var deliveryOptions: ArrayList<CheckoutShippingRate>? = null
    private var firebaseAnalytics: FirebaseAnalytics? = null
    private var logBaseDetailsMap: HashMap<String, Any>? = null
    private var checkoutOptions: ArrayList<PaymentMethod>? = null
    private var isDeliveryOptionSelected = false
    private var isPaymentSelected = false
    private var cartProductList: ArrayList<CartModel>? = null
    private var isAbandonedCart = false
    private var totalCart = 0.0
    private var totalTax = 0.0
    private var totalShipping = 0.0
    internal var deviceId: String? = null
    private var isGiftCodeEnabled = false
    private var isCouponCodeEnabled = false
    private var totalCoupon = 0.0
    private var giftPercent = 0.0
    private var couponAmount = 0.0
    private var couponPercent = 0.0
    private var finalPayablePrice = 0.0
    private var couponCodeTitle = ""
    private var couponCodeBgImage = ""
    private var giftCodeTitle = ""
    private var giftCodeBgImage = ""
    private var collectionSetting: ArrayList<AppSection>? = null
    private var mAdapter: PaymentMethodAdapter? = null
    private var cartNote = ""
    private var checkoutURL: String? = null
    private var mDialog: Dialog? = null
    private var mCreditCardInfo: FilledCreditCard? = null
    private var paymentClient: PaymentClient? = null
    /**
     * JSON media type used for every GraphQL request body built here.
     */
    private val mediaType = "application/json; charset=utf-8".toMediaTypeOrNull()

    /**
     * Rebuilt on every read, so each use sees the current cart, note and email. cartProductList
     * must be non-null, and every item needs a non-null handle.
     */
    private val removeAbandonedCartBody: AbandonedCartTagsRequestBody
        get() {
            val getAllTagsArray = ArrayList<AllTags>()
            for (pos in cartProductList!!.indices) {

                // A null category is sent as an empty string, so the non-null assertion below
                // never throws on it.
                val category = if (cartProductList!![pos].categories == null) {
                    ""
                }else{
                    cartProductList!![pos].categories
                }

                // A null gender is sent as an empty string, for the same reason as category.
                val gender = if (cartProductList!![pos].gender == null) {
                    ""
                }else{
                    cartProductList!![pos].gender
                }

                getAllTagsArray.add(
                    AllTags(
                        handle = cartProductList!![pos].handle!!,
                        categories = category!!,
                        gender = gender!!
                    )
                )
            }

            val categoryTagsArray = ArrayList<String>()
            // Category tags are read from the local database for the stored access token. A null
            // result or a null category name throws.
            val cartDBHelper = DatabaseHandler(this)
            val allCategory = cartDBHelper.getCategoryTags(
                this, getAccessToken(
                    preference
                )
            )
            for (pos in allCategory!!.indices) {
                categoryTagsArray.add(allCategory[pos].category_name!!)
            }
            return AbandonedCartTagsRequestBody(
                customerId = getAccessToken(preference),
                collectionId = "0",
                categoryTags = categoryTagsArray,
                allTags = getAllTagsArray,
                note = cartNote,
                email = email
            )
        }


    private fun callAbandonedCartConversionAPI() {
        // The body is built on the calling thread before launch, so email and token are captured
        // at call time, not when the request runs.
        val callAbandonedCartConversionAPI = abandonedCartConversionBody

        CoroutineScope(Dispatchers.IO).launch {
            val api = callAbandonedCartConversionAPI
            kotlin.runCatching {
                RestClient(this@CheckoutActivity, resources.getString(R.string.BASE_URL)).apiService
                    .callAbandonedCartConversionApi(api)
            }.onSuccess { call ->
                if (call.isSuccessful) {

                } else {
                    // A non-success HTTP response is reported with its status code and body JSON.
                    BaseApplication.sendErrorData("callAbandonedCartConversionAPI", Gson().toJson(api), call.raw().code.toString(), Gson().toJson(call.body()) ?: "",preference)

                }
            }.onFailure {
                // A thrown exception means no response, so code and body are reported as empty
                // strings.
                BaseApplication.sendErrorData("callAbandonedCartConversionAPI", Gson().toJson(api), "", "",preference)

            }
        }
    }

    private val abandonedCartConversionBody: AbandonedCartConversionBody
        get() = AbandonedCartConversionBody(
            deviceID = BaseApplication.appEmblem,
            email = email,
            customerId = getAccessToken(preference)
        )

    /**
     * checkoutID and the stored credential's storefront token must both be set. A null in either
     * throws before any request.
     */
    internal fun callApplyCouponCodeAPI(coupon_code: String) {
        val requestBody = GraphQLQuery.checkoutApplyCouponCodeQuery(coupon_code, checkoutID!!)
            .toRequestBody(mediaType)
        mViewModel.applyCouponCode(
            service,
            BaseApplication.getCredential()?.storefrontAccessToken!!,
            requestBody
        )
    }

    internal fun callCheckoutShippingAddressUpdate() {
        // mailingAddress and checkoutID must be set first. A null in either throws before the
        // request is built.
        val requestBody = GraphQLQuery.checkoutShippingAddressUpdate(mailingAddress!!, checkoutID!!)
            .toString().toRequestBody(mediaType)
        mViewModel.checkoutShippingAddressUpdate(
            service,
            BaseApplication.getCredential()?.storefrontAccessToken!!,
            requestBody
        )
    }

    internal fun callDefaultAddressAPI() {
        // Skipped entirely, with no loader and no message, when the stored access token is empty.
        if (getAccessToken(preference) != "") {
            if (Utils.checkConnection(this)) {
                // Posted to the UI thread so this method can be called from a background thread.
                runOnUiThread { loader.show() }
                val requestBody = (GraphQLQuery.getDefaultAddress(getAccessToken(preference)).toString())
                    .toRequestBody(mediaType)
                mViewModel.getDefaultAddress(
                    service,
                    BaseApplication.getCredential()?.storefrontAccessToken!!,
                    requestBody
                )
            } else {
                // Only reached when a token exists but there is no connection.
                showNoInternetMessage()
            }
        }
    }

    private fun callRemoveAbandonedCartProductAPI() {
        // When offline this silently does nothing and shows no message.
        if (Utils.checkConnection(this)) {
            CoroutineScope(Dispatchers.IO).launch {
                // Unlike the conversion call, removeAbandonedCartBody is read inside the IO
                // coroutine, so its database query runs off the main thread.
                mViewModel.sendAbandonedCartTags(
                    RestClient(
                        this@CheckoutActivity,
                        resources.getString(R.string.BASE_URL)
                    ).apiService, BaseApplication.appEmblem, removeAbandonedCartBody
                )

            }

        }
    }

    private fun callSaleProductApi(appStatus: String) {
        // Built before launch so appStatus and the current state are fixed at call time.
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

    private fun callSendTokenApi() {
        // Shown on the calling thread before the IO work starts, so it must be called from the
        // main thread.
        loader.show()
        CoroutineScope(Dispatchers.IO).launch {
            sendTokenRequest(this@CheckoutActivity)
        }
    }

    private fun checkCheckoutComplete() {
        // Shown before the request, and the result arrives through the view model. checkoutID must
        // be non-null.
        loader.show()
        val requestBody = GraphQLQuery.checkCheckoutComplete(checkoutID!!)
            .toString().toRequestBody(mediaType)
        mViewModel.checkCheckoutComplete(
            service,
            BaseApplication.getCredential()?.storefrontAccessToken!!,
            requestBody
        )
    }

}
