package com.bratelor.shopifymobileapp.ui.checkout

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.EditText
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.bratelor.shopifymobileapp.commons.utils.Utils
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.databinding.ActivityCheckoutBinding
import com.bratelor.shopifymobileapp.db.pojo.CartModel
import com.bratelor.shopifymobileapp.repository.models.responseModel.AppButton
import com.bratelor.shopifymobileapp.repository.models.responseModel.AppLanguage
import com.bratelor.shopifymobileapp.repository.models.responseModel.AppSection
import com.bratelor.shopifymobileapp.repository.models.responseModel.CheckoutShippingRate
import com.bratelor.shopifymobileapp.repository.service.GoogleAnalyticsManager
import com.bratelor.shopifymobileapp.repository.service.GraphQLQuery
import com.bratelor.shopifymobileapp.repository.service.RestClient
import com.bratelor.shopifymobileapp.repository.service.RestInterface
import com.bratelor.shopifymobileapp.ui.commons.BaseActivity
import com.bratelor.shopifymobileapp.ui.webView.WebViewActivity
import helpers.ButtonColorHelper
import helpers.SnackbarHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import qb.h_2
import sb.c_2
import sb.d_2

class CheckoutActivity : BaseActivity() {
    val loader : ProgressUtil by inject { parametersOf(this) }
    lateinit var service: RestInterface
    val mViewModel : CheckoutViewModel by viewModel()
    private val preference: PreferenceUtil by inject()
    private val database: MyDatabaseHandler by inject()
    private lateinit var firebaseAnalytics: FirebaseAnalytics
    private var isReturnFromWebCheckout = false

    lateinit var binding : ActivityCheckoutBinding
    private var email = ""
    var isAddressSelected = false
    var selectedAddressPosition = -1
    var deviceId = ""
    private var signInText = "Sign in"
    private var signedInAs = "Signed in as"
    private var userAccount = "disabled"
    private var haveAnAccountText = "Already have an account?"
    private var applyGiftCode = ""
    private var applyCouponText = ""
    var checkoutID: String? = null
    private var mAppButton: AppButton? = BaseApplication.appButton
    private var mLanguage : AppLanguage? = BaseApplication.language
    var cartProductList = ArrayList<CartModel>()
    private var logBaseDetailsMap = HashMap<String, Any>()
    var deliveryOptions = ArrayList<CheckoutShippingRate>()
    private var collectionSetting: ArrayList<AppSection>? = BaseApplication.collectionPage
    var giftCode: String? = null
    var checkoutURL: String? = null
    /**
     * Media type for every GraphQL request body built in this activity.
     */
    val mediaType: MediaType = "application/graphql".toMediaType()

    @SuppressLint("SetTextI18n")
    private fun applyTheme(){
        binding.tvGuest.text = "OR " + mLanguage?.continueAsGuest
        // Each label is overwritten only when its translation is non-null, so the layout text
        // stays otherwise.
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
        // Called last so the button's enabled state and colours are set after its text.
        checkAvailabilityOfPaymentButton()
    }

    fun checkAvailabilityOfPaymentButton(){
        // Checkout stays disabled, grey with white text, until an address is selected.
        if(isAddressSelected){
            binding.btnCheckout.isEnabled = true
            ButtonColorHelper.applyBackground(mAppButton?.bgColor, mAppButton?.bgColor, binding.btnCheckout)
            // Needs mAppButton.textColor to be a parseable colour once an address is selected;
            // null throws on the !! and a malformed value throws in Color.parseColor.
            binding.btnCheckout.setTextColor(Color.parseColor(mAppButton?.textColor!!))
        }else{
            binding.btnCheckout.isEnabled = false
            binding.btnCheckout.setBackgroundColor(Color.parseColor("#d1d1d1"))
            binding.btnCheckout.setTextColor(Color.parseColor("#FFFFFF"))
        }
    }

    fun completeCheckout(){
        checkoutURL?.let {
            // Only a URL that passes Utils.isValidUrl opens the web view; otherwise the call does
            // nothing and logs no event.
            if(Utils.isValidUrl(checkoutURL!!)){
                GoogleAnalyticsManager.logGoogleAnalyticsEvent(BaseApplication.mTracker, firebaseAnalytics, "AnalyticsEventBeginCheckout")
                GoogleAnalyticsManager.logAnalyticsBeginCheckoutEvent(firebaseAnalytics, cartProductList)
                // Set before the web view starts, so the flag is already true whenever this
                // activity resumes after the launch.
                isReturnFromWebCheckout = true
                startActivity(Intent(this, WebViewActivity::class.java)
                    .putExtra("webUrl", checkoutURL)
                    .putExtra("title", mLanguage?.checkoutButton ?: "Checkout"))
            }
        }
    }

    companion object{
        // Shows the loader while the default address is requested.
        @JvmStatic
        private fun callDefaultAddressAPI(activity: CheckoutActivity) {
            activity.loader.show()
        }

        // Applies the entered gift code, creating a checkout first when none exists yet.
        @JvmStatic
        private fun onGiftDialogAction(etCode: EditText, alert: Dialog, activity: CheckoutActivity, view: android.view.View) {
            // An empty code keeps the dialog open; the snackbar is shown only when a translated
            // prompt exists.
            if (etCode.text.isNotEmpty()) {
                alert.dismiss()
                activity.giftCode = etCode.text.toString()
                // With an existing checkout, the code is applied to it through the view model.
                // Without one, a checkout is created here and only its id is stored; the code in
                // giftCode is not sent in this branch.
                if (activity.checkoutID?.isNotEmpty() == true) {
                    activity.loader.show()
                    val mutationQuery = GraphQLQuery.checkoutGiftCodeApply(activity.giftCode!!, activity.checkoutID!!)
                    // The application/graphql media type makes the raw query text the whole body,
                    // with no JSON wrapper.
                    val requestBody = mutationQuery.toString().toRequestBody(activity.mediaType)
                    // Throws if no credential or storefront token is available, after the loader
                    // has already been shown.
                    activity.mViewModel.applyGiftCode(activity.service, BaseApplication.getCredential()?.storefrontAccessToken!!, requestBody)
                }else{
                    val attributeList = ArrayList<h_2.b_2>()
                    attributeList.add(h_2.b_2("device_id", activity.deviceId))
                    attributeList.add(h_2.b_2("source", "AcmeShopBuilder-Android"))
                    val lineItemList = ArrayList<h_2.o_2>()
                    // One line item per cart entry, in cart order, with its quantity and variant
                    // id.
                    for (i in activity.cartProductList.indices) {
                        val lineItem = h_2.o_2(
                            activity.cartProductList[i].productQuantity,
                            c_2(activity.cartProductList[i].proVariantId)
                        )
                        // Custom properties are attached only when the stored JSON is non-empty;
                        // each key/value pair becomes one attribute on that line item.
                        if (!activity.cartProductList[i].properties.isNullOrEmpty()) {
                            val attributeListForCartProduct = ArrayList<h_2.b_2>()
                            // Gson reads every JSON number into a Double when the target is Any,
                            // so a property {"qty": 2} is sent as the string "2.0".
                            val mapAttributes = Gson().fromJson<HashMap<String, Any>>(
                                activity.cartProductList[i].properties, object : TypeToken<HashMap<String?, Any?>?>() {}.type)
                            for ((key, value) in mapAttributes) {
                                attributeListForCartProduct.add(h_2.b_2(key, value.toString()))
                            }
                            lineItem.q = d_2.a(attributeListForCartProduct)
                        }
                        lineItemList.add(lineItem)
                    }
                    // Runs before the mutation is built, so any change it makes to attributeList
                    // goes out with the checkout.
                    activity.setUpLogBaseAttributes(attributeList)
                    val mutationQuery = GraphQLQuery.createCheckout(lineItemList, attributeList)
                    val requestBody = mutationQuery.toString().toRequestBody(activity.mediaType)
                    val apiService = RestClient(activity, BaseApplication.GRAPH_QL_BASE_URL!!).apiService
                    activity.loader.show()
                    CoroutineScope(Dispatchers.Main).launch {
                        val response = apiService.createCheckout(
                            BaseApplication.getCredential()?.storefrontAccessToken!!, requestBody
                        )
                        activity.loader.hide()
                        // A missing id anywhere along the response path leaves checkoutID null, so
                        // the next gift-code submission takes the create branch again.
                        activity.checkoutID = response.data?.checkoutCreate?.checkout?.id
                    }
                }
            }else{
                val message = activity.mLanguage?.enterGiftCode
                if (!message.isNullOrEmpty()) {
                    SnackbarHelper.show(activity.binding.constraintLayout, message, 0, "make(this, message, length)")
                }
            }
        }

    }

}
