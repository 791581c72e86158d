package com.bratelor.shopifymobileapp.ui.cart

import android.content.Intent
import android.view.View
import com.google.android.material.snackbar.Snackbar
import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.commons.extensions.encode
import com.bratelor.shopifymobileapp.commons.extensions.getAccessToken
import com.bratelor.shopifymobileapp.commons.extensions.isVisible
import com.bratelor.shopifymobileapp.commons.utils.Utils
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.databinding.ActivityShoppingCartBinding
import com.bratelor.shopifymobileapp.db.pojo.CartModel
import com.bratelor.shopifymobileapp.repository.models.requestBody.CheckoutRequest
import com.bratelor.shopifymobileapp.repository.models.responseModel.AppLanguage
import com.bratelor.shopifymobileapp.repository.models.responseModel.AppOrderLimits
import com.bratelor.shopifymobileapp.repository.models.sealedModels.LogBaseDeliveryOptionsMenu
import com.bratelor.shopifymobileapp.repository.service.AppFeatures
import com.bratelor.shopifymobileapp.repository.service.RestClient
import com.bratelor.shopifymobileapp.ui.commons.BaseActivity
import com.bratelor.shopifymobileapp.ui.dashboard.cart.LogBaseDeliveryTypeAdapter
import com.bratelor.shopifymobileapp.ui.login.LoginActivity

class ShoppingCartActivity : BaseActivity() {
    companion object {
        var cartActivity: ShoppingCartActivity? = null

        /**
         * Validates the cart before checkout and starts the matching checkout flow.
         *
         * @param activity
         * @param view
         */
        private fun onViewClicked(activity: ShoppingCartActivity, view: View) {
            // Inside `with`, the companion can read the activity's private fields, such as
            // `mOrderLimits` and `userAccount`.
            with(activity) {

                /* agree terms and conditions */
                if (!isTermsAccepted()) return
                // An empty message shows nothing. The caller's `return` still runs, so a failed
                // check can block checkout with no visible error.
                fun showError(message: String) {
                    if (message.isNotEmpty())
                        Snackbar.make(binding.mainLayout, message, Snackbar.LENGTH_LONG).show()
                }

                /* check internet connections before placing order */
                if (!Utils.checkConnection(activity)) {
                    mLanguage?.noInternetConnection.let { if (!it.isNullOrEmpty()) showError(it) else null }
                }

                /* verify if carts order limits are enabled */
                if (AppFeatures.isOrderLimitsEnabled()) {

                    /* verify with cart order limits */
                    val cartLimits = mOrderLimits?.cartLimits
                    // When no cart limits are configured, the amount, quantity and weight checks
                    // are all skipped. Product limits are still checked.
                    cartLimits?.let {

                        /* verify minimum cart amount limit */
                        it.minimumCartAmount?.let { amount ->
                            if (originalCartPrice < amount.toDouble()) {
                                mLanguage?.minimumCartAmount.let { msg ->
                                    if (!msg.isNullOrEmpty())
                                        // The minimum amount is shown through `getFormattedPrice`,
                                        // while the quantity is shown as a plain integer.
                                        showError(
                                            msg + " " + BaseApplication.getFormattedPrice(amount)
                                        )
                                }
                                // The first failing limit stops checkout. The checks run in order:
                                // amount, quantity, weight, then product limits.
                                return
                            }
                        }

                        /* verify minimum cart quantity limit */
                        it.minimumCartQuantity?.let { quantity ->
                            if (originalCartQuantity < quantity.toInt()) {
                                mLanguage?.minimumCartQuantity.let { msg ->
                                    if (!msg.isNullOrEmpty())
                                        showError(msg + " " + quantity.toInt())
                                }
                                return
                            }
                        }

                        /* verify minimum cart weight limit */
                        it.minimumCartWeight?.let { weight ->
                            if (originalCartWeight < weight.toDouble()) {
                                mLanguage?.minimumCartWeight.let { msg ->
                                    if (!msg.isNullOrEmpty())
                                        // The weight is printed as a double followed by the
                                        // domain's weight unit, so a missing `appDomain` prints
                                        // "null" as the unit.
                                        showError(
                                            StringBuilder()
                                                .append(msg)
                                                .append(" ")
                                                .append(weight.toDouble())
                                                .append(" ")
                                                .append(BaseApplication.appDomain?.weightUnit)
                                                .toString()
                                        )
                                }
                                return
                            }
                        }
                    }

                    /* verify products order limits */
                    mOrderLimits?.productLimits?.forEach {
                        // A missing minimum becomes 0, which can never exceed a sum, so that
                        // product is never blocked.
                        val limitQuantity = it.minimumProductQuantity?.toInt() ?: 0
                        val productName = it.products?.title
                        val productId = it.products?.id?.let { id -> encode(id) }

                        // The limit's product id is encoded before the comparison, so cart entries
                        // are expected to hold encoded ids. A raw id would never match, and the
                        // limit would be skipped.
                        val cartProducts =
                            cartProductList.filter { product -> product.productId == productId }
                        // A limited product that is not in the cart is not checked at all.
                        if (cartProducts.isNotEmpty()) {

                            val productQuantitiesSum =
                                cartProducts.map { product -> product.productQuantity }.sum()
                            // Quantities are summed over every cart line of the same product.
                            // Lines of 2 and 3 give 5, so a limit of 6 blocks checkout and a limit
                            // of 5 passes.
                            if (limitQuantity > productQuantitiesSum) {
                                mLanguage?.minimumProductQuantity.let { msg ->
                                    if (!msg.isNullOrEmpty())
                                        showError("$productName. $msg $limitQuantity")
                                }
                                return
                            }
                        }
                    }
                }

                var isAnyItemWithProductOptionPrice = false
                cartProductList.forEach {
                    // Only null, empty, "0", "0.0" and "0.00" count as no option price. Any other
                    // text, such as "0.000" or "5", marks the cart as having a priced option.
                    if (
                        it.propertiesPrice.isNullOrEmpty()
                        || it.propertiesPrice == ""
                        || it.propertiesPrice == "0"
                        || it.propertiesPrice == "0.0"
                        || it.propertiesPrice == "0.00"
                    ) {
                    } else {
                        isAnyItemWithProductOptionPrice = true
                    }
                }

                /* Log base */
                if (AppFeatures.isLogBaseEnabled()) {
                    if (isVisible(binding.logBaseLayout)) {
                        // The slot is required only while its layout is shown.
                        if (isVisible(binding.layoutSlot)) {
                            /* Verify Order slot is empty or not before proceed to order*/
                            if (binding.etPickupSlot.text.toString().trim() == "") {
                                showError("Select an order slot to proceed")
                                return
                            }
                        }
                        if (isAdditionalDetailsEnabled) {
                            // Details are checked only when they are both enabled and required.
                            // Whitespace alone counts as empty.
                            if (isAdditionalDetailsRequired) {
                                /* Verify Additional Details is empty or not before proceed to order*/
                                if (binding.etAdditionalDetails.text.toString().trim() == "") {
                                    showError("Additional Details cannot be empty")
                                    return
                                }
                            }
                        }
                        // The map is only filled when the log base layout is visible, and only
                        // after the slot and details checks pass.
                        logBaseDetailsMap.apply {
                            set("isLogBaseDateEnabled", isLogBaseDateEnabled)
                            set("isLogBaseTimeEnabled", isLogBaseTimeEnabled)
                            set("logBaseDate", logBaseDate)
                            set("logBaseTime", logBaseTime)
                            set("isAdditionalDetailsEnabled", isAdditionalDetailsEnabled)
                            set(
                                "logBaseAdditionalDetails",
                                binding.etAdditionalDetails.text.toString().trim()
                            )
                        }
                        val logBaseFulfillment = when {
                            // Without an adapter, the fulfillment is recorded as the generic
                            // "Pickup / Delivery".
                            deliveryTypeAdapter == null -> "Pickup / Delivery"
                            else -> {
                                // A null selection falls back to index 0. `deliveryTypeOptions`
                                // must hold the selected index, or the lookup throws.
                                when (deliveryTypeOptions[deliveryTypeAdapter?.selectedMenuPosition ?: 0]) {
                                    LogBaseDeliveryOptionsMenu.LocalDelivery -> {
                                        "Local Delivery"
                                    }

                                    LogBaseDeliveryOptionsMenu.StorePickup -> {
                                        "Store Pickup"
                                    }

                                    LogBaseDeliveryOptionsMenu.PickupOrLocalDelivery -> {
                                        "Pickup or Local Delivery"
                                    }

                                    LogBaseDeliveryOptionsMenu.StandardShipping -> {
                                        "Standard Shipping"
                                    }
                                }
                            }
                        }
                        logBaseDetailsMap.set("logBaseFulfillment", logBaseFulfillment)
                    }
                }

                /* Product Options & Volume Discount domain feature enabled */
                if (AppFeatures.isProductOptionsEnabled() && AppFeatures.isVolumeDiscountEnabled()) {

                    val draftOrderRequestBody = createDraftOrderRequestBody()
                    // When neither flag holds, or nothing is priced or discounted, this branch
                    // ends without returning. The `else if` chain is then skipped and
                    // `checkoutURL()` runs. Because of this, the subscription branch below is
                    // reached only when neither draft-order feature is enabled.
                    if (isAnyItemWithPO || isAnyItemWithVD) {

                        if (isAnyItemWithProductOptionPrice || totalDiscount > 0) {

                            // Only the exact value "required" forces a login. A null or any other
                            // value creates the draft order without checking the token.
                            if (userAccount != "required") {
                                loader.show()
                                mViewModel.createADraftOrder(
                                    RestClient(
                                        activity,
                                        resources.getString(R.string.VD_URL)
                                    ).apiService,
                                    draftOrderRequestBody
                                )
                            } else {

                                val accessToken = preference.getAccessToken()
                                // An empty token opens login tagged with "cartActivity". No order
                                // request is made, and the `return` below still prevents web
                                // checkout.
                                if (accessToken == "") {
                                    val loginIntent = Intent(activity, LoginActivity::class.java)
                                    loginIntent.putExtra("loginFrom", "cartActivity")
                                    Utils.startNewActivity(activity, loginIntent)
                                } else {

                                    /* Check internet connection */
                                    if (!Utils.checkConnection(activity)) {
                                        mLanguage?.noInternetConnection.let {
                                            if (!it.isNullOrEmpty())
                                                showError(it)
                                        }
                                        return
                                    }

                                    loader.show()
                                    mViewModel.createADraftOrder(
                                        RestClient(
                                            activity,
                                            resources.getString(R.string.VD_URL)
                                        ).apiService,
                                        draftOrderRequestBody
                                    )
                                }
                            }
                            // This stops the normal web checkout once the draft-order path has
                            // been handled, including the login redirect.
                            return
                        }
                    }
                }

                /* Volume discount domain feature enabled */
                else if (AppFeatures.isVolumeDiscountEnabled()) {

                    val draftOrderRequestBody = createDraftOrderRequestBody()
                    if (isAnyItemWithVD) {
                        // The same rules apply as in the combined branch, but only volume-discount
                        // items are considered.
                        if (isAnyItemWithProductOptionPrice || totalDiscount > 0) {

                            if (userAccount != "required") {
                                loader.show()
                                mViewModel.createADraftOrder(
                                    RestClient(
                                        activity,
                                        resources.getString(R.string.VD_URL)
                                    ).apiService,
                                    draftOrderRequestBody
                                )
                            } else {

                                val accessToken = preference.getAccessToken()
                                if (accessToken == "") {
                                    val loginIntent = Intent(activity, LoginActivity::class.java)
                                    loginIntent.putExtra("loginFrom", "cartActivity")
                                    Utils.startNewActivity(activity, loginIntent)
                                } else {

                                    /* Check internet connection */
                                    if (!Utils.checkConnection(activity)) {
                                        mLanguage?.noInternetConnection.let {
                                            if (!it.isNullOrEmpty())
                                                showError(it)
                                        }
                                        return
                                    }

                                    loader.show()
                                    mViewModel.createADraftOrder(
                                        RestClient(
                                            activity,
                                            resources.getString(R.string.VD_URL)
                                        ).apiService,
                                        draftOrderRequestBody
                                    )
                                }
                            }

                            return
                        }
                    }
                }

                /* Product Options domain feature enabled */
                else if (AppFeatures.isProductOptionsEnabled()) {

                    val draftOrderRequestBody = createDraftOrderRequestBody()
                    if (isAnyItemWithPO) {
                        // Here only a priced option qualifies, because discounts are not part of
                        // this path. The request goes to `PO_URL` instead of `VD_URL`.
                        if (isAnyItemWithProductOptionPrice) {
                            if (userAccount != "required") {
                                loader.show()
                                mViewModel.createADraftOrder(
                                    RestClient(
                                        activity,
                                        resources.getString(R.string.PO_URL)
                                    ).apiService,
                                    draftOrderRequestBody
                                )
                            } else {

                                val accessToken = preference.getAccessToken()
                                if (accessToken == "") {
                                    val loginIntent = Intent(activity, LoginActivity::class.java)
                                    loginIntent.putExtra("loginFrom", "cartActivity")
                                    Utils.startNewActivity(activity, loginIntent)
                                } else {

                                    /* Check internet connection */
                                    if (!Utils.checkConnection(activity)) {
                                        mLanguage?.noInternetConnection.let {
                                            if (!it.isNullOrEmpty())
                                                showError(it)
                                        }
                                        return
                                    }

                                    loader.show()
                                    mViewModel.createADraftOrder(
                                        RestClient(
                                            activity,
                                            resources.getString(R.string.PO_URL)
                                        ).apiService,
                                        draftOrderRequestBody
                                    )
                                }
                            }

                            return
                        }
                    }
                }

                /* Subscription product added, checkout through Recharge */
                else if (isSubscribeProductAdded) {

                    loader.show()
                    // The flag is set before the request starts, so it is already true whatever
                    // the request's outcome.
                    isReturnFromWebCheckout = true
                    val reChargeRestClient =
                        RestClient(activity, "https://api.rechargeapps.com/")
                    // The Recharge key comes from `AppFeatures`, and the request uses the same
                    // `checkoutModel` that the activity holds.
                    mViewModel.doRechargeCheckout(
                        reChargeRestClient.apiService,
                        checkoutModel,
                        AppFeatures.rechargeKey
                    )
                    // This keeps `checkoutURL()` from also running for subscription carts.
                    return
                }

                /*checkout*/
                checkoutURL()

            }
        }
    }

    lateinit var binding: ActivityShoppingCartBinding
    private lateinit var checkoutModel: CheckoutRequest
    private var userAccount: String? = null
    var mLanguage: AppLanguage? = null
    private var isReturnFromWebCheckout = false
    private var isSubscribeProductAdded = false
    private var isAnyItemWithPO = false
    /**
     * Together with `isAnyItemWithPO`, this selects which draft-order branch may take over
     * checkout.
     */
    private var isAnyItemWithVD = false
    /**
     * A value above zero alone is enough to send volume-discount carts through a draft order.
     */
    private var totalDiscount = 0.0
    private var originalCartPrice = 0.0
    private var originalCartQuantity = 0
    private var originalCartWeight = 0.0
    private var mOrderLimits: AppOrderLimits? = null
    private var isAdditionalDetailsEnabled = false
    private var isLogBaseDateEnabled: Boolean = false
    private var isLogBaseTimeEnabled: Boolean = false
    private var isAdditionalDetailsRequired = false
    /**
     * This map is filled only during checkout validation with log base enabled. Earlier entries
     * are overwritten rather than cleared.
     */
    private var logBaseDetailsMap = HashMap<String, Any?>()
    private var deliveryTypeOptions = ArrayList<LogBaseDeliveryOptionsMenu>()
    var logBaseDate: String? = null
    var logBaseTime: String? = null
    var deliveryTypeAdapter: LogBaseDeliveryTypeAdapter? = null
    var cartProductList = ArrayList<CartModel>()
}
