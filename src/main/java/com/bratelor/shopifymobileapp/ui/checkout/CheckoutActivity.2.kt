package com.bratelor.shopifymobileapp.ui.checkout

import android.provider.Settings
import android.view.View
import com.google.android.gms.wallet.PaymentsClient
import com.google.android.gms.wallet.Wallet
import com.google.android.gms.wallet.WalletConstants
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.google.gson.internal.LinkedTreeMap
import com.google.gson.reflect.TypeToken
import com.bratelor.shopifymobileapp.commons.extensions.beVisible
import com.bratelor.shopifymobileapp.commons.extensions.getUserEmail
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.databinding.ActivityCheckoutBinding
import com.bratelor.shopifymobileapp.db.pojo.CartModel
import com.bratelor.shopifymobileapp.repository.models.responseModel.AddressResponseModel2
import com.bratelor.shopifymobileapp.repository.models.responseModel.GeneralSettings
import com.bratelor.shopifymobileapp.repository.models.responseModel.GeneralSettingsItem
import com.bratelor.shopifymobileapp.repository.models.responseModel.fromJson
import com.bratelor.shopifymobileapp.repository.service.AppFeatures
import com.bratelor.shopifymobileapp.repository.service.GraphQLQuery
import com.bratelor.shopifymobileapp.repository.service.RestClient
import com.bratelor.shopifymobileapp.repository.service.RestInterface
import com.bratelor.shopifymobileapp.ui.commons.BaseActivity
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import qb.h_2
import sb.c_2
import sb.d_2

class CheckoutActivity : BaseActivity() {

    private lateinit var firebaseAnalytics: FirebaseAnalytics
    private lateinit var binding: ActivityCheckoutBinding
    lateinit var service: RestInterface

    private lateinit var paymentClient: PaymentsClient




     var mailingAddress: h_2.v0_2? = null
    var isAddressSelected = false



    var giftCode: String? = null
    var cartNote: String? = null
    private var userAccount: String? = null

    private var isCouponCodeEnabled = false
    private var couponCodeBgImage: String? = null
    private var couponCodeTitle: String? = null

    private var isGiftCodeEnabled = false
    private var giftCodeBgImage: String? = null
    private var giftCodeTitle: String? = null
    private var applyGiftCode: String? = null
    private var applyCouponText: String? = null

    private lateinit var cartProductList: ArrayList<CartModel>
    private var checkoutID: String? = null
    private var logBaseDetailsMap: HashMap<String, Any?>? = null
    lateinit var deviceId: String

    fun createCheckout(
        email: String,
        preCheckoutCartList: List<h_2.o_2>,
        preCheckoutESPList: List<h_2.b_2>,
    ) {
        loader.show()
        val graphQL = GraphQLQuery.createCheckout(
            preCheckoutCartList, preCheckoutESPList, cartNote, email, mailingAddress!!
        )
        val body: RequestBody = graphQL.toString().toRequestBody(mediaType)
        // Throws if no storefront credential has been loaded.
        val authToken = BaseApplication.credential?.storefrontAccessToken!!
        mViewModel.generateCheckOut(service, authToken, body)
    }



    private fun onCouponButtonClick(activity: CheckoutActivity, it: View?) {
        // The button text doubles as state. While it shows the apply text, a press opens the
        // dialog. Any other text means a coupon is applied, and a press removes it from the
        // current checkout.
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
        // Removal needs the gift code that was applied, so a press does nothing when none is
        // stored.
        if (activity.binding.btnGift.text == activity.applyGiftCode) {
            activity.showGiftDialog()
        } else if (activity.giftCode != null) {
            activity.loader.show()
            val gql = GraphQLQuery.checkoutGiftCardRemove(
                activity.giftCode!!, activity.checkoutID!!
            )
            val body: RequestBody = gql.toString().toRequestBody(activity.mediaType)
            val authToken = BaseApplication.credential?.storefrontAccessToken!!
            activity.mViewModel.removeGiftCode(activity.service, authToken, body)
        }
    }

    private fun initComponent() {
        deviceId = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)

        firebaseAnalytics = FirebaseAnalytics.getInstance(this)


        val walletOptions =
            Wallet.WalletOptions.Builder().setEnvironment(WalletConstants.ENVIRONMENT_TEST).build()

        paymentClient = Wallet.getPaymentsClient(
            this, walletOptions
        )
        // When log base is enabled, the launching intent must carry a "logBase" HashMap extra;
        // otherwise the cast fails.
        if (AppFeatures.isLogBaseEnabled()) logBaseDetailsMap =
            intent.getSerializableExtra("logBase") as HashMap<String, Any?>
        var generalSetting = ""
        val data: GeneralSettings? = BaseApplication.generalSetting
        val item = data?.item
        if (item != null) {
            val json = Gson().toJsonTree(item)
            // An untyped Gson value holding a JSON object is a LinkedTreeMap, so this is the
            // single-object shape; it is re-read from the JSON tree as a typed item.
            if (item is LinkedTreeMap<*, *>) {
                val generalSettingsItem = Gson().fromJson(json, GeneralSettingsItem::class.java)
                if (generalSettingsItem != null && generalSettingsItem.userAccount != null) {
                    generalSetting =
                        generalSettingsItem.userAccount!!.userAccount
                }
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
            // Settings arrive either as one object or as a list of items keyed by slug, so both
            // shapes are handled and each fills the same fields.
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
                    // Only the first item with a given slug is used; later duplicates are ignored.
                    // The same holds for the discount and gift lists below.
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
        if (isCouponCodeEnabled) binding.btnCoupon.beVisible()
        // Only "required" and "disabled" are kept as they are. Any other value, including when no
        // user_account setting was found, becomes "optional".
        userAccount =
            if (generalSetting == "required") "required"
            else if (generalSetting == "disabled") "disabled"
            else "optional"
        // The service is created last, yet createCheckout and the coupon and gift handlers all use
        // it, so this method must run before any of them.
        service = RestClient(this, BaseApplication.GRAPH_QL_BASE_URL!!).apiService
    }





    private fun onAddressLoaded(activity: CheckoutActivity, it: AddressResponseModel2?) {
        val defaultAdd = it?.data?.customer?.defaultAddress
        if (defaultAdd != null) {
            // The address is marked as selected before the payment button check, so that check
            // sees it.
            activity.isAddressSelected = true
            activity.checkAvailabilityOfPaymentButton()
            val add =
                StringBuilder()
            // Non-empty parts are joined with ", " in a fixed order, with country last. For
            // example, address1 "1 Main St", city "Springfield", zip "12345", country "US" gives
            // "1 Main St, Springfield, 12345, US".
            if (defaultAdd.address1 != null && defaultAdd.address1 != "") add.append(defaultAdd.address1 + ", ")
            if (defaultAdd.address2 != null && defaultAdd.address2 != "") add.append(defaultAdd.address2 + ", ")
            if (defaultAdd.city != null && defaultAdd.city != "") add.append(defaultAdd.city + ", ")
            if (defaultAdd.zip != null && defaultAdd.zip != "") add.append(defaultAdd.zip + ", ")
            if (defaultAdd.province != null && defaultAdd.province != "") add.append(defaultAdd.province + ", ")
            if (defaultAdd.country != null && defaultAdd.country != "") add.append(defaultAdd.country)
            activity.binding.tvShippingAddress.text = add
            activity.mailingAddress = h_2.v0_2().apply {
                    b(defaultAdd.address1)
                    c(defaultAdd.address2)
                    d(defaultAdd.city)
                    e(defaultAdd.company)
                    g(defaultAdd.firstName)
                    h(defaultAdd.lastName)
                    i(defaultAdd.phone)
                    j(defaultAdd.province)
                    k(defaultAdd.zip)
                    f(defaultAdd.country)
                }
                val jsonString = Gson().toJson(activity.mailingAddress)
                print(jsonString)
                // An existing checkout only gets its shipping address updated; a new checkout is
                // built from the cart only when no checkout id is held yet.
                if (activity.checkoutID != null && activity.checkoutID != "") activity.callCheckoutShippingAddressUpdate()
                else {
                    // Custom attributes sent with the new checkout: the device id, the source tag,
                    // and then any log base attributes appended below.
                    val espList = ArrayList<h_2.b_2>()
                    espList.add(
                        h_2.b_2(
                            "device_id",
                            activity.deviceId
                        )
                    )
                    espList.add(
                        h_2.b_2(
                            "source",
                            "ShopShell-Android"
                        )
                    )
                    val cartLineList = ArrayList<h_2.o_2>()
                    for (cartModel in activity.cartProductList) {
                        val cartLine = h_2.o_2(
                            cartModel.productQuantity,
                            c_2(cartModel.proVariantId)
                        )

                        // Properties are stored as a JSON object string, and each entry becomes
                        // one key/value attribute on the cart line. Gson reads plain numbers as
                        // Double here, so a value of 2 is sent as "2.0".
                        if (!cartModel.properties.isNullOrEmpty()) {
                            val ebetd = ArrayList<h_2.b_2>()
                            val mp = Gson().fromJson<HashMap<String, Any>>(
                                cartModel.properties,
                                object : TypeToken<HashMap<String, Any>>() {}.type
                            )
                            for (entry in mp) {
                                val key = entry.key
                                val value = entry.value
                                ebetd.add(h_2.b_2(key, value.toString()))
                            }
                            cartLine.q = d_2.a(ebetd)
                        }
                        cartLineList.add(cartLine)
                    }
                    activity.setUpLogBaseAttributes(espList)
                    activity.createCheckout(getUserEmail(activity.preference), cartLineList, espList)
                }

        } else activity.loader.hide()
    }

}
