package com.bratelor.shopifymobileapp.ui.cart

import android.app.Dialog
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.commons.utils.Utils
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.databinding.ActivityShoppingCartBinding
import com.bratelor.shopifymobileapp.db.pojo.CartModel
import com.bratelor.shopifymobileapp.repository.models.local.FreeGiftMotivator
import com.bratelor.shopifymobileapp.repository.models.requestBody.AbandonedCartConversionBody
import com.bratelor.shopifymobileapp.repository.models.requestBody.CheckoutRequest
import com.bratelor.shopifymobileapp.repository.models.requestBody.SaleRequestBody
import com.bratelor.shopifymobileapp.repository.models.responseModel.AppButton
import com.bratelor.shopifymobileapp.repository.models.responseModel.AppLanguage
import com.bratelor.shopifymobileapp.repository.models.responseModel.AppOrderLimits
import com.bratelor.shopifymobileapp.repository.models.responseModel.AppSection
import com.bratelor.shopifymobileapp.repository.models.responseModel.AppSectionData
import com.bratelor.shopifymobileapp.repository.models.responseModel.FreeProductMotivator
import com.bratelor.shopifymobileapp.repository.models.responseModel.LogBaseSlots
import com.bratelor.shopifymobileapp.repository.models.sealedModels.LogBaseDeliveryOptionsMenu
import com.bratelor.shopifymobileapp.repository.service.RestClient
import com.bratelor.shopifymobileapp.repository.service.RestInterface
import com.bratelor.shopifymobileapp.ui.cart.giftCart.GiftCartDialog
import com.bratelor.shopifymobileapp.ui.commons.BaseActivity
import com.bratelor.shopifymobileapp.ui.dashboard.cart.CartAdapter
import com.bratelor.shopifymobileapp.ui.dashboard.cart.LogBaseDeliveryTypeAdapter
import com.wdullaer.materialdatetimepicker.date.b_2
import java.util.ArrayList
import java.util.HashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import qb.h_2
import qd.p0_2

class ShoppingCartActivity : BaseActivity() {

    companion object {
        /**
         * Kept in the companion so code outside this instance can reach the cart screen; it is
         * null until assigned.
         */
        var cartActivity: ShoppingCartActivity? = null
    }

    var mLanguage: AppLanguage? = null
    private var mOrderLimits: AppOrderLimits? = null
    private var poDialog: Dialog? = null
    private var isReturnFromWebCheckout: Boolean = false
    private var cartAdapter: CartAdapter? = null
    private var checkoutModel: CheckoutRequest? = null
    private var cart: ArrayList<AppSection>? = null
    private var cartData: AppSectionData? = null
    var cartProductList: ArrayList<CartModel>? = null
    private var checkoutLineItemInputList: List<h_2.o_2>? = null
    private var deviceId: String? = null
    private var mAppButton: AppButton? = null
    private var originalCartQuantity: Int = 0
    private var originalCartPrice: Double = 0.0
    private var originalCartWeight: Double = 0.0
    private var giftMotivator: ArrayList<FreeProductMotivator>? = null
    var freeGiftMotivators: ArrayList<FreeGiftMotivator>? = null
    var isClickPlusOrMinus: Boolean = false
    var giftDialog: GiftCartDialog? = null
    private var isAbandonedCart = false
    var adminService: RestInterface? = null
    lateinit var binding: ActivityShoppingCartBinding
    private var couponCodeTitle: String? = null
    var dateDialog: b_2? = null
    var deliveryTypeAdapter: LogBaseDeliveryTypeAdapter? = null
    private var finalPayablePrice: Double = 0.0
    var firebaseAnalytics: FirebaseAnalytics? = null
    private var isAdditionalDetailsEnabled = false
    private var isAdditionalDetailsRequired = false
    private var isAnyItemWithPO = false
    private var isAnyItemWithVD = false
    private var isLogBaseDateEnabled = false
    private var isLogBaseTimeEnabled = false
    private var isSeparateSettingsEnabled = false
    private var isSubscribeProductAdded = false
    var logBaseSlots: ArrayList<LogBaseSlots>? = null
    private var rechargeService: RestInterface? = null
    private var totalDiscount: Double = 0.0
    private var totalPrice: Double = 0.0
    private var draftOrderId: String? = null
    private var userAccount: String? = null
    private var slotOptional: String? = null
    var logBaseDate: String? = null
    var logBaseTime: String? = null
    var pickupSlots: ArrayList<LogBaseSlots>? = null
    var deliverySlots: ArrayList<LogBaseSlots>? = null
    private var deliveryTypeOptions: ArrayList<LogBaseDeliveryOptionsMenu>? = null
    private var logBaseDetailsMap: HashMap<String, Any>? = null
    private var observerFirstTime: Boolean = false
    /**
     * Sends abandoned-cart tags built from the given model, tagged with BaseApplication.appEmblem.
     */
    fun callAbandonedCartAPI(abandonedCartModel: CartModel) {
        // Without a connection nothing is sent and nothing is queued; the tags for this model are
        // simply dropped.
        if (Utils.checkConnection(this)) {
            CoroutineScope(p0_2.d).launch {
                mViewModel.sendAbandonedCartTags(RestClient(
                    this@ShoppingCartActivity,
                    resources.getString(R.string.BASE_URL)
                ).apiService, BaseApplication.appEmblem,
                    getAbandonedCartBody(abandonedCartModel) )
            }
        }
    }

    private fun callAbandonedCartConversionAPI() {
        // The body is built before launching, so the request and both error reports serialize the
        // same snapshot even if cart state changes while the call is running.
        val abandonedCartConversionBody :AbandonedCartConversionBody =getAbandonedCartConversionBody()
        CoroutineScope(p0_2.d).launch {
            // Any exception from building the client or making the call lands in onFailure instead
            // of escaping the coroutine.
            runCatching {
                RestClient(
                    this@ShoppingCartActivity,
                    resources.getString(R.string.BASE_URL)
                ).apiService.callAbandonedCartConversionApi( abandonedCartConversionBody )
            }.onSuccess { response ->
                if (!response.isSuccessful) {
                    // A non-successful HTTP response is reported with its status code and
                    // serialized body, together with the request that caused it.
                    BaseApplication.sendErrorData(
                        "callAbandonedCartConversionAPI",
                        Gson().toJson( abandonedCartConversionBody),
                        response.code().toString(), Gson().toJson(response.body()) ?: "",
                        preference
                    )
                }

            }.onFailure {
                // A thrown failure is reported with only the request; the code and detail fields
                // are sent empty.
                BaseApplication.sendErrorData(
                    "callAbandonedCartConversionAPI",
                    Gson().toJson( abandonedCartConversionBody),
                    "", "",
                    preference
                )
            }
        }
    }


    /**
     * Reports cart activity for the given total item quantity; failures are only sent to the error
     * log, never shown to the user.
     */
    fun callCartPerformApi(totalItemQuantity:Int){
        CoroutineScope(p0_2.d).launch {
            // Unlike the sale and conversion calls, the body is built inside the coroutine, so it
            // reflects the activity's state when the coroutine runs rather than when this method
            // was called.
            val cartPerformRequestBody=Utils.getCartPerformRequestBody(this@ShoppingCartActivity,totalItemQuantity)
            runCatching {
                RestClient(
                    this@ShoppingCartActivity,
                    resources.getString(R.string.BASE_URL)
                ).apiService.callCartPerformApi( cartPerformRequestBody )
            }.onSuccess { response ->
                if (!response.isSuccessful) {
                    BaseApplication.sendErrorData(
                        "callCartPerformApi",
                        Gson().toJson( cartPerformRequestBody),
                        response.code().toString(), Gson().toJson(response.body()) ?: "",
                        preference
                    )
                }

            }.onFailure {
                // Unlike the other calls, this failure report includes the exception's message, or
                // its toString when the message is null.
                BaseApplication.sendErrorData(
                    "callCartPerformApi",
                    Gson().toJson( cartPerformRequestBody),
                    "", it.message?:it.toString(),
                    preference
                )
            }
        }
    }

    /**
     * Uses the same tag endpoint as callAbandonedCartAPI, but with the body from
     * getRemoveAbandonedCartBody(); it is likewise skipped when offline.
     */
    fun callRemoveAbandonedCartProductAPI() {
        if (Utils.checkConnection(this)) {
            CoroutineScope(p0_2.d).launch {
                mViewModel.sendAbandonedCartTags(RestClient(
                    this@ShoppingCartActivity,
                    resources.getString(R.string.BASE_URL)
                ).apiService, BaseApplication.appEmblem,
                    getRemoveAbandonedCartBody() )
            }
        }
    }






    private fun callSaleProductApi() {
        // Built on the calling thread before launch, so the request and any error report carry the
        // same sale body.
        val saleRequestBody :SaleRequestBody =getSaleRequestBody()
        CoroutineScope(p0_2.d).launch {
            runCatching {
                RestClient(
                    this@ShoppingCartActivity,
                    resources.getString(R.string.BASE_URL)
                ).apiService.callSaleProductApi( saleRequestBody )
            }.onSuccess { response ->
                if (!response.isSuccessful) {
                    BaseApplication.sendErrorData(
                        "callSaleProductApi",
                        Gson().toJson( saleRequestBody),
                        response.code().toString(), Gson().toJson(response.body()) ?: "",
                        preference
                    )
                }

            }.onFailure {
                BaseApplication.sendErrorData(
                    "callSaleProductApi",
                    Gson().toJson( saleRequestBody),
                    "", "",
                    preference
                )
            }
        }
    }



    /**
     * Checks whether the variant can be supplied in the given quantity for the item at
     * selectedPosition.
     */
    private fun checkVariantsAvailableOrNot(productVariantId: String,  productQuantity: Int,  selectedPosition: Int) {
        // Offline, the loader is not shown and the check never runs.
        if (Utils.checkConnection(this)) {
            // The loader is shown before launching so it is already visible while the check is
            // running.
            loader.show()
            CoroutineScope(p0_2.d).launch {
                checkVariantsAvailableCoroutine( productVariantId,productQuantity,selectedPosition )
            }
        }
    }



}
