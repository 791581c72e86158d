package com.bratelor.shopifymobileapp.ui.cart

import android.content.SharedPreferences
import android.view.View
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.bratelor.shopifymobileapp.commons.extensions.getUserEmail
import com.bratelor.shopifymobileapp.commons.extensions.isVisible
import com.bratelor.shopifymobileapp.commons.utils.ProgressUtil
import com.bratelor.shopifymobileapp.commons.utils.Utils
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.databinding.ActivityShoppingCartBinding
import com.bratelor.shopifymobileapp.db.pojo.CartModel
import com.bratelor.shopifymobileapp.repository.models.local.FreeGiftMotivator
import com.bratelor.shopifymobileapp.repository.models.responseModel.AppButton
import com.bratelor.shopifymobileapp.repository.models.responseModel.AppLanguage
import com.bratelor.shopifymobileapp.repository.models.responseModel.AppOrderLimits
import com.bratelor.shopifymobileapp.repository.models.responseModel.LogBaseSlots
import com.bratelor.shopifymobileapp.repository.models.sealedModels.LogBaseDeliveryOptionsMenu
import com.bratelor.shopifymobileapp.repository.service.AppFeatures
import com.bratelor.shopifymobileapp.repository.service.GraphQLQuery
import com.bratelor.shopifymobileapp.repository.service.RestClient
import com.bratelor.shopifymobileapp.ui.commons.BaseActivity
import com.bratelor.shopifymobileapp.ui.dashboard.cart.LogBaseDeliveryTypeAdapter
import com.shopify.buy3.Storefront.AttributeInput
import com.shopify.buy3.Storefront.CheckoutLineItemInput
import com.shopify.graphql.support.ID
import com.shopify.graphql.support.Input
import java.util.HashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * Cart screen that builds a checkout from the cart rows, lets the user pick local-delivery or
 * pickup slots, and updates the checkout email.
 */
class ShoppingCartActivity : BaseActivity() {

    val loader: ProgressUtil by inject { parametersOf(this) }
    private val mViewModel: ShoppingCartViewModel by viewModel()
    val preference: SharedPreferences by inject()
    private val database: DataBase by inject()
    private var mAppButton: AppButton = BaseApplication.appButton
    var mLanguage: AppLanguage = BaseApplication.language
    private var mOrderLimits: AppOrderLimits = BaseApplication.orderLimits
    private var deviceId = ""
    private var draftOrderId = ""
    private var userAccount = "disabled"
    private var isAdditionalDetailsEnabled = false
    private var isLogBaseDateEnabled = false
    private var isLogBaseTimeEnabled = false
    private var slotOptional = ""
    lateinit var binding: ActivityShoppingCartBinding
    var logBaseDate = ""
    var logBaseTime = ""
    var pickupSlots = ArrayList<LogBaseSlots>()
    var deliverySlots = ArrayList<LogBaseSlots>()
    private var deliveryTypeOptions = ArrayList<LogBaseDeliveryOptionsMenu>()
    private var logBaseDetailsMap: HashMap<String, Any> = HashMap()
    private var cart = BaseApplication.cart
    var cartProductList = ArrayList<CartModel>()
    private var checkoutLineItemInputList: MutableList<CheckoutLineItemInput> = ArrayList()
    private var giftMotivator = BaseApplication.giftMotivator
    var freeGiftMotivators = ArrayList<FreeGiftMotivator>()
    var deliveryTypeAdapter: LogBaseDeliveryTypeAdapter? = null
    private var observerFirstTime = true

    companion object {
        var cartActivity: ShoppingCartActivity? = null
    }

    private fun generateCheckOutURL() {
        // Without a storefront token nothing is sent. The later !! on the token relies on this
        // early return.
        if (BaseApplication.credential?.storefrontAccessToken == null) {
            return
        }
        // Only the connected case is handled. Offline, the call does nothing and no loader is
        // shown.
        when (Utils.checkConnection(this)) {
            true -> {
                val cartModels = ArrayList<CartModel>()
                for (cartModel in cartProductList) {

                    // Free gifts are stored as JSON on the cart item and sent as their own line items
                    if (cartModel.freeGift != null) {

                        // An empty freeGift string is skipped like null. Gifts are appended before
                        // their parent item, so each item's gifts precede it in the checkout.
                        if (cartModel.freeGift?.isNotEmpty() == true) {
                            val objectList =
                                Gson().fromJson<ArrayList<CartModel>>(
                                    cartModel.freeGift,
                                    object : TypeToken<ArrayList<CartModel>>() {}.type
                                )
                            for (objectItem in objectList) {
                                cartModels.add(objectItem)
                            }

                        }
                    }
                    // The cart item itself is always sent, whether or not it carries gifts.
                    cartModels.add(cartModel)
                }

                val attributeInputList = ArrayList<AttributeInput>()
                attributeInputList.add(AttributeInput("device_id", deviceId))
                attributeInputList.add(
                    AttributeInput(
                        "source",
                        "ShopCrafter-Android"
                    )
                )

                // Add attribute if log base is enabled
                if (AppFeatures.isLogBaseEnabled() && binding.logBaseLayout.isVisible) {

                    // All four date and time attributes are sent when either date or time is
                    // enabled. A part not picked goes as an empty string, and the translated keys
                    // carry the same untranslated values.
                    if (binding.etPickupSlot.isVisible && (isLogBaseDateEnabled || isLogBaseTimeEnabled)) {
                        attributeInputList.add(
                            AttributeInput(
                                "Order Due Date",
                                logBaseDate
                            )
                        )
                        attributeInputList.add(
                            AttributeInput(
                                "Translated Order Due Date",
                                logBaseDate
                            )
                        )
                        attributeInputList.add(
                            AttributeInput(
                                "Order Due Time",
                                logBaseTime
                            )
                        )
                        attributeInputList.add(
                            AttributeInput(
                                "Translated Order Due Time",
                                logBaseTime
                            )
                        )
                    }

                    if (isAdditionalDetailsEnabled) {
                        // Whitespace-only text is not sent. The value that is sent is trimmed.
                        if (binding.etAdditionalDetails.text.toString().trim() != "") {
                            attributeInputList.add(
                                AttributeInput(
                                    "Order Additional Details",
                                    binding.etAdditionalDetails.text.toString().trim()
                                )
                            )
                        }
                    }

                    // If the map has no logBaseFulfillment entry, the fulfillment attribute is
                    // still added, with a null value.
                    val logBaseFulfillmentValue =
                        logBaseDetailsMap["logBaseFulfillment"]?.toString()
                    attributeInputList.add(
                        AttributeInput(
                            "Order Fulfillment Type",
                            logBaseFulfillmentValue
                        )

                    )
                }


                // This list is a field reused across calls. Without clearing it, a second checkout
                // would repeat every line item.
                checkoutLineItemInputList.clear()
                for (cartModel in cartModels) {

                    // Gift rows become line items too, using their own quantity and variant id.
                    val lineItemInput = CheckoutLineItemInput(
                        cartModel.productQuantity, ID(cartModel.proVariantId)
                    )
                    // properties holds a JSON object. Gson reads untyped numbers as Double, so
                    // {"size":"M","qty":2} becomes the attributes "M" and "2.0".
                    if (cartModel.properties.isNullOrEmpty().not()) {
                        var customAttributeInputList: MutableList<AttributeInput> = ArrayList()
                        val customAttributeMap: HashMap<String, Any> = Gson().fromJson(
                            cartModel.properties,
                            object : TypeToken<HashMap<String?, Any?>?>() {}.type
                        )
                        for (entry in customAttributeMap.entries) {
                            customAttributeInputList.add(
                                AttributeInput(
                                    entry.key,
                                    entry.value.toString()
                                )
                            )
                        }
                        lineItemInput.setCustomAttributesInput(
                            Input.value(customAttributeInputList)
                        )
                    }
                    checkoutLineItemInputList.add(lineItemInput)
                }

                val checkoutQuery = GraphQLQuery.createCheckout(
                    checkoutLineItemInputList,
                    attributeInputList
                )

                // The query text is posted raw with the application/graphql media type rather than
                // wrapped in JSON.
                val body: RequestBody = checkoutQuery.toString()
                    .toRequestBody("application/graphql".toMediaTypeOrNull())

                val loginService =
                    RestClient(this, BaseApplication.GRAPH_QL_BASE_URL!!).apiService

                loader.show()
                mViewModel.generateCheckoutURL(
                    loginService,
                    BaseApplication.credential?.storefrontAccessToken!!,
                    body
                )
            }
        }
    }

    private fun onRemoveProduct(cartModel: CartModel, position: Int) {
        // Runs in GlobalScope, so the removal continues after this screen is destroyed.
        GlobalScope.launch(Dispatchers.IO) {
            removeProductFromCart(cartModel, this@ShoppingCartActivity)
        }

    }

    fun sendLatestProductToAbandonedCart() {
        // A fresh scope is created on every call and is not cancelled with the activity.
        CoroutineScope(Dispatchers.IO).launch {
            sendLatestProductToAbandonedCartInternal(this@ShoppingCartActivity)
        }
    }

    private fun setUpLogBaseRadioBar(view: View) {
        // Before the delivery-type adapter exists, the local-delivery dialog is used by default.
        if (deliveryTypeAdapter == null) {
            CoroutineScope(Dispatchers.IO).launch {
                showLocalDeliveryDialog(this@ShoppingCartActivity)
            }
            return
        }

        // A null adapter position falls back to 0. deliveryTypeOptions must hold that index or the
        // lookup throws.
        val selectedOptionIndex = deliveryTypeAdapter?.selectedMenuPosition ?: 0

        // Options other than these three open no dialog.
        when (deliveryTypeOptions[selectedOptionIndex]) {
            LogBaseDeliveryOptionsMenu.LocalDelivery -> {
                CoroutineScope(Dispatchers.IO).launch {
                    showLocalDeliveryDialog(this@ShoppingCartActivity)
                }
            }

            LogBaseDeliveryOptionsMenu.PickupOrLocalDelivery -> {
                CoroutineScope(Dispatchers.IO).launch {
                    showPickupOrLocalDialog(this@ShoppingCartActivity)
                }
            }

            LogBaseDeliveryOptionsMenu.StorePickup -> {
                CoroutineScope(Dispatchers.IO).launch {
                    showPickupDatePickerDialog(this@ShoppingCartActivity)
                }
            }

            else -> {
                print("Default")
            }
        }
    }

    /**
     * The ID parameter shadows the String property userAccount inside this method.
     */
    private fun updateUserEmail(userAccount: ID) {
        // The update is skipped silently when there is no connection.
        when (Utils.checkConnection(this)) {
            true -> {

                val updateEmailQuery = GraphQLQuery.updateUserEmail(
                    userAccount,
                    preference.getUserEmail()
                )

                val body: RequestBody = updateEmailQuery.toString()
                    .toRequestBody("application/graphql".toMediaTypeOrNull())

                val loginService =
                    RestClient(this, BaseApplication.GRAPH_QL_BASE_URL!!).apiService

                loader.show()
                // Unlike generateCheckOutURL, there is no earlier null check, so a missing
                // storefront token throws NullPointerException here.
                mViewModel.updateCheckoutEmail(
                    loginService,
                    BaseApplication.credential?.storefrontAccessToken!!, body
                )
            }
        }
    }

}
