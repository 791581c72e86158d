package com.bratelor.shopifymobileapp.ui.cart

import android.content.Intent
import util.SnackbarHelper
import com.bratelor.shopifymobileapp.commons.extensions.beGone
import com.bratelor.shopifymobileapp.commons.extensions.beVisible
import com.bratelor.shopifymobileapp.commons.extensions.decode
import com.bratelor.shopifymobileapp.commons.extensions.getAccessToken
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.databinding.ActivityShoppingCartBinding
import com.bratelor.shopifymobileapp.db.pojo.CartModel
import com.bratelor.shopifymobileapp.repository.models.responseModel.AppLanguage
import com.bratelor.shopifymobileapp.repository.models.responseModel.AppSection
import com.bratelor.shopifymobileapp.repository.models.responseModel.CheckOutResponse
import com.bratelor.shopifymobileapp.repository.models.responseModel.CheckoutModel
import com.bratelor.shopifymobileapp.repository.models.responseModel.GetCartDetailsResponse
import com.bratelor.shopifymobileapp.repository.models.responseModel.RechargeResponseModel
import com.bratelor.shopifymobileapp.ui.checkout.CheckoutActivity
import com.bratelor.shopifymobileapp.ui.commons.BaseActivity
import com.bratelor.shopifymobileapp.ui.thankYou.ThankYouActivity
import com.bratelor.shopifymobileapp.ui.webView.WebViewActivity
import model.ProductFilterSet

class ShoppingCartActivity : BaseActivity() {
    lateinit var binding: ActivityShoppingCartBinding
    private var isAbandonedCart = false
    private var logBaseDetailsMap: HashMap<String, Any>? = null
    private var totalDiscount = 0.0
    private var finalPayablePrice = 0.0
    private var isAnyItemWithVD = false
    private var cart = ArrayList<AppSection>()
    var cartProductList = ArrayList<CartModel>()
    var mLanguage: AppLanguage? = null

    /**
     * The handlers take the activity as a parameter, so they stay free of instance state and read
     * or write only the fields of the activity passed in.
     */
    companion object {
        // The cart screen instance currently in use
        var cartActivity: ShoppingCartActivity? = null

        private fun applyCartDiscounts(
            activity: ShoppingCartActivity,
            response: GetCartDetailsResponse?
        ) {
            // The loader is hidden before the null check, so a null response still clears it. The
            // other handlers do the same.
            activity.loader.hide()
            response?.let {
                // Set only when the response carries a non-empty list of discounted cart items.
                activity.isAnyItemWithVD = !it?.discounts?.cart?.items.isNullOrEmpty()
                it?.discounts?.cart?.items?.let { items ->
                    items.forEachIndexed { i, line ->
                        activity.cartProductList.filter { cartData ->
                            cartData.mainId.toString() == line.key && cartData.proVariantId.decode()
                                .split("/")
                                .last() == line.variantId
                        }
                            .forEach { cartData ->
                                cartData.discountMessage = line.discountMessage
                                cartData.discountedLinePriceFormat =
                                    line.discountedLinePriceFormat?.replace(",", "")?.toDouble() ?: 0.0
                                cartData.originalLinePrice =
                                    line.originalLinePrice?.replace(",", "")?.toDouble() ?: 0.0
                                cartData.originalLinePriceFormat =
                                    line.originalLinePriceFormat?.replace(",", "")?.toDouble()
                                        ?: 0.0
                                cartData.originalPriceFormat =
                                    line.originalFriceFormat?.replace(",", "")?.toDouble() ?: 0.0
                                cartData.discountedPriceFormat =
                                    line.discountedPriceFormat?.replace(",", "")?.toDouble() ?: 0.0
                            }
                    }
                    // The list is refreshed only after every matching item has taken its
                    // discounted prices.
                    activity.setUpCartData()
                }

                // Discount labels are hidden first and shown again only when the new total
                // discount is above zero, so a discount from an earlier response is not left on
                // screen.
                activity.binding.labelDiscount.beGone()
                activity.binding.tvDiscount.beGone()
                response.discounts?.originalPriceTotal?.let {
                    var cartSubtotal = 0.0
                    var withDiscount = 0.0
                    // When the original total is empty, the subtotal stays 0.0 and the total
                    // fields keep their previous text.
                    if (it!= ""){
                        cartSubtotal = it.replace(",", "").toDouble()
                        activity.binding.tvTotal.text = BaseApplication.getFormattedPrice(it)
                        activity.binding.tvPayableTotal.text = BaseApplication.getFormattedPrice(it)
                    }
                    activity.totalDiscount = 0.0
                    val withDiscount1 = response.discounts?.withDiscount?.replace(",","")?.toDouble() ?: 0.0
                    val cartDiscount = response.discounts?.discountedPriceTotal?.let { discountedPriceTotal ->
                        return@let if (discountedPriceTotal != it) {
                            cartSubtotal - discountedPriceTotal.replace(",", "").toDouble()
                        } else {
                            0.0
                        }
                    } ?: 0.0
                    // The line-level discount and the cart-level difference add up. For example,
                    // withDiscount "5.00" plus a cart discount of 20.0 gives 25.0, and the payable
                    // total becomes 100.0 - 25.0 = 75.0.
                    withDiscount =  withDiscount1 + cartDiscount
                    activity.totalDiscount = withDiscount

                    if (activity.totalDiscount > 0.0) {
                        activity.binding.tvPayableTotal.text = BaseApplication.getFormattedPrice(((cartSubtotal - activity.totalDiscount).toString()))
                        activity.binding.tvDiscount.text = BaseApplication.getFormattedPrice(activity.totalDiscount.toString())
                        activity.binding.labelDiscount.beVisible()
                        activity.binding.tvDiscount.beVisible()
                        activity.finalPayablePrice =
                            (cartSubtotal - activity.totalDiscount)
                    }
                }
                response.discounts?.let {
                    if (it.discountShow) {
                        activity.binding.layoutDiscount.beVisible()
                    } else {
                        activity.binding.layoutDiscount.beGone()
                    }
                }
            }
        }

        private fun onEmailUpdateResponse(
            activity: ShoppingCartActivity, response: CheckOutResponse?
        ) {
            activity.loader.hide()
            response?.let {
                // Only the first user error is shown. Any user error stops here, even when its
                // message is empty, and the checkout screen does not open.
                if (!it.data?.checkoutEmailUpdate?.userErrors.isNullOrEmpty()) {
                    it.data?.checkoutEmailUpdate?.userErrors?.get(0)?.message?.let { msg ->
                        if (msg.isNotEmpty()) {
                            SnackbarHelper.showSnackbar(activity.binding.mainLayout, msg, 0, "make(this, message, length)")
                        }
                    }
                    return
                }
                response.data?.checkoutEmailUpdate?.checkout?.id?.let { cId ->
                    activity.startActivity(
                        Intent(
                            activity, CheckoutActivity::class.java
                        ).putExtra(
                                "checkoutID", cId
                            ).putExtra(
                                "cartNote", activity.binding.etNotes.text.toString()
                            ).putExtra(
                                "abandonedCart", activity.isAbandonedCart
                            ).putExtra("logBase", activity.logBaseDetailsMap)
                    )
                }
            }
        }

        private fun openRechargeCheckout(activity: ShoppingCartActivity, response: CheckoutModel) {
            activity.loader.hide()

            // Nothing opens when either the checkout token or the app domain is null.
            response.checkout?.token?.let {
                BaseApplication.appDomain?.domain?.let { domain ->
                    // Recharge checkout page for this token on the shop's domain (without scheme)
                    activity.startActivity(
                        Intent(
                            activity, WebViewActivity::class.java
                        ).putExtra(
                                "webUrl", "https://checkout.rechargeapps.com/r/checkout/" + it + "?myshopify_domain=${
                                    domain.replace(
                                        "https://", ""
                                    )
                                }"
                            ).putExtra("title", activity.mLanguage?.checkoutButton?: "Checkout")

                    )
                }
            }
        }

        private fun onRechargeResponse(
            activity: ShoppingCartActivity,
            response: RechargeResponseModel?
        ) {
            activity.loader.hide()
            response?.let {
                // The thank-you screen opens only when the checkout has both a completion time and
                // an external checkout id. Otherwise nothing happens after the loader hides.
                if (it?.checkout?.completedAt != null && it?.checkout?.externalCheckoutId != null) {
                    activity.startActivity(
                        Intent(
                            activity, ThankYouActivity::class.java
                        ).putExtra(
                                "status", "Success"
                            )

                    )
                }
            }
        }

        private fun onCheckoutGenerateResponse(
            activity: ShoppingCartActivity, response: CheckOutResponse?
        ) {
            activity.loader.hide(

            )
            response?.let {
                // Any user error from checkout creation ends the flow before the email update or
                // checkout screen.
                if (!it.data?.checkoutCreate?.userErrors.isNullOrEmpty()) {
                    it.data?.checkoutCreate?.userErrors?.get(0)?.message?.let { msg ->
                        if (msg.isNotEmpty()) {
                            SnackbarHelper.showSnackbar(activity.binding.mainLayout, msg, 0, "make(this, message, length)")
                        }
                    }
                    return
                }
                response.data?.checkoutCreate?.checkout?.id?.let { cId ->
                    if (activity.preference.getAccessToken() != "") {
                        activity.updateUserEmail(ProductFilterSet(cId))
                    } else {
                        activity.startActivity(
                            Intent(
                                activity, CheckoutActivity::class.java
                            ).putExtra("checkoutID", cId).putExtra(
                                    "cartNote", activity.binding.etNotes.text.toString()
                                ).putExtra(
                                    "abandonedCart", activity.isAbandonedCart
                                ).putExtra("logBase", activity.logBaseDetailsMap)
                        )
                    }
                }
            }
        }
    }

    /**
     * Each observer is bound to this activity's lifecycle, so responses are delivered only while
     * the screen is at least started.
     */
    private fun listenToViewModel() {
        mViewModel.checkoutGenerateResponse.observe(
            this
        ) { response: CheckOutResponse? ->
            onCheckoutGenerateResponse(
                this, response
            )
        }
        mViewModel.rechargeResponse.observe(
            this
        ) { response: RechargeResponseModel? ->
            onRechargeResponse(
                this, response
            )
        }

        mViewModel.emailUpdateResponse.observe(
            this
        ) { response: CheckOutResponse? ->
            onEmailUpdateResponse(
                this, response
            )
        }
        mViewModel.rechargeCheckoutResponse.observe(
            this
        ) { response: CheckoutModel ->
            openRechargeCheckout(
                this, response
            )
        }
        mViewModel.getCartDetailsResponse.observe(
            this
        ) { response: GetCartDetailsResponse? ->
            applyCartDiscounts(
                this, response
            )
        }
        mViewModel.draftOrderResponse.observe(
            this
        ) {
        }
        mViewModel.logBaseResponse.observe(
            this
        ) {
        }
        mViewModel.orderStatusResponse.observe(
            this
        ) { response: GetCartDetailsResponse ->
            performPaymentSuccess(response)

        }
        mViewModel.errorResponse.observe(
            this
        ) {
        }
    }

}
