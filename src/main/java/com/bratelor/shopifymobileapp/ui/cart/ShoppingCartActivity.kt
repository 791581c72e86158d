/*
 * Shows the cart rows stored in the local cart database and keeps the totals, order limits, free
 * gifts, delivery-slot choices and discounts in step with them, then starts the checkout that the
 * enabled features call for. The database observer in getCartData refills cartProductList and
 * calls updateCartVisibility, which rebuilds the adapter, the totals, the free-gift lists, the
 * subscription checkout body and the discount request. Network calls go through mViewModel. Its
 * LiveData results come back in listenToViewModel and go to the companion's handlers, which take
 * the activity as a parameter and read or write its fields. The checkout button runs the checks in
 * onViewClicked and then picks a draft-order, subscription or storefront checkout. onCreate must
 * set up binding, initComponent and initViews before getCartData, because the observer reads
 * binding, userAccount and the lateinit cartData.
 */
package com.bratelor.shopifymobileapp.ui.cart

import app.cart.ui.SnackbarHelper
import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.provider.Settings
import android.text.Editable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.commons.extensions.beGone
import com.bratelor.shopifymobileapp.commons.extensions.beVisible
import com.bratelor.shopifymobileapp.commons.extensions.decode
import com.bratelor.shopifymobileapp.commons.extensions.decodeShopifyId
import com.bratelor.shopifymobileapp.commons.extensions.encode
import com.bratelor.shopifymobileapp.commons.extensions.encodeProductID
import com.bratelor.shopifymobileapp.commons.extensions.encodeVariantID
import com.bratelor.shopifymobileapp.commons.extensions.getAccessToken
import com.bratelor.shopifymobileapp.commons.extensions.getClickableSpan
import com.bratelor.shopifymobileapp.commons.extensions.getTags
import com.bratelor.shopifymobileapp.commons.extensions.getUserEmail
import com.bratelor.shopifymobileapp.commons.extensions.getUserId
import com.bratelor.shopifymobileapp.commons.extensions.isLoggedIn
import com.bratelor.shopifymobileapp.commons.extensions.isVisible
import com.bratelor.shopifymobileapp.commons.extensions.setButtonText
import com.bratelor.shopifymobileapp.commons.extensions.setString
import com.bratelor.shopifymobileapp.commons.extensions.setTextFont
import com.bratelor.shopifymobileapp.commons.extensions.setTextFontSizeColor
import com.bratelor.shopifymobileapp.commons.extensions.showToast
import com.bratelor.shopifymobileapp.commons.extensions.toArrayList
import com.bratelor.shopifymobileapp.commons.extensions.viewVisibility
import com.bratelor.shopifymobileapp.commons.utils.ProgressUtil
import com.bratelor.shopifymobileapp.commons.utils.Utils
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.databinding.ActivityShoppingCartBinding
import com.bratelor.shopifymobileapp.db.contracts.CartContract
import com.bratelor.shopifymobileapp.db.pojo.CartModel
import com.bratelor.shopifymobileapp.repository.models.local.FreeGiftMotivator
import com.bratelor.shopifymobileapp.repository.models.local.FreeGifts
import com.bratelor.shopifymobileapp.repository.models.requestBody.AbandonedCartConversionBody
import com.bratelor.shopifymobileapp.repository.models.requestBody.AbandonedCartConversionData
import com.bratelor.shopifymobileapp.repository.models.requestBody.AbandonedCartTags
import com.bratelor.shopifymobileapp.repository.models.requestBody.AbandonedCartTagsRequestBody
import com.bratelor.shopifymobileapp.repository.models.requestBody.CartData
import com.bratelor.shopifymobileapp.repository.models.requestBody.CartDetails
import com.bratelor.shopifymobileapp.repository.models.requestBody.CartDetailsCustomer
import com.bratelor.shopifymobileapp.repository.models.requestBody.CartDetailsRequestBody
import com.bratelor.shopifymobileapp.repository.models.requestBody.CartItem
import com.bratelor.shopifymobileapp.repository.models.requestBody.Checkout
import com.bratelor.shopifymobileapp.repository.models.requestBody.CheckoutRequest
import com.bratelor.shopifymobileapp.repository.models.requestBody.DraftOrderRequestBody
import com.bratelor.shopifymobileapp.repository.models.requestBody.DraftOrderResponse
import com.bratelor.shopifymobileapp.repository.models.requestBody.DraftOrderStatusResponse
import com.bratelor.shopifymobileapp.repository.models.requestBody.LineItem
import com.bratelor.shopifymobileapp.repository.models.requestBody.SaleData
import com.bratelor.shopifymobileapp.repository.models.requestBody.SaleItem
import com.bratelor.shopifymobileapp.repository.models.requestBody.SaleRequestBody
import com.bratelor.shopifymobileapp.repository.models.responseModel.AppButton
import com.bratelor.shopifymobileapp.repository.models.responseModel.AppLanguage
import com.bratelor.shopifymobileapp.repository.models.responseModel.AppOrderLimits
import com.bratelor.shopifymobileapp.repository.models.responseModel.AppSection
import com.bratelor.shopifymobileapp.repository.models.responseModel.AppSectionData
import com.bratelor.shopifymobileapp.repository.models.responseModel.CheckOutResponse
import com.bratelor.shopifymobileapp.repository.models.responseModel.CheckoutModel
import com.bratelor.shopifymobileapp.repository.models.responseModel.FreeProductMain
import com.bratelor.shopifymobileapp.repository.models.responseModel.FreeProductMotivator
import com.bratelor.shopifymobileapp.repository.models.responseModel.GeneralSettingsItem
import com.bratelor.shopifymobileapp.repository.models.responseModel.GetCartDetailsResponse
import com.bratelor.shopifymobileapp.repository.models.responseModel.LogBaseSlots
import com.bratelor.shopifymobileapp.repository.models.responseModel.LogBaseSlotsResponse
import com.bratelor.shopifymobileapp.repository.models.responseModel.RechargeResponseModel
import com.bratelor.shopifymobileapp.repository.models.responseModel.fromJson
import com.bratelor.shopifymobileapp.repository.models.sealedModels.LogBaseDeliveryOptionsMenu
import com.bratelor.shopifymobileapp.repository.service.AppFeatures
import com.bratelor.shopifymobileapp.repository.service.GoogleAnalyticsManager
import com.bratelor.shopifymobileapp.repository.service.GraphQLQuery
import com.bratelor.shopifymobileapp.repository.service.RestClient
import com.bratelor.shopifymobileapp.repository.service.RestInterface
import com.bratelor.shopifymobileapp.ui.cart.giftCart.GiftCartDialog
import com.bratelor.shopifymobileapp.ui.checkout.CheckoutActivity
import com.bratelor.shopifymobileapp.ui.commons.BaseActivity
import com.bratelor.shopifymobileapp.ui.dashboard.DashboardActivity
import com.bratelor.shopifymobileapp.ui.dashboard.cart.CartAdapter
import com.bratelor.shopifymobileapp.ui.dashboard.cart.LogBaseDeliveryTypeAdapter
import com.bratelor.shopifymobileapp.ui.dashboard.cart.PropertiesAdapter
import com.bratelor.shopifymobileapp.ui.login.BottomSheetAdapter
import com.bratelor.shopifymobileapp.ui.login.LoginActivity
import com.bratelor.shopifymobileapp.ui.productDetail.ProductDetailActivity
import com.bratelor.shopifymobileapp.ui.thankYou.ThankYouActivity
import com.bratelor.shopifymobileapp.ui.webView.WebViewActivity
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.google.gson.internal.LinkedTreeMap
import com.google.gson.reflect.TypeToken
import com.shopify.buy3.Storefront.AttributeInput
import com.shopify.buy3.Storefront.CheckoutLineItemInput
import com.shopify.graphql.support.ID
import com.shopify.graphql.support.Input
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog
import java.lang.reflect.Type
import java.util.ArrayList
import java.util.HashMap
import java.util.Locale
import java.util.concurrent.Executors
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
import kotlin.jvm.internal.Ref
import com.bratelor.shopifymobileapp.ui.cart.checkVariantsAvailableOrNot as checkVariantsAvailableCoroutine
import com.bratelor.shopifymobileapp.ui.cart.sendLatestProductToAbandonedCart as sendLatestProductToAbandonedCartInternal

/**
 * Holds all cart-screen state in mutable fields that its own methods and the companion helpers
 * share. Most fields are filled in a fixed order: first by onCreate, then by the cart observer,
 * then by view-model replies. A method that reads a field must therefore run only after the method
 * that sets it.
 */
class ShoppingCartActivity : BaseActivity() {

    /**
     * Static forwarders and response handlers. Each private handler takes the activity explicitly
     * and works on its fields, so none of them holds state of its own.
     */
    companion object {
        /**
         * Points to the last instance that ran onCreate. onDestroy clears it only while it still
         * points to the instance being destroyed, so a newer instance that replaced it stays
         * reachable.
         */
        var cartActivity: ShoppingCartActivity? = null

        /**
         * Public entry points that pass their arguments straight to the activity's private
         * handlers. A reply delivered here is handled the same way as one arriving through the
         * checkoutGenerateResponse observer.
         */
        @JvmStatic
        fun forwardCheckOutResponse(
            activity: ShoppingCartActivity,
            response: CheckOutResponse
        ) {
            onCheckoutGenerateResponse(activity, response)
        }

        /**
         * Same handling as the logBaseResponse observer: builds the delivery options from the slot
         * setup.
         */
        @JvmStatic
        fun forwardLogBaseSlotsResponse(
            activity: ShoppingCartActivity,
            response: LogBaseSlotsResponse
        ) {
            activity.onLogBaseSlotsResponse(response)
        }

        /**
         * Same path as tapping the free-gift banner: rebuilds the offers and opens the gift
         * dialog.
         */
        @JvmStatic
        fun forwardViewClick(activity: ShoppingCartActivity, view: View) {
            activity.giftButtonClicked(view)
        }

        /**
         * The view is not read; a toolbar click behaves exactly like back.
         */
        @JvmStatic
        fun forwardToolbarClick(activity: ShoppingCartActivity, view: View) {
            activity.onBackPressed()
        }

        /**
         * Requires cartData to be initialised when the list is not
         * empty. Otherwise a lateinit access throws.
         */
        private fun updateCartVisibility(activity: ShoppingCartActivity) {
            // Non-empty cart: shows the list, the totals and checkout, then rebuilds everything
            // derived from the rows. Notes are only made visible here and are never hidden in this
            // branch; initViews already hid them when isCartNotes is false.
            if (activity.cartProductList.isNotEmpty()) {
                activity.binding.rvCartList.beVisible()
                activity.binding.cartInfoLayout.beVisible()
                activity.binding.layoutPlaceHolder.mainLayout.beGone()
                activity.binding.btnCheckout.beVisible()
                if (activity.cartData.isCartNotes) {
                    activity.binding.layoutNotes.beVisible()
                }
                if (activity.cartData.isTermCondition) {
                    activity.binding.cbTerms.beVisible()
                    activity.setUpTermsAndConditions(activity.cartData)
                } else {
                    activity.binding.cbTerms.beGone()
                }
                // setUpCartData rebuilds the adapter and the totals. prepareCheckoutBody refreshes
                // checkoutModel for the subscription checkout. getCartDetails asks the discount
                // service for per-line discounts, and its reply lands in applyCartDiscounts.
                activity.setUpCartData()
                activity.prepareCheckoutBody()
                activity.getCartDetails()
                // Slots are requested only while logBaseSlots is null or empty. Once a reply
                // brings a non-empty list, later cart changes skip the request. A null reply, or
                // an empty slot list, makes every later cart change ask again.
                if (activity.logBaseSlots.isNullOrEmpty()) activity.getLogBaseSlots()
            } else {
                // Empty cart: shows the placeholder and hides every cart section, including the
                // gift banner, the LogBase slots, the notes and the discount field.
                activity.binding.layoutPlaceHolder.mainLayout.beVisible()
                activity.binding.btnCheckout.beGone()
                activity.binding.cbTerms.beGone()
                activity.binding.rvCartList.beGone()
                activity.binding.cartInfoLayout.beGone()
                activity.binding.btnCheckout.beGone()
                activity.binding.ivBanner.beGone()
                activity.binding.cbTerms.beGone()
                activity.binding.logBaseLayout.beGone()
                activity.binding.layoutNotes.beGone()
                activity.binding.layoutDiscount.beGone()
            }
        }

        /**
         * Handles the discount service reply. It copies per-line discount data onto the matching
         * cart rows, then recomputes the subtotal, discount and payable amount shown on screen.
         * Amounts arrive as strings with comma thousands separators, which are stripped before
         * parsing; for example "1,250.50" becomes 1250.5. A string that still is not numeric after
         * that throws NumberFormatException.
         */
        private fun applyCartDiscounts(
            activity: ShoppingCartActivity,
            response: GetCartDetailsResponse?
        ) {
            // Hides the loader that getCartDetails showed before sending the request.
            activity.loader.hide()
            response?.let {
                // Any discounted line marks the cart as having a volume discount. onViewClicked
                // reads this flag to decide whether a draft order is needed.
                activity.isAnyItemWithVD = !it?.discounts?.cart?.items.isNullOrEmpty()
                // A line matches a row when its key equals the row's database mainId, which
                // getCartDetails sent as the key. Its variantId must also equal the last path
                // segment of the row's decoded variant ID. For example, a decoded ID ending in
                // "/123" matches variantId "123".
                it?.discounts?.cart?.items?.let { items ->
                    items.forEachIndexed { i, line ->
                        activity.cartProductList.filter { cartData ->
                            cartData.mainId.toString() == line.key && cartData.proVariantId.decode()
                                .split("/")
                                .last() == line.variantId
                        }
                            .forEach { cartData ->
                                cartData.discountMessage = line.discountMessage
                                // A missing amount becomes 0.0 on the row instead of keeping its
                                // earlier value.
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
                    // Rebuilding the adapter makes the rows show the new discount fields. It also
                    // reruns setUpTotalPrice, which resets tvTotal, tvPayableTotal and
                    // finalPayablePrice. The discount totals below must therefore come after this
                    // call, or they would be overwritten.
                    activity.setUpCartData()
                }

                // The discount rows start hidden and are shown again only when a positive total
                // discount is found below.
                activity.binding.labelDiscount.beGone()
                activity.binding.tvDiscount.beGone()
                response.discounts?.originalPriceTotal?.let {
                    var cartSubtotal = 0.0
                    var withDiscount = 0.0
                    // An empty subtotal string leaves cartSubtotal at 0.0 and keeps the totals
                    // that setUpTotalPrice wrote.
                    if (it!= ""){
                        cartSubtotal = it.replace(",", "").toDouble()
                        activity.binding.tvTotal.text = BaseApplication.getFormattedPrice(it)
                        activity.binding.tvPayableTotal.text = BaseApplication.getFormattedPrice(it)
                    }
                    activity.totalDiscount = 0.0
                    // withDiscount1 is the service's own discount amount. cartDiscount adds the
                    // gap between the original and discounted totals when they differ. Example:
                    // original "100.00", discounted "90.00" and withDiscount "5" give 5 + (100 −
                    // 90) = 15 as the total discount.
                    val withDiscount1 = response.discounts?.withDiscount?.replace(",","")?.toDouble() ?: 0.0
                    val cartDiscount = response.discounts?.discountedPriceTotal?.let { discountedPriceTotal ->
                        return@let if (discountedPriceTotal != it) {
                            cartSubtotal - discountedPriceTotal.replace(",", "").toDouble()
                        } else {
                            0.0
                        }
                    } ?: 0.0
                    withDiscount =  withDiscount1 + cartDiscount
                    activity.totalDiscount = withDiscount

                    // Payable amount is subtotal minus discount; with the example above that is
                    // 100 − 15 = 85. With no discount, finalPayablePrice keeps the value from
                    // setUpTotalPrice, which includes the property prices.
                    if (activity.totalDiscount > 0.0) {
                        activity.binding.tvPayableTotal.text = BaseApplication.getFormattedPrice(((cartSubtotal - activity.totalDiscount).toString()))
                        activity.binding.tvDiscount.text = BaseApplication.getFormattedPrice(activity.totalDiscount.toString())
                        activity.binding.labelDiscount.beVisible()
                        activity.binding.tvDiscount.beVisible()
                        activity.finalPayablePrice =
                            (cartSubtotal - activity.totalDiscount)
                    }
                }
                // layoutDiscount follows the service's discountShow flag. A reply without a
                // discounts object leaves the field as it was.
                response.discounts?.let {
                    if (it.discountShow) {
                        activity.binding.layoutDiscount.beVisible()
                    } else {
                        activity.binding.layoutDiscount.beGone()
                    }
                }
            }
        }

        /**
         * Second step of the logged-in storefront checkout. Once the user's email is attached to
         * the checkout, it opens CheckoutActivity with the checkout ID, the typed note, the
         * abandoned-cart flag and the LogBase details. When the reply carries user errors, the
         * first non-empty message is shown instead and the flow stops there.
         */
        private fun onEmailUpdateResponse(
            activity: ShoppingCartActivity, response: CheckOutResponse?
        ) {
            activity.loader.hide()
            response?.let {
                if (!it.data?.checkoutEmailUpdate?.userErrors.isNullOrEmpty()) {
                    it.data?.checkoutEmailUpdate?.userErrors?.get(0)?.message?.let { msg ->
                        if (msg.isNotEmpty()) {
                            SnackbarHelper.showSnackbar(activity.binding.mainLayout, msg, 0, "make(this, message, length)")
                        }
                    }
                    return
                }
                // A reply with neither errors nor a checkout ID does nothing beyond hiding the
                // loader.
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

        /**
         * Handles the subscription-checkout status that checkCheckoutComplete requests on return
         * from the web view. The thank-you screen opens only when the checkout reports both a
         * completion time and an external checkout ID; otherwise the user stays on the cart.
         */
        private fun onRechargeResponse(
            activity: ShoppingCartActivity,
            response: RechargeResponseModel?
        ) {
            activity.loader.hide()
            response?.let {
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

        /**
         * First step of the storefront checkout started by generateCheckOutURL. With a stored
         * access token it chains to updateUserEmail, whose reply continues in
         * onEmailUpdateResponse. Guests go straight to CheckoutActivity with the checkout ID. The
         * first non-empty user error is shown and stops the flow.
         */
        private fun onCheckoutGenerateResponse(
            activity: ShoppingCartActivity, response: CheckOutResponse?
        ) {
            activity.loader.hide(

            )
            response?.let {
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
                        activity.updateUserEmail(ID(cId))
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

        /**
         * Validates the cart before checkout and starts the matching checkout flow.
         *
         * @param activity
         * @param view
         */
        private fun onViewClicked(activity: ShoppingCartActivity, view: View) {
            // The checks run in a fixed order and the first failure returns: terms, connection,
            // minimum cart amount, quantity and weight, per-product minimums, then the LogBase
            // slot and details. Only after all of them pass is a route picked: a draft order for
            // product options or volume discounts, the subscription checkout, or checkoutURL.
            with(activity) {

                /* agree terms and conditions */
                if (!isTermsAccepted()) return
                // Empty messages are not shown, but the failed check still blocks checkout.
                fun showError(message: String) {
                    if (message.isNotEmpty())
                        Snackbar.make(binding.mainLayout, message, Snackbar.LENGTH_LONG).show()
                }

                /* check internet connections before placing order */
                if (!Utils.checkConnection(activity)) {
                    mLanguage?.noInternetConnection.let { if (!it.isNullOrEmpty()) showError(it) else null }
                    return
                }

                /* verify if carts order limits are enabled */
                if (AppFeatures.isOrderLimitsEnabled()) {

                    /* verify with cart order limits */
                    val cartLimits = mOrderLimits?.cartLimits
                    // The cart limits are compared with the totals from setUpTotalPrice.
                    // originalCartPrice includes property prices but no discounts. For example, a
                    // cart of 40.0 with minimumCartAmount "50" stops here and shows the message
                    // followed by the formatted 50.
                    cartLimits?.let {

                        /* verify minimum cart amount limit */
                        it.minimumCartAmount?.let { amount ->
                            if (originalCartPrice < amount.toDouble()) {
                                mLanguage?.minimumCartAmount.let { msg ->
                                    if (!msg.isNullOrEmpty())
                                        showError(
                                            msg + " " + BaseApplication.getFormattedPrice(amount)
                                        )
                                }
                                return
                            }
                        }

                        /* verify minimum cart quantity limit */
                        it.minimumCartQuantity?.let { quantity ->
                            if (originalCartQuantity < quantity.toInt()) {
                                // Quantity counts every unit across all rows, free-gift rows
                                // included. For example, rows of 2 and 1 give 3, which fails a
                                // minimum of 4.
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
                                // Weight sums productWeight × quantity over the rows, and rows
                                // with a null weight add nothing. The message shows the limit as a
                                // Double followed by the domain's weightUnit.
                                mLanguage?.minimumCartWeight.let { msg ->
                                    if (!msg.isNullOrEmpty())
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
                        // A null minimum becomes 0 and can never block. The limit's product ID is
                        // encoded into the same form that cartProductList stores, so the
                        // quantities of all variants of that product are summed. For example, a
                        // limit of 3 with two variants at 1 each gives 2, which blocks checkout.
                        val limitQuantity = it.minimumProductQuantity?.toInt() ?: 0
                        val productName = it.products?.title
                        val productId = it.products?.id?.let { id -> encode(id) }

                        val cartProducts =
                            cartProductList.filter { product -> product.productId == productId }
                        // Limits for products that are not in the cart are skipped.
                        if (cartProducts.isNotEmpty()) {

                            val productQuantitiesSum =
                                cartProducts.map { product -> product.productQuantity }.sum()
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

                // A row counts as having priced product options unless its propertiesPrice is
                // null, empty, or a zero written as "0", "0.0" or "0.00". Any other spelling of
                // zero counts as priced.
                var isAnyItemWithProductOptionPrice = false
                cartProductList.forEach {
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
                    // The slot and details checks apply only while the LogBase section is on
                    // screen. layoutSlot is hidden by the delivery-type adapter callback when
                    // standard shipping is picked, so that choice needs no slot.
                    if (isVisible(binding.logBaseLayout)) {
                        if (isVisible(binding.layoutSlot)) {
                            /* Verify Order slot is empty or not before proceed to order*/
                            if (binding.etPickupSlot.text.toString().trim() == "") {
                                showError("Select an order slot to proceed")
                                return
                            }
                        }
                        // Additional details block checkout only when the slot setup marks them
                        // both enabled and required.
                        if (isAdditionalDetailsEnabled) {
                            if (isAdditionalDetailsRequired) {
                                /* Verify Additional Details is empty or not before proceed to order*/
                                if (binding.etAdditionalDetails.text.toString().trim() == "") {
                                    showError("Additional Details cannot be empty")
                                    return
                                }
                            }
                        }
                        // These values travel to CheckoutActivity as the logBase extra and are
                        // read back in createDraftOrderRequestBody and generateCheckOutURL. They
                        // must be stored here, before either route runs.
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
                        // Without a delivery-type adapter (no options were built), the generic
                        // label is used. Otherwise the selected option maps to its label, with
                        // position 0 when none is set.
                        val logBaseFulfillment = when {
                            deliveryTypeAdapter == null -> "Pickup / Delivery"
                            else -> {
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

                    // The first enabled feature combination in this chain wins. A branch that does
                    // not start a draft order falls through to checkoutURL, not to a later branch.
                    // So when product options or volume discounts are enabled, the subscription
                    // branch is never reached. The body is built first so that it captures the
                    // current note, discount code and LogBase map.
                    val draftOrderRequestBody = createDraftOrderRequestBody()
                    // A draft order is needed only when some row has options or a volume discount,
                    // and there is either a priced option or a positive total discount.
                    if (isAnyItemWithPO || isAnyItemWithVD) {

                        if (isAnyItemWithProductOptionPrice || totalDiscount > 0) {

                            // Guests may proceed unless the account setting is "required". In that
                            // case a missing token sends the user to login, and nothing else
                            // happens on this tap.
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
                            // Returns after any draft-order request or login redirect so that
                            // checkoutURL does not also run.
                            return
                        }
                    }
                }

                /* Volume discount domain feature enabled */
                else if (AppFeatures.isVolumeDiscountEnabled()) {

                    // Volume discounts only: the same rules as above, but the trigger is
                    // isAnyItemWithVD alone, and the request goes to the VD service.
                    val draftOrderRequestBody = createDraftOrderRequestBody()
                    if (isAnyItemWithVD) {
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

                    // Product options only: the request goes to the PO service, and a draft order
                    // is created only for a priced option; totalDiscount is not considered.
                    val draftOrderRequestBody = createDraftOrderRequestBody()
                    if (isAnyItemWithPO) {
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

                    // When the recharge feature is enabled, this flag makes onResume request the
                    // subscription checkout status once the user comes back.
                    loader.show()
                    isReturnFromWebCheckout = true
                    val reChargeRestClient =
                        RestClient(activity, "https://api.rechargeapps.com/")
                    // Sends checkoutModel, which prepareCheckoutBody built on the last non-empty
                    // cart update. The reply opens openRechargeCheckout.
                    mViewModel.doRechargeCheckout(
                        reChargeRestClient.apiService,
                        checkoutModel,
                        AppFeatures.rechargeKey
                    )
                    return
                }

                /*checkout*/
                checkoutURL()

            }
        }
    }

    /**
     * Localized UI strings. Most labels keep their layout defaults when a string is null, and most
     * error messages are skipped when theirs is empty.
     */
    var mLanguage: AppLanguage? = BaseApplication.language
    /**
     * Cart and per-product minimums that onViewClicked checks when order limits are enabled.
     */
    private var mOrderLimits: AppOrderLimits? = BaseApplication.orderLimits
    private var poDialog: Dialog? = null
    // Set before opening the web checkout; checked when the activity resumes
    private var isReturnFromWebCheckout: Boolean = false
    /**
     * Replaced on every setUpCartData call, so notifyItemChanged always reaches the adapter that
     * is currently attached.
     */
    private lateinit var cartAdapter: CartAdapter
    /**
     * Set by prepareCheckoutBody on each non-empty cart update; only the subscription checkout
     * sends it.
     */
    private lateinit var checkoutModel: CheckoutRequest
    /**
     * Cart section config; it must be non-null when initViews runs, because cart!! throws
     * otherwise.
     */
    private var cart = BaseApplication.cart
    /**
     * Set once by initViews, either from the first configured cart section or from an
     * AppSectionData with default values.
     */
    private lateinit var cartData: AppSectionData
    /**
     * In-memory cart rows. Each database emission clears and refills this list; insertProduct also
     * appends to it directly, ahead of its database write.
     */
    var cartProductList: ArrayList<CartModel> = ArrayList()
    /**
     * Cleared and rebuilt on every generateCheckOutURL call, so a repeated tap does not resend
     * earlier line items.
     */
    private var checkoutLineItemInputList: MutableList<CheckoutLineItemInput> = ArrayList()
    /**
     * Android ID, read in initComponent and sent as the device_id checkout attribute.
     */
    private var deviceId = ""
    private var mAppButton: AppButton? = BaseApplication.appButton
    /**
     * These three totals come from setUpTotalPrice: units, undiscounted price including property
     * prices, and weight. Only the order-limit checks read them, together with the draft-order
     * body, which reads originalCartPrice.
     */
    private var originalCartQuantity: Int = 0
    private var originalCartPrice: Double = 0.0
    private var originalCartWeight: Double = 0.0
    /**
     * Offers from the app settings. When this is null or empty, createFreeGiftArray hides the
     * banner and builds nothing.
     */
    private var giftMotivator: ArrayList<FreeProductMotivator>? = BaseApplication.getGiftMotivator()
    /**
     * The offers that apply to this cart, rebuilt by createFreeGiftArray. Each free gift carries
     * isChecked and isInCart flags; the list is handed to the gift dialog, and addToCartFreeGift
     * applies the flags to the cart.
     */
    var freeGiftMotivators: ArrayList<FreeGiftMotivator> = ArrayList()
    var isClickPlusOrMinus: Boolean = false
    var giftDialog: GiftCartDialog? = null
    /**
     * Read from the launching intent. When true, a completed draft order also reports an
     * abandoned-cart conversion.
     */
    private var isAbandonedCart = false
    /**
     * Client for the shop's own domain, built in initComponent only when a domain is known.
     */
    var adminService: RestInterface? = null
    lateinit var binding: ActivityShoppingCartBinding
    /**
     * Discount-code hint from the general settings object; initViews uses it, or an English
     * default when it is null.
     */
    private var couponCodeTitle: String? = null
    var dateDialog: DatePickerDialog? = null
    var deliveryTypeAdapter: LogBaseDeliveryTypeAdapter? = null
    /**
     * Amount reported to the sale, conversion and purchase analytics. setUpTotalPrice sets it to
     * the undiscounted total, and applyCartDiscounts lowers it when a positive discount applies.
     */
    private var finalPayablePrice: Double = 0.0
    lateinit var firebaseAnalytics: FirebaseAnalytics
    /**
     * Both additional-details flags come from the slot setup reply; onViewClicked and
     * generateCheckOutURL read them.
     */
    private var isAdditionalDetailsEnabled = false
    private var isAdditionalDetailsRequired = false
    /**
     * Set by getCartData when any row has properties that are not null, empty or "{}".
     */
    private var isAnyItemWithPO = false
    /**
     * Set by applyCartDiscounts when the discount service returns any discounted line.
     */
    private var isAnyItemWithVD = false
    /**
     * The date flag is set when separate slot lists arrive, and the time flag when a time-slot
     * list is offered. Together they decide whether due date and time attributes are sent.
     */
    private var isLogBaseDateEnabled = false
    private var isLogBaseTimeEnabled = false
    private var isSeparateSettingsEnabled = false
    /**
     * True when any row is a subscription; it selects the subscription checkout when no
     * draft-order feature is enabled.
     */
    private var isSubscribeProductAdded = false
    /**
     * The last slot list received; updateCartVisibility requests slots again only while this is
     * null or empty.
     */
    var logBaseSlots: ArrayList<LogBaseSlots>? = null
    /**
     * Built in initComponent; checkCheckoutComplete sends its status request through it.
     */
    private lateinit var rechargeService: RestInterface
    /**
     * Total discount from the last discount reply, reset to 0.0 at the start of each calculation.
     * A positive value can require a draft order.
     */
    private var totalDiscount: Double = 0.0
    /**
     * Cart total as returned by BaseApplication.getPrice; createFreeGiftArray compares it with
     * each offer's minimumAmount. getCartDetails declares a local of the same name that holds
     * minor units.
     */
    private var totalPrice: Double = 0.0
    /**
     * Set from a draft-order reply with a valid URL; getStatusOfAnOrder looks up this ID when the
     * user returns from the web checkout.
     */
    private var draftOrderId = ""
    /**
     * Holds "required", "disabled" or "optional" once initComponent has run.
     */
    private var userAccount: String? = null
    /**
     * Raw slot setting from the setup reply. Only "yes" and "no" build delivery options; any other
     * value, including empty, builds none.
     */
    private var slotOptional = ""
    /**
     * The chosen slot date and time, sent as order attributes when a slot flag is on.
     */
    var logBaseDate: String? = null
    var logBaseTime: String? = null
    /**
     * The slots split by type "pickup" and "delivery", filled only when separate settings are
     * enabled.
     */
    var pickupSlots = ArrayList<LogBaseSlots>()
    var deliverySlots = ArrayList<LogBaseSlots>()
    /**
     * Options shown in rvDeliveryType in the order that onLogBaseSlotsResponse built them; adapter
     * positions index into this list.
     */
    private var deliveryTypeOptions = ArrayList<LogBaseDeliveryOptionsMenu>()
    /**
     * Filled by onViewClicked and passed as the logBase extra. createDraftOrderRequestBody and
     * generateCheckOutURL read its keys back, so the key names must match in all three places.
     */
    private var logBaseDetailsMap = HashMap<String, Any?>()
    /**
     * Lets addToCartFreeGift run only on the first setUpTotalPrice pass; later passes run only
     * removeBaseOnCartProduct.
     */
    private var observerFirstTime = true

    /**
     * Progress dialog bound to this activity. Each request shows it, and each response or error
     * handler hides it.
     */
    val loader: ProgressUtil by inject { parametersOf(this) }
    /**
     * Its LiveData outputs are observed in listenToViewModel.
     */
    private val mViewModel: ShoppingCartViewModel by viewModel()
    /**
     * Holds the access token, user ID, email and customer tags that the checkout and request
     * bodies read.
     */
    val preference: SharedPreferences by inject()

    /**
     * Cart storage; its LiveData of all rows drives getCartData, and the insert, update and delete
     * helpers write through it.
     */
    val database: CartContract by inject()
    /**
     * Reports one cart row as an abandoned-cart tag on the IO dispatcher; nothing is sent offline.
     * The scope is not tied to the activity's lifecycle, so the request can outlive the screen.
     */
    fun callAbandonedCartAPI(abandonedCartModel: CartModel) {
        if (Utils.checkConnection(this)) {
            CoroutineScope(Dispatchers.IO).launch {
                mViewModel.sendAbandonedCartTags(RestClient(
                    this@ShoppingCartActivity,
                    resources.getString(R.string.BASE_URL)
                ).apiService, BaseApplication.appEmblem,
                    getAbandonedCartBody(abandonedCartModel) )
            }
        }
    }

    /**
     * Reports finalPayablePrice as an abandoned-cart conversion. The body is built on the caller's
     * thread before the launch. An HTTP error sends its code and body to sendErrorData; a thrown
     * exception sends an empty code and message.
     */
    private fun callAbandonedCartConversionAPI() {
        val abandonedCartConversionBody :AbandonedCartConversionBody =getAbandonedCartConversionBody()
        CoroutineScope(Dispatchers.IO).launch {
            runCatching {
                RestClient(
                    this@ShoppingCartActivity,
                    resources.getString(R.string.BASE_URL)
                ).apiService.callAbandonedCartConversionApi( abandonedCartConversionBody )
            }.onSuccess { response ->
                if (!response.isSuccessful) {
                    BaseApplication.sendErrorData(
                        "callAbandonedCartConversionAPI",
                        Gson().toJson( abandonedCartConversionBody),
                        response.code().toString(), Gson().toJson(response.body()) ?: "",
                        preference
                    )
                }

            }.onFailure {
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
     * Reports a quantity change with a body from Utils.getCartPerformRequestBody. Unlike the sale
     * and conversion calls, a thrown exception's message is included in the error report.
     */
    fun callCartPerformApi(totalItemQuantity:Int){
        CoroutineScope(Dispatchers.IO).launch {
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
     * Sends a tag with empty product fields and no timestamp for this device;
     * onDraftOrderStatusResponse calls it once an order completes.
     */
    fun callRemoveAbandonedCartProductAPI() {
        if (Utils.checkConnection(this)) {
            CoroutineScope(Dispatchers.IO).launch {
                mViewModel.sendAbandonedCartTags(RestClient(
                    this@ShoppingCartActivity,
                    resources.getString(R.string.BASE_URL)
                ).apiService, BaseApplication.appEmblem,
                    getRemoveAbandonedCartBody() )
            }
        }
    }


    /**
     * Reports the completed sale: each row's numeric IDs and raw productPrice string, with
     * finalPayablePrice as the total. Failures are only passed to sendErrorData.
     */
    private fun callSaleProductApi() {
        val saleRequestBody :SaleRequestBody =getSaleRequestBody()
        CoroutineScope(Dispatchers.IO).launch {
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
     * Shows the loader and runs the imported availability coroutine with the requested quantity on
     * the IO dispatcher. Offline, the tap does nothing and the quantity stays the same.
     */
    private fun checkVariantsAvailableOrNot(productVariantId: String,  selectedPosition: Int,  productQuantity: Int) {
        if (Utils.checkConnection(this)) {
            loader.show()
            CoroutineScope(Dispatchers.IO).launch {
                checkVariantsAvailableCoroutine( productVariantId,selectedPosition,productQuantity )
            }
        }
    }

    /**
     * Builds the storefront checkoutCreate request. Free gifts stored as JSON on each row become
     * their own line items, placed ahead of their base row, and the device, source and LogBase
     * details become checkout attributes. It does nothing without a storefront token or when
     * offline. The reply arrives in onCheckoutGenerateResponse.
     */
    private fun generateCheckOutURL() {
        if (BaseApplication.credential?.storefrontAccessToken == null) {
            return
        }
        when (Utils.checkConnection(this)) {
            true -> {
                val cartModels = ArrayList<CartModel>()
                for (cartModel in cartProductList) {

                    // Free gifts are stored as JSON on the cart item and sent as their own line items
                    if (cartModel.freeGift != null) {

                        // Each entry of the gift JSON parses into a CartModel and is sent with its
                        // own quantity and variant ID.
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

                    // Due date and time are sent only when the slot field is visible and a slot
                    // flag is on. The plain and translated keys carry the same value.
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

                    // Additional details are attached only when enabled and the trimmed text is
                    // not empty.
                    if (isAdditionalDetailsEnabled) {
                        if (binding.etAdditionalDetails.text.toString().trim() != "") {
                            attributeInputList.add(
                                AttributeInput(
                                    "Order Additional Details",
                                    binding.etAdditionalDetails.text.toString().trim()
                                )
                            )
                        }
                    }

                    // The fulfillment label that onViewClicked stored on the last checkout tap.
                    val logBaseFulfillmentValue =
                        logBaseDetailsMap["logBaseFulfillment"]?.toString()
                    attributeInputList.add(
                        AttributeInput(
                            "Order Fulfillment Type",
                            logBaseFulfillmentValue
                        )

                    )
                }


                checkoutLineItemInputList.clear()
                for (cartModel in cartModels) {

                    val lineItemInput = CheckoutLineItemInput(
                        cartModel.productQuantity, ID(cartModel.proVariantId)
                    )
                    // Each row's properties JSON becomes custom attributes, with every value
                    // converted by toString; for example {"Size":"L"} adds Size = L. Gson reads
                    // untyped JSON numbers as Double, so a value of 2 is sent as "2.0".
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

                // The storefront token was checked at the top, so the !! below holds unless the
                // credential changes meanwhile. GRAPH_QL_BASE_URL must also be set.
                val checkoutQuery = GraphQLQuery.createCheckout(
                    checkoutLineItemInputList,
                    attributeInputList
                )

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
            else -> {}
        }
    }

    /**
     * Runs removeProductFromCart for the row on a global IO coroutine. cartProductList is not
     * changed directly here. The position parameter keeps the signature that the adapter callback
     * expects.
     */
    private fun onRemoveProduct(cartModel: CartModel, position: Int = -1) {
        GlobalScope.launch(Dispatchers.IO) {
            removeProductFromCart(cartModel)
        }

    }

    fun sendLatestProductToAbandonedCart() {
        CoroutineScope(Dispatchers.IO).launch {
            sendLatestProductToAbandonedCartInternal()
        }
    }

    /**
     * Handles a tap on the slot field and starts the date setup for the selected delivery type on
     * the IO dispatcher. With no adapter it goes straight to showDeliveryDateDialog. Standard
     * shipping only prints, since its slot field is hidden.
     */
    private fun setUpLogBaseRadioBar(view: View) {
        if (deliveryTypeAdapter == null) {
            CoroutineScope(Dispatchers.IO).launch {
                showDeliveryDateDialog()
            }
            return
        }

        val selectedOptionIndex = deliveryTypeAdapter?.selectedMenuPosition ?: 0

        when (deliveryTypeOptions[selectedOptionIndex]) {
            LogBaseDeliveryOptionsMenu.LocalDelivery -> {
                CoroutineScope(Dispatchers.IO).launch {
                    showDeliveryDateDialog()
                }
            }

            LogBaseDeliveryOptionsMenu.PickupOrLocalDelivery -> {
                CoroutineScope(Dispatchers.IO).launch {
                    LogBaseDateSetup(this@ShoppingCartActivity).setUp()
                }
            }

            LogBaseDeliveryOptionsMenu.StorePickup -> {
                CoroutineScope(Dispatchers.IO).launch {
                    PickupDateSetup(this@ShoppingCartActivity).setUp()
                }
            }

            else -> {
                print("Default")
            }
        }
    }

    /**
     * Shows the delivery-type chips only when options exist. The slot field's click listener is
     * set in both cases, so a tap with no options still reaches showDeliveryDateDialog.
     */
    private fun setUpLogBaseRadioBar() {
        if (deliveryTypeOptions.isEmpty()) {
            binding.rvDeliveryType.beGone()
        } else {
            binding.rvDeliveryType.beVisible()
            deliveryTypeAdapter = LogBaseDeliveryTypeAdapter(deliveryTypeOptions,
               LogBaseRadioBarListener(Ref.IntRef(), this)
            ) { position ->
                // The pickup slot is only needed for non-standard delivery types
                if (deliveryTypeOptions[position] == LogBaseDeliveryOptionsMenu.StandardShipping) {
                    binding.labelSlot.beGone()
                    binding.layoutSlot.beGone()
                } else {
                    binding.labelSlot.beVisible()
                    binding.layoutSlot.beVisible()
                }
            }
            binding.rvDeliveryType.adapter = deliveryTypeAdapter
            binding.rvDeliveryType.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        }
        binding.etPickupSlot.setOnClickListener { setUpLogBaseRadioBar(it) }
    }

    /**
     * Attaches the stored user email to a checkout through a GraphQL mutation; the parameter holds
     * the checkout ID that onCheckoutGenerateResponse passes in. The reply goes to
     * onEmailUpdateResponse. Offline, nothing is sent.
     */
    private fun updateUserEmail(userAccount: ID) {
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
                mViewModel.updateCheckoutEmail(
                    loginService,
                    BaseApplication.credential?.storefrontAccessToken!!, body
                )
            }
            else -> {}
        }
    }

    /**
     * Builds the cart JSON that the draft-order service expects. Amounts are in minor units (price
     * × 100), items are keyed by list index, and collections are keyed by numeric variant ID.
     * Example: price "12.50" at quantity 2 gives price "1250.0" and line price "2500.0". Cart
     * totals use originalCartPrice, so they include property prices while line prices do not.
     */
    private fun createDraftOrderRequestBody(): DraftOrderRequestBody {
        val items = HashMap<String, Any>()
        val collections = HashMap<Any, Any?>()

        cartProductList.forEachIndexed { index, cartDetailsModel ->
            val price = (cartDetailsModel.productPrice!!.toDouble()) * 100
            val totalPrice =
                (cartDetailsModel.productPrice?.toDouble()!! * cartDetailsModel.productQuantity) * 100
            val prop_json: String? = cartDetailsModel.properties
            val prop_json2: String? = cartDetailsModel.properties
            val mCartDetailsLineItem: CartItem = CartItem()
            // IDs are sent as the numeric last path segment of the decoded global ID.
            mCartDetailsLineItem.id =
                cartDetailsModel.proVariantId.decode().split("/").last()
            mCartDetailsLineItem.properties =
                Gson().fromJson(prop_json, object : TypeToken<HashMap<String, Any>>() {}.type)
            mCartDetailsLineItem.properties2 =
                Gson().fromJson(prop_json2, object : TypeToken<HashMap<String, Any>>() {}.type)
            mCartDetailsLineItem.quantity = cartDetailsModel.productQuantity.toString()
            mCartDetailsLineItem.variantId =
                cartDetailsModel.proVariantId.decode().split("/").last()
            mCartDetailsLineItem.title = cartDetailsModel.productTitle
            mCartDetailsLineItem.price = price.toString()
            mCartDetailsLineItem.originalPrice = price.toString()
            mCartDetailsLineItem.originalLinePrice = price.toString()
            mCartDetailsLineItem.discountedPrice = price.toString()
            mCartDetailsLineItem.linePrice = totalPrice.toString()
            mCartDetailsLineItem.originalLinePrice = totalPrice.toString()
            mCartDetailsLineItem.totalDiscount = "0"
            mCartDetailsLineItem.taxable = "true"
            mCartDetailsLineItem.productId =
                cartDetailsModel.productId?.decode()?.let { it.split("/").last() }
            // Here the key is the numeric product ID, while getCartDetails sends the database
            // mainId as the key.
            mCartDetailsLineItem.key =
                cartDetailsModel.productId?.decode()?.let { it.split("/").last() }
            mCartDetailsLineItem.productHasOnlyDefaultVariant = "false"
            mCartDetailsLineItem.giftCard = "false"
            mCartDetailsLineItem.finalPrice = price.toString()
            mCartDetailsLineItem.finalLinePrice = totalPrice.toString()
            mCartDetailsLineItem.productTitle = cartDetailsModel.productTitle
            mCartDetailsLineItem.variantTitle = cartDetailsModel.proVariantTitle
            mCartDetailsLineItem.variantOptions = null
            mCartDetailsLineItem.optionsWithValues = null
            mCartDetailsLineItem.lineLevelTotalDiscount = "0"
            items[index.toString()] = mCartDetailsLineItem
            val collectionValue = cartDetailsModel.collections
            // collections holds a JSON array of strings; a row without it adds no collection
            // entry.
            if (collectionValue != null && collectionValue.isNotEmpty()) {
                val id = cartDetailsModel.proVariantId.decode().split("/").last()
                val mCollection: Array<String> = Gson().fromJson(cartDetailsModel.collections, Array<String>::class.java)
                collections[id] = mCollection
            }
        }
        val cartDetailCustomer = CartDetailsCustomer()
        // The customer ID is set only when logged in, and convertBase64toID must then return a
        // non-null value.
        if (preference.isLoggedIn()) {
            val userId = Utils.convertBase64toID(preference.getUserId())
            cartDetailCustomer.id = userId!!
        }
        val cartDetails = CartDetails()
        cartDetails.note = binding.etNotes.text.toString()
        cartDetails.originalTotalPrice = (originalCartPrice * 100).toString()
        cartDetails.totalPrice = (originalCartPrice * 100).toString()
        cartDetails.totalDiscount = "0"
        cartDetails.totalWeight = "0"
        cartDetails.itemCount = cartProductList.size.toString()
        cartDetails.items = items
        cartDetails.requiresShipping = "true"
        cartDetails.currency = "{{amount}}"
        cartDetails.itemsSubtotalPrice = (originalCartPrice * 100).toString()
        // LogBase attributes come from logBaseDetailsMap, so they reflect the values stored on
        // this checkout tap; a missing key becomes false or "".
        if (AppFeatures.isLogBaseEnabled()) {
            if (binding.logBaseLayout.isVisible()) {
                val logBaseMap = HashMap<String, Any>()
                val isAdditionalDetailsEnabled = logBaseDetailsMap["isAdditionalDetailsEnabled"] as Boolean? ?: false
                val isLogBaseDateEnabled = logBaseDetailsMap["isLogBaseDateEnabled"] as Boolean? ?: false
                val isLogBaseTimeEnabled = logBaseDetailsMap["isLogBaseTimeEnabled"] as Boolean? ?: false
                val mLogAdditionalDetails = logBaseDetailsMap["logBaseAdditionalDetails"] as String? ?: ""
                val mLogFulfillment = logBaseDetailsMap["logBaseFulfillment"] as String? ?: ""
                val mLogDate = logBaseDetailsMap["logBaseDate"] as String? ?: ""
                val mLogTime = logBaseDetailsMap["logBaseTime"] as String? ?: ""
                if (isLogBaseDateEnabled || isLogBaseTimeEnabled) {
                    logBaseMap["Order Due Date"] = mLogDate
                    logBaseMap["Translated Order Due Date"] = mLogDate
                    logBaseMap["Order Due Time"] = mLogTime
                    logBaseMap["Translated Order Due Time"] = mLogTime
                }
                if (isAdditionalDetailsEnabled && mLogAdditionalDetails != "") {
                    logBaseMap["Order Additional Details"] = mLogAdditionalDetails
                }
                logBaseMap["Order Fulfillment Type"] = mLogFulfillment
                cartDetails.attributes = logBaseMap
            }
        }
        val cartData = CartData()
        cartData.shopSlug = BaseApplication.STORE_NAME
        cartData.storeId = BaseApplication.DEV_URL
        cartData.moneyFormat = "{{amount}}"
        cartData.cart = cartDetails
        cartData.product = ""
        cartData.productCollections = ""
        cartData.productVariants = ""
        cartData.productId = ""
        cartData.customer = cartDetailCustomer
        cartData.productOption = if (AppFeatures.isProductOptionsEnabled()) "true" else "false"
        cartData.volumeDiscount = if (AppFeatures.isVolumeDiscountEnabled()) "true" else "false"
        cartData.cartCollections = collections

        // The outer body repeats the collections and store ID and adds the comma-joined customer
        // tags and the typed discount code.
        val order = DraftOrderRequestBody()
        order.cartCollections = collections
        order.customerTags = preference.getTags().joinToString(",")
        order.storeId = BaseApplication.DEV_URL
        order.discountCode = binding.etDiscount.text.toString()
        order.cartJson = cartData
        return order
    }

    /**
     * Applies the gift choices in freeGiftMotivators to the cart. Gifts that are in the cart but
     * unchecked, and not auto-added, are removed. For product offers they are dropped from the
     * base row's freeGift JSON; for cart-total offers the standalone row is removed after the
     * loop. Gifts that are checked or auto-added but not yet in the cart are added, either to the
     * base row's JSON or as a standalone free row.
     */
    internal fun addToCartFreeGift() {
        val cartProductsToRemove = arrayListOf<CartModel>()
        for (motivator in freeGiftMotivators) {
            motivator.freeGifts?.forEach { freeGift ->
                if (freeGift.isInCart && !freeGift.isChecked && !motivator.autoAdd) {
                    // Product offers keep their gifts inside the base row's freeGift JSON, so
                    // removing a gift rewrites that JSON and updates the base row.
                    if (motivator.offerType == "base_on_product") {
                        val mBaseProduct = cartProductList.filter { product ->
                            return@filter product.productId == motivator.productId?.encodeProductID()
                                    && product.proVariantId == motivator.variantId?.encodeVariantID()
                        }
                        if (mBaseProduct.isNotEmpty()) {
                            val mArrayListProducts = ArrayList<CartModel>()
                            if (!mBaseProduct[0].freeGift.isNullOrEmpty()) {
                                val list = Gson().fromJson(
                                    mBaseProduct[0].freeGift!!,
                                    object : TypeToken<ArrayList<CartModel>>() {}.type
                                ) as ArrayList<CartModel>
                                mArrayListProducts.addAll(list)
                                // Removal uses objects taken from the same parsed list, so every
                                // entry matching the gift's product and variant is dropped.
                                list.forEach {
                                    if (it.productId == freeGift.productId?.encodeProductID()
                                        && it.proVariantId == freeGift.variantId?.encodeVariantID()
                                    ) {
                                        mArrayListProducts.remove(it)
                                    }
                                }
                            }
                            mBaseProduct[0].freeGift = Gson().toJson(mArrayListProducts).toString()
                            updateProduct(mBaseProduct[0])
                        }
                    } else if (motivator.offerType == "base_on_cart_total") {
                        // Cart-total gifts are standalone rows flagged isFreeGift; they are
                        // matched on the gift's own product and variant.
                        val mBaseProduct = cartProductList.filter { product ->
                            return@filter product.productId == freeGift.productId?.encodeProductID()
                                    && product.proVariantId == freeGift.variantId?.encodeVariantID()
                                    && product.isFreeGift
                        }
                        if (mBaseProduct.isNotEmpty()) {
                            cartProductsToRemove.add(mBaseProduct[0])
                        }
                    }
                } else if ((freeGift.isChecked || motivator.autoAdd
                            || (motivator.freeProductsAddToCart == "all" && freeGift.isChecked))
                    && !freeGift.isInCart
                ) {
                    // Gift rows are free: price "0", weight 0 and quantity 1. Dummy gifts get an
                    // empty variant ID. variantTitle must be non-null, or this throws.
                    val mFreeGiftCartModel = CartModel().apply {
                        productTitle = freeGift.productTitle
                        productImage = freeGift.originalSrc
                        isFreeGift = true
                        freeGiftMainId = motivator.productId?.encodeProductID()
                        proVariantId = if (!freeGift.isDummy) freeGift.variantId?.encodeVariantID() ?: "" else ""
                        productPrice = "0"
                        proVariantTitle = freeGift.variantTitle!!
                        productWeight = 0.0
                        offerType = motivator.offerType
                        productId = freeGift.productId?.encodeProductID()
                        productQuantity = 1
                    }
                    // Non-cart-total gifts are appended to the base row's JSON only when that base
                    // row is in the cart; otherwise nothing is added.
                    if (motivator.offerType != "base_on_cart_total") {
                        val mBaseProduct = cartProductList.filter { product ->
                            product.productId == motivator.productId?.encodeProductID()
                                    && product.proVariantId == motivator.variantId?.encodeVariantID()
                        }
                        if (mBaseProduct.isNotEmpty()) {
                            var mArrayListProducts = ArrayList<CartModel>()
                            var isNewProduct = true
                            if (!mBaseProduct[0].freeGift.isNullOrEmpty()) {
                                mArrayListProducts = Gson().fromJson(
                                    mBaseProduct[0].freeGift!!,
                                    object : TypeToken<ArrayList<CartModel>>() {}.type
                                ) as ArrayList<CartModel>
                                mArrayListProducts.forEach {
                                    // The duplicate check uses contains on the product ID, so a
                                    // stored ID that contains the new one also counts as already
                                    // present.
                                    if (it.productId.contains(mFreeGiftCartModel.productId)
                                        && it.proVariantId == mFreeGiftCartModel.proVariantId
                                    ) {
                                        isNewProduct = false
                                    }
                                }
                            }
                            if (isNewProduct) {
                                mFreeGiftCartModel.freeGiftMainVariantId =
                                    motivator.variantId?.encodeVariantID()
                                mArrayListProducts.add(mFreeGiftCartModel)
                                mBaseProduct[0].freeGift = Gson().toJson(mArrayListProducts).toString()
                                updateProduct(mBaseProduct[0])
                            }
                        }
                    } else {
                        val mBaseProduct = cartProductList.filter { product ->
                            product.productId == freeGift.productId?.encodeProductID()
                                    && product.proVariantId == freeGift.variantId?.encodeVariantID()
                                    && product.isFreeGift
                        }
                        // A cart-total gift is inserted only when no free row with the same
                        // product and variant exists yet.
                        if (mBaseProduct.isEmpty()) {
                            insertProduct(mFreeGiftCartModel)
                        }
                    }
                }
            }
        }
        cartProductsToRemove.forEach { product ->
            onRemoveProduct(product)
        }
    }

    /**
     * Final checkout route. With a "required" account, a guest is sent to login. Otherwise a guest
     * opens CheckoutActivity directly with only the note and LogBase extras, and a logged-in user
     * gets a storefront checkout through generateCheckOutURL.
     */
    private fun checkoutURL() {
        if (userAccount == "required") {
            if (preference.getAccessToken() == "") {
                Utils.startNewActivity(
                    this, Intent(this, LoginActivity::class.java)
                        .putExtra("loginFrom", "cartActivity")
                )
            } else {
                if (Utils.checkConnection(this)) {
                    generateCheckOutURL()
                } else {
                    val message = mLanguage?.noInternetConnection
                    if (!message.isNullOrEmpty()) {
                        Snackbar.make(binding.mainLayout, message, Snackbar.LENGTH_LONG).show()
                    }
                }
            }
        } else {
            if (preference.getAccessToken() == "") {
                loader.hide()
                val intent = Intent(this, CheckoutActivity::class.java).apply {
                    putExtra("cartNote", binding.etNotes.text.toString())
                    putExtra("logBase", logBaseDetailsMap)
                }
                this.startActivity(intent)
            } else {
                if (Utils.checkConnection(this)) {
                    generateCheckOutURL()
                } else {
                    val message = mLanguage?.noInternetConnection
                    if (!message.isNullOrEmpty()) {
                        Snackbar.make(binding.mainLayout, message, Snackbar.LENGTH_LONG).show()
                    }
                }
            }
        }
    }

    /**
     * Asks the subscription service for the checkout status; onRechargeResponse handles the reply.
     * Without a recharge key nothing is requested.
     */
    private fun checkCheckoutComplete() {
        AppFeatures.rechargeKey?.let { rechargeKey ->
            loader.show()
            mViewModel.getRechargeResponse(rechargeService, rechargeKey)
        }
    }

    private fun checkInventoryExists(
        shopId: String, variantId: String, quantity: Int, productTitle: String,
        variantStockCount: Int, isCheckout: Int
    ) {
        GlobalScope.launch {
        }
    }

    /**
     * Rebuilds freeGiftMotivators from the configured offers and the current cart. A cart-total
     * offer qualifies when totalPrice ≥ minimumAmount, so a minimum of 50 qualifies at 50.0 but
     * not at 49.99. A product offer yields one entry per cart row whose variant is among the
     * offer's main-product variants. Each free variant then has its flags set from what is already
     * in the cart.
     */
    private fun createFreeGiftArray() {
        if (giftMotivator == null || giftMotivator?.isEmpty() == true) {
            binding.ivBanner.beGone()
            return
        }
        freeGiftMotivators.clear()
        val freeGiftList: ArrayList<FreeProductMotivator> = ArrayList()
        giftMotivator?.filter {
            it.offerType.equals("base_on_cart_total")
        }
            ?.forEach {
                if (totalPrice >= it.minimumAmount) {
                    freeGiftList.add(it)
                }
            }

        val productMotivators = giftMotivator?.filter {
            it.offerType.equals("base_on_product")
        }
        // single throws for rows that match no offer as well as for rows that match several. An
        // ordinary product without an offer therefore also reaches the catch and prints a stack
        // trace.
        cartProductList.forEach { cartItem ->
            try {
                // A cart product must match exactly one motivator, otherwise it is skipped
                productMotivators?.single {
                    it.mainProduct?.id.equals(cartItem.productId?.decodeShopifyId())
                }?.let { item ->
                    item.mainProduct?.variants?.forEach {
                        // Only the row's own variant is copied into the new main product, so the
                        // entry describes exactly one base variant.
                        if (it.id.equals(cartItem.proVariantId.decodeShopifyId())) {
                            val freeProductMain = FreeProductMain()
                            freeProductMain.id = item.mainProduct?.id
                            freeProductMain.image = item.mainProduct?.image
                            freeProductMain.title = item.mainProduct?.title
                            freeProductMain.handle = item.mainProduct?.handle
                            freeProductMain.variants.add(it)

                            val freeGiftMotivatorVariant = FreeProductMotivator()
                            freeGiftMotivatorVariant.mainProduct = freeProductMain
                            freeGiftMotivatorVariant.autoAdd = item.autoAdd
                            freeGiftMotivatorVariant.offerType = item.offerType
                            freeGiftMotivatorVariant.freeProducts = item.freeProducts
                            freeGiftMotivatorVariant.minimumChoice = item.minimumChoice
                            freeGiftMotivatorVariant.maximumChoice = item.maximumChoice
                            freeGiftMotivatorVariant.minimumAmount = item.minimumAmount
                            freeGiftMotivatorVariant.freeProductsAddToCart =
                                item.freeProductsAddToCart
                            freeGiftList.add(freeGiftMotivatorVariant)
                        }
                    }
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }


        // Flattens each qualifying offer into a FreeGiftMotivator with one FreeGifts entry per
        // free variant. The main product's first variant becomes the base variant that
        // addToCartFreeGift looks for.
        freeGiftList.forEach { freeMotivatorItem ->
            val freeGiftMotivatorVariant = FreeGiftMotivator()
            freeGiftMotivatorVariant.autoAdd = freeMotivatorItem.autoAdd
            freeGiftMotivatorVariant.offerType = freeMotivatorItem.offerType
            freeGiftMotivatorVariant.minimumChoice = freeMotivatorItem.minimumChoice
            freeGiftMotivatorVariant.maximumChoice = freeMotivatorItem.maximumChoice
            freeGiftMotivatorVariant.minimumAmount = freeMotivatorItem.minimumAmount
            freeGiftMotivatorVariant.freeProductsAddToCart = freeMotivatorItem.freeProductsAddToCart

            freeMotivatorItem.mainProduct?.apply {
                freeGiftMotivatorVariant.productId = id
                freeGiftMotivatorVariant.handle = handle
                freeGiftMotivatorVariant.productTitle = title
                freeGiftMotivatorVariant.originalSrc = image?.originalSrc

                if (variants.isNotEmpty()) {
                    freeGiftMotivatorVariant.variantId = variants[0].id
                    freeGiftMotivatorVariant.variantTitle = variants[0].title
                }
            }

            val freeGifts: ArrayList<FreeGifts> = ArrayList()
            freeMotivatorItem.freeProducts?.forEach { freeGiftItem ->
                freeGiftItem.variants?.forEach { freeGiftVariants ->
                    val freeGift = FreeGifts()
                    freeGift.productId = freeGiftItem.id
                    freeGift.originalSrc = freeGiftItem.image?.originalSrc
                    freeGift.productTitle = freeGiftItem.title
                    freeGift.handle = freeGiftItem.handle
                    freeGift.variantId = freeGiftVariants.id
                    freeGift.variantTitle = freeGiftVariants.title
                    freeGift.isChecked = false
                    freeGift.isInCart = false
                    freeGift.isDummy = freeGiftVariants.isDummy
                    when (freeGiftMotivatorVariant.offerType) {
                        "base_on_product" -> {
                            try {
                                // For product offers, a gift is checked and in cart when the base
                                // row's freeGift JSON holds it. single throws when the base row is
                                // absent or duplicated, which leaves both flags false.
                                cartProductList.single {
                                    it.productId == freeGiftMotivatorVariant.productId?.encodeProductID()
                                            && it.proVariantId == freeGiftMotivatorVariant.variantId?.encodeVariantID()
                                }.let {
                                    if (!it.freeGift.isNullOrEmpty()) {
                                        val freeGiftItemsList: ArrayList<CartModel> = Gson().fromJson(
                                            it.freeGift!!,
                                            object : TypeToken<ArrayList<CartModel>>() {}.type
                                        )
                                        freeGiftItemsList.forEach { freeGiftItem ->
                                            if (freeGiftItem.productId == freeGift.productId?.encodeProductID() && freeGiftItem.proVariantId == freeGift.variantId?.encodeVariantID()) {
                                                freeGift.isChecked = true
                                                freeGift.isInCart = true
                                            }
                                        }
                                    }
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                        "base_on_cart_total" -> {
                            try {
                                // For cart-total offers, a standalone free row with the same
                                // product and variant marks the gift as checked and in cart.
                                if (cartProductList.filter {
                                        it.productId == freeGift.productId?.encodeProductID()
                                                && it.proVariantId == freeGift.variantId?.encodeVariantID()
                                                && it.isFreeGift
                                    }.let {
                                        it.isNotEmpty()
                                    }) {
                                    freeGift.isChecked = true
                                    freeGift.isInCart = true
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }

                        }
                    }


                    freeGifts.add(freeGift)
                }
            }
            freeGiftMotivatorVariant.freeGifts = freeGifts
            freeGiftMotivators.add(freeGiftMotivatorVariant)
        }


        // The banner shows only when the cart has rows and at least one offer qualifies.
        if (cartProductList.isNotEmpty() && freeGiftMotivators.isNotEmpty()) {
            binding.ivBanner.beVisible()
        } else {
            binding.ivBanner.beGone()
        }


    }

    /**
     * Tag body for one row: the device's Android ID, the user ID when a token exists, and the
     * product image, name, numeric product ID and a Unix time in seconds.
     */
    @SuppressLint("HardwareIds")
    private fun getAbandonedCartBody(cartModel: CartModel): AbandonedCartTagsRequestBody {
        val androidDeviceId = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)
        val tags = AbandonedCartTags().apply {
            this.source = "hulk_mobile_app"
            if (preference.getAccessToken() != "") this.userId =
                Utils.convertBase64toID(preference.getUserId())!!
            this.cartImage = cartModel.productImage
            this.productName = cartModel.productTitle
            this.productId = cartModel.productId?.decode()?.split("/")?.last()
            this.timeStamp = System.currentTimeMillis() / 1000
        }

        val requestAbandonCartBody = AbandonedCartTagsRequestBody().apply {
            this.deviceId = androidDeviceId
            this.tags = tags
        }

        return requestAbandonCartBody
    }

    /**
     * Conversion body: the shop, the device's Android ID and finalPayablePrice as a string; for
     * example 85.0 is sent as "85.0".
     */
    @SuppressLint("HardwareIds")
    private fun getAbandonedCartConversionBody(): AbandonedCartConversionBody {
        val androidDeviceId = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)
        val body = AbandonedCartConversionBody().apply {
            this.shop = BaseApplication.DEV_URL
            this.deviceId = androidDeviceId
            this.data = AbandonedCartConversionData().apply { this.total = finalPayablePrice.toString()}
        }
        return body
    }

    /**
     * Observes all cart rows with this activity's lifecycle. Each emission replaces
     * cartProductList, recomputes the subscription and product-option flags, and refreshes the
     * screen through updateCartVisibility.
     */
    private fun getCartData() {
        database.getAllCartData().observe(this) {
            cartProductList.clear()
            cartProductList.addAll(it)

            isSubscribeProductAdded = cartProductList.any { it.productIsSubscribed }

            // Properties count only when they are not null, empty or "{}".
            isAnyItemWithPO = cartProductList.any {
                it.properties != null && it.properties != ""
                        && it.properties != "{}"
            }
            // LiveData delivers to observers on the main thread, so runOnUiThread runs this block
            // at once.
            runOnUiThread {
                updateCartVisibility(this)
            }
        }
    }

    /**
     * Builds the cart JSON for the discount service and requests per-line discounts; the reply
     * goes to applyCartDiscounts. Each item's key is the row's mainId, which applyCartDiscounts
     * matches on. The apply-discount button also calls this, so the code typed in etDiscount is
     * sent each time. With neither product options nor volume discounts enabled, no request is
     * made.
     */
    private fun getCartDetails() {
        val body = CartDetailsRequestBody()
        val cartCollectionList = HashMap<Any, Any>()


        /* Transform Cart model into Cart items */
        val cartItemMap = HashMap<String, Any>()
        var totalPrice = 0.0
        (cartProductList.indices).forEach { i ->
            val cartModel = cartProductList[i]

            // Amounts are in minor units: price "9.99" at quantity 3 gives about 2997.0. Doubles
            // can carry tiny rounding errors into these strings. productPrice must be non-null.
            val productPrice = cartModel.productPrice!!.toDouble() * 100
            val linePrice =
                (cartModel.productPrice!!.toDouble() * cartModel.productQuantity) * 100
            totalPrice += linePrice

            val item = CartItem()
            item.id = decode(cartModel.proVariantId).split("/").last()
            item.properties = Gson().fromJson<HashMap<Any, Any>>(
                cartModel.properties,
                object : TypeToken<HashMap<Any, Any>>() {}.type
            ) //  Product Properties
            item.quantity = cartModel.productQuantity.toString()
            item.variantId = decode(cartModel.proVariantId).split("/").last()

            item.title = cartModel.productTitle
            item.price = productPrice.toString() // Product price in minor units

            item.originalPrice = productPrice.toString() // Product price in minor units

            item.originalLinePrice = productPrice.toString() // Product price in minor units
            item.discountedPrice = productPrice.toString() // Product price in minor units
            item.linePrice = linePrice.toString()
            item.originalLinePrice = linePrice.toString()
            item.totalDiscount = "0" // Total Discount Will Always Be Zero
            item.taxable = "true" // Taxable will Always Be True

            item.productId = cartModel.productId?.let { decode(it) }?.split("/")?.last()
            item.key = cartModel.mainId.toString() // Product Key in Cart Database
            item.productHasOnlyDefaultVariant = "false"

            item.giftCard = "false" // Gift-Card Check

            item.finalPrice = productPrice.toString()
            item.finalLinePrice = linePrice.toString()

            item.productTitle = cartModel.productTitle
            item.variantTitle = cartModel.proVariantTitle

            item.variantOptions = null // Variant Options Always Null
            item.optionsWithValues = null // Options With Values always Null
            item.lineLevelTotalDiscount = "0" // Line Level Discount Always Zero

            cartItemMap[i.toString()] = item // Add All Cart Items in Cart Item Map

            // Collections are keyed by numeric variant ID, and a row without collections adds no
            // entry.
            if (!cartModel.collections.isNullOrEmpty()) {
                cartCollectionList[decode(cartModel.proVariantId).split("/").last()] =
                    Gson().fromJson(cartModel.collections, Array<String>::class.java)
            }
        }

        /*CUSTOMER OBJECT*/
        val customer = CartDetailsCustomer()
        if (isLoggedIn(preference)) {
            customer.id = Utils.convertBase64toID(getUserId(preference))!!
        }
        /*CART ITEMS*/
        val items = CartDetails()
        items.note = binding.etNotes.text.toString()
        items.originalTotalPrice = totalPrice.toString() // Total Order Price in minor units
        items.totalPrice = totalPrice.toString() // Total Order Price in minor units

        items.totalDiscount = "0" // Total Discount Always 0
        items.totalWeight = "0" // Total Weight Always 0
        items.itemCount = cartProductList.size.toString() // Total Items in The Cart
        items.items = cartItemMap
        items.requiresShipping = "true" // Requires Shipping Always True
        items.currency = "{{amount}}"
        items.itemsSubtotalPrice = totalPrice.toString()

        val cart = CartData()
        cart.shopSlug = BaseApplication.STORE_NAME /*shop name*/
        cart.storeId = BaseApplication.DEV_URL
        cart.moneyFormat = "{{amount}}"
        cart.cart = items
        cart.product = ""
        cart.productCollections = ""
        cart.productVariants = ""
        cart.productId = ""
        cart.customer = customer
        cart.productOption = if (AppFeatures.isProductOptionsEnabled) "true" else "false"
        cart.volumeDiscount = if (AppFeatures.isVolumeDiscountEnabled) "true" else "false"
        cart.cartCollections = cartCollectionList

        body.data = cart
        body.cartCollections = cartCollectionList
        body.storeId = BaseApplication.DEV_URL
        body.discountCode = binding.etDiscount.text.toString()
        body.customerTags = getTags(preference).joinToString(",")


        // Offline, nothing is sent and the loader is left as it was.
        if (Utils.checkConnection(this)) {
            if (!loader.isShowing) {
                loader.show()
            }
            // The VD service handles any case with volume discounts on, with or without product
            // options. The PO service is used only for product options alone.
            if (AppFeatures.isProductOptionsEnabled && AppFeatures.isVolumeDiscountEnabled) {
                mViewModel.getCartDetails(
                    RestClient(this, resources.getString(R.string.VD_URL)).apiService, body
                )
            } else if (AppFeatures.isVolumeDiscountEnabled) {
                mViewModel.getCartDetails(
                    RestClient(this, resources.getString(R.string.VD_URL)).apiService, body
                )
            } else if (AppFeatures.isProductOptionsEnabled) {
                mViewModel.getCartDetails(
                    RestClient(this, resources.getString(R.string.PO_URL)).apiService, body
                )
            } else {
                loader.hide()
            }
        }
    }

    private fun getIntentData() {
        if (intent != null) {
            // Without the extra, the flag defaults to false.
            isAbandonedCart = intent.getBooleanExtra("abandonedCart", false)
        }
    }

    /**
     * Fetches the available delivery slots from LogBase when the feature is enabled.
     */
    private fun getLogBaseSlots() {
        // The reply arrives in onLogBaseSlotsResponse; offline, nothing is requested and the
        // loader stays hidden.
        if (!AppFeatures.isLogBaseEnabled) return
        if (Utils.checkConnection(this)) {
            loader.show()
            mViewModel.getLogBaseSlots(
                RestClient(this, "https://slots-app.logbase.io/api/").apiService
            )
        }
    }

    /**
     * Same shape as the tag body, but with empty product fields and a null timestamp. userId is
     * set only when a token exists.
     */
    @SuppressLint("HardwareIds")
    private fun getRemoveAbandonedCartBody(): AbandonedCartTagsRequestBody {
        val androidId =
            Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)
        val tagsBody = AbandonedCartTags()

        tagsBody.source = "example_mobile_app"
        if (getAccessToken(preference) != "") {
            tagsBody.userId = Utils.convertBase64toID(getUserId(preference))!!
        }
        tagsBody.cartImage = ""
        tagsBody.productName = ""
        tagsBody.productId = ""
        tagsBody.timeStamp = null

        val body = AbandonedCartTagsRequestBody()
        body.deviceId = androidId
        body.tags = tagsBody

        return body
    }

    /**
     * Sale body: one item per row with the title, numeric IDs and the raw productPrice string,
     * which is not in minor units. finalPayablePrice is the total.
     */
    @SuppressLint("HardwareIds")
    private fun getSaleRequestBody(): SaleRequestBody {
        val androidId =
            Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)

        val saleItemList = ArrayList<SaleItem>()
        val body = SaleRequestBody()
        body.shop = BaseApplication.DEV_URL
        body.deviceId = androidId

        for (cartData in cartProductList) {
            val item = SaleItem()
            item.title = cartData.productTitle

            item.productId = cartData.productId?.let { decode(it) }?.split("/")?.last()
            item.variantId = decode(cartData.proVariantId).split("/").last() /*need to pass this without encoded*/
            item.price = cartData.productPrice
            saleItemList.add(item)
        }

        val data = SaleData()
        data.orderId = "*"
        data.total = finalPayablePrice.toString()
        data.items = saleItemList

        body.data = data
        return body
    }

    /**
     * This Method Fetches The Status Of The Draft Order.
     */
    private fun getStatusOfAnOrder() {
        // Looks up the draft order created for the web checkout, using the admin token and API
        // version; both must be set, or !! throws. The reply goes to onDraftOrderStatusResponse.
        if (Utils.checkConnection(this)) {
            loader.show()
            mViewModel.getStatusOfAnOrder(
                RestClient(this, BaseApplication.SHOP_BASE_URL!!).apiService
                , BaseApplication.credential?.shopifyToken!!, draftOrderId, BaseApplication.API_VERSION!!
            )
        } else {
            val root = binding.root
            val message = mLanguage?.noInternetConnection
            if (!message.isNullOrEmpty()) {
                Snackbar.make(root, message, Snackbar.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Appends visibleText to the terms text and makes that appended part clickable in the
     * sub-heading font color. Returns null when there is no terms text. The color must be set and
     * parseable, or this throws.
     */
    private fun getTermsSpan(data: AppSectionData, visibleText: String): SpannableString? {
        return data.termConditionText?.plus(" $visibleText")?.getClickableSpan(
            visibleText, Color.parseColor(BaseApplication.appSubHeadingFont?.color!!), true, false,
            TermsSpanClickListener(data, this)
        )
    }


    /**
     * Sets up analytics, the device ID and the service clients, then derives userAccount from the
     * general settings. The settings may arrive as one object or as a list. In a list, the entry
     * with slug "user_account" supplies the setting; only the single-object form supplies the
     * coupon title.
     */
    private fun initComponent() {
        firebaseAnalytics = FirebaseAnalytics.getInstance(this)
        deviceId = Settings.Secure.getString(
            contentResolver,
            Settings.Secure.ANDROID_ID
        )
        BaseApplication.appDomain?.let {
            it.domain?.let { domain ->
                val baseURL = domain + "/"
                adminService = RestClient(this, baseURL).getApiService()
            }
        }
        var userAccStr = ""
        BaseApplication.generalSetting?.let { generalSetting ->

            generalSetting.item?.let { item ->
                val gs = Gson().toJsonTree(item)

                // Gson leaves untyped JSON objects as LinkedTreeMap, so this branch handles a
                // single settings object.
                if (item is LinkedTreeMap<*, *>) {
                    val items = Gson().fromJson(gs, GeneralSettingsItem::class.java)
                    items?.let {
                        it.userAccount?.let { userAcc ->
                            userAccStr = userAcc.userAccount
                        }
                        it.discount_code?.let { discountAcc ->
                            couponCodeTitle = discountAcc.title
                        }

                    }
                }

                // A list is re-parsed as GeneralSettingsItem entries, and the first "user_account"
                // entry wins.
                if (item is ArrayList<*> && !item.isEmpty()) {
                    val itemType: Type =
                        object : TypeToken<ArrayList<GeneralSettingsItem>>() {}.type
                    val list = gs.fromJson(itemType) as ArrayList<GeneralSettingsItem>
                    val userAccountList =
                        list.filter { generalSettingsItem -> generalSettingsItem.slug == "user_account" }
                    if (userAccountList.isNotEmpty()) {
                        userAccountList[0].userAccount?.let { userAcc ->
                            userAccStr = userAcc.userAccount
                        }
                    }
                }
            }

        }
        // Anything other than "required" or "disabled" falls back to "optional"
        userAccount = when (userAccStr) {
            "required" -> "required"

            "disabled" -> "disabled"

            else -> "optional"
        }

        // Built here so that checkCheckoutComplete can use it when the user returns from a web
        // checkout.
        rechargeService =
            RestClient(this, "https://api.rechargeapps.com/").getApiService()

    }

    /**
     * Blocks checkout only when terms are configured and the box is unchecked.
     * setUpTermsAndConditions checks and hides the box when the text is null or empty, so those
     * cases pass.
     */
    private fun isTermsAccepted(): Boolean {
        return if (cartData.isTermCondition) {
            if (!binding.cbTerms.isChecked) {
                val message = mLanguage?.termsAcceptWarring
                if (!message.isNullOrEmpty()) {
                    Snackbar.make(binding.mainLayout, message, Snackbar.LENGTH_LONG).show()
                }
                false
            } else {
                true
            }
        } else {
            true
        }
    }

    /**
     * Picks the cart config and applies the static labels and colors. It must run before
     * getCartData's first emission, because updateCartVisibility reads cartData. Color strings go
     * through Color.parseColor, which throws on an invalid value.
     */
    private fun initViews() {

        // Only the first cart section is used, and an empty list gives defaults.
        cartData = if (cart!!.isNotEmpty()) {
            cart?.get(0)?.data!!
        } else {
            AppSectionData()
        }

        if (cartData.isCartNotes)
            beVisible(binding.layoutNotes)
        else
            beGone(binding.layoutNotes)

        if (cartData.isTermCondition) {
            beVisible(binding.cbTerms)
            setUpTermsAndConditions(cartData)
        } else beGone(binding.cbTerms)


        if (cartData.isFlashText) {
            beVisible(binding.cartOfferBar)
        } else {
            beGone(binding.cartOfferBar)
        }

        cartData.bgColor?.let { bgColor ->
            binding.viewOfferBar.setBackgroundColor(Color.parseColor(bgColor))
        }
        cartData.flashText?.let { flashText ->
            binding.tvOfferBar.text = flashText
            binding.tvOfferBar.setTextFont(this, cartData.fontWeight)
        }
        cartData.textColor?.let { textColor ->
            binding.tvOfferBar.setTextColor(Color.parseColor(textColor))
        }

        // The checkbox starts from BaseApplication.isTermsSelected and reports every change to
        // BaseApplication.initTerms.
        binding.cbTerms.isChecked =
            BaseApplication.isTermsSelected

        binding.cbTerms.setOnCheckedChangeListener { _, value ->
            BaseApplication.initTerms(value)
        }


        mLanguage?.let {
            it.cartNote?.let { cartNote ->
                binding.labelNotes.text = cartNote
            }
        }


        mLanguage?.let {
            it.totalPayable?.let { totalPayable ->
                binding.labelPayableAmount.text = totalPayable
            }
        }

        mLanguage?.let {
            it.discount?.let { discount ->
                binding.labelDiscount.text = discount
            }
        }

        mLanguage?.let {
            it.cartTotal?.let { cartTotal ->
                binding.labelTotal.text = cartTotal
            }
        }

        mLanguage?.let {
            it.checkoutButton?.let { checkoutButton ->
                binding.btnCheckout.text = checkoutButton
            }
        }

        // couponCodeTitle is set by initComponent, which onCreate runs first.
        binding.etDiscount.hint = this.couponCodeTitle ?: "ENTER A DISCOUNT CODE"
    }

    /**
     * Applies the configured button colors to both the checkout and apply-discount buttons; a null
     * color leaves the layout default.
     */
    private fun initFontsSizeColor() {


        mAppButton?.let {
            it.bgColor?.let { bgColor ->
                binding.btnCheckout.setBackgroundColor(
                    Color.parseColor(
                        bgColor
                    )
                )
                binding.btnApplyDiscount.setBackgroundColor(
                    Color.parseColor(
                        bgColor
                    )
                )
            }
        }

        mAppButton?.let {
            it.textColor?.let { textColor ->
                binding.btnCheckout.setTextColor(
                    Color.parseColor(
                        textColor
                    )
                )
                binding.btnApplyDiscount.setTextColor(
                    Color.parseColor(
                        textColor
                    )
                )
            }
        }
    }

    /**
     * Empty-cart placeholder. Its button opens the dashboard and finishAffinity closes this task's
     * activities, the cart included.
     */
    private fun initPlaceHolder() {

        //bg color
        mAppButton?.let {
            it.bgColor?.let { colorCode ->
                binding.layoutPlaceHolder.buttonPlaceHolder.setBackgroundColor(
                    Color.parseColor(
                        colorCode
                    )
                )
            }
        }

        //text color
        mAppButton?.let {
            it.textColor?.let { colorCode ->
                binding.layoutPlaceHolder.buttonPlaceHolder.setTextColor(
                    Color.parseColor(
                        colorCode
                    )
                )
            }
        }

        // English defaults apply when the language strings are null.
        mLanguage?.continueShoppingButton?.let {
            binding.layoutPlaceHolder.buttonPlaceHolder.text = it
        } ?: binding.layoutPlaceHolder.buttonPlaceHolder.setButtonText("CONTINUE SHOPPING")

        mLanguage?.emptyCartMessage?.let {
            binding.layoutPlaceHolder.tvPlaceholderMessage.text = it
        }
            ?: binding.layoutPlaceHolder.tvPlaceholderMessage.setString("Your cart is empty")

        binding.layoutPlaceHolder.ivPlaceholderImage.setImageResource(R.drawable.ic_box)
        Glide.with(this)
            .load(R.drawable.ic_box)
            .into(binding.layoutPlaceHolder.ivPlaceholderImage)

        binding.layoutPlaceHolder.buttonPlaceHolder.setOnClickListener {
            startActivity(
                Intent(this, DashboardActivity::class.java).putExtra("from", "cartActivity")
            )
            finishAffinity()
        }
    }

    /**
     * Offers time slots in a bottom sheet; TimeSlotSelectListener handles the choice with endTime,
     * the items and the dialog. With no items, the slot field simply shows endTime. When items
     * exist, endTime must be non-null or !! throws.
     */
    @SuppressLint("SetTextI18n")
    fun launchTimeSlotsDialog(items: ArrayList<String>?, endTime: String?) {
        if (!items.isNullOrEmpty()) {
            this.isLogBaseTimeEnabled = true
            val dialog = BottomSheetDialog(this)

            val view = layoutInflater.inflate(R.layout.bottom_sheet_sorting, null)
            val bottomSheetTitleTv: TextView = view.findViewById(R.id.tv_sheet_title)
            bottomSheetTitleTv.text = "Options"
            val filtersListRecyclerView: RecyclerView = view.findViewById(R.id.bottom_sheet_list)
            filtersListRecyclerView.layoutManager = LinearLayoutManager(this)

            dialog.setContentView(view)

            if (!items.isNullOrEmpty()) {
                val bottomSheetAdapter =
                    BottomSheetAdapter(this, items, TimeSlotSelectListener(endTime!!, items, this, dialog))
                filtersListRecyclerView.adapter = bottomSheetAdapter
                bottomSheetAdapter.updateTextData(-1)

            }
            dialog.show()
        }else{
            binding.etPickupSlot.setText(endTime)
        }
    }


    /**
     * Appends to the in-memory list first, so later filters in the same pass already see the new
     * row. The database write then runs on a new single-thread executor created for this call.
     */
    private fun insertProduct(cartModel: CartModel) {
        cartProductList.add(cartModel)
        Executors.newSingleThreadExecutor().execute {
            database.insertData(cartModel)
        }

    }

    /**
     * Routes each LiveData to its handler. The observers are tied to this activity's lifecycle, so
     * they are removed once it is destroyed.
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
        ) { onDraftOrderResponse(it) }
        mViewModel.logBaseResponse.observe(
            this
        ) { onLogBaseSlotsResponse(it) }
        mViewModel.orderStatusResponse.observe(
            this
        ) { response: DraftOrderStatusResponse ->
            onDraftOrderStatusResponse(response)

        }
        mViewModel.errorResponse.observe(
            this
        ) { onError(it) }
    }

    /**
     * Opens the draft order's checkout URL in a web view and logs the begin-checkout events.
     * draftOrderId and isReturnFromWebCheckout let onResume check the order status on return. A
     * null reply or an invalid URL only hides the loader.
     */
    private fun onDraftOrderResponse(response: DraftOrderResponse?) {
        loader.hide()
        if (response != null && Utils.isValidUrl(response.url)) {
            draftOrderId = response.orderId ?: ""

            GoogleAnalyticsManager.logGoogleAnalyticsEvent(
                BaseApplication.mTracker,
                firebaseAnalytics,
                "AnalyticsEventBeginCheckout"
            )
            GoogleAnalyticsManager.logAnalyticsBeginCheckoutEvent(
                firebaseAnalytics,
                cartProductList
            )
            isReturnFromWebCheckout = true
            val intent = Intent(this, WebViewActivity::class.java)
                .putExtra("webUrl", response.url)
            startActivity(
                intent.putExtra(
                    "title",
                    mLanguage?.checkoutButton ?: "Checkout"
                )
            )
        }
    }

    /**
     * Turns the slot setup into delivery options. Examples: separate settings on, "yes" and only
     * pickup slots give [StorePickup, StandardShipping]; separate off with "yes" gives
     * [PickupOrLocalDelivery, StandardShipping]; separate off with "no" gives none. Any non-null
     * reply makes the section visible, even with no options.
     */
    private fun onLogBaseSlotsResponse(response: LogBaseSlotsResponse?) {
        loader.hide()
        if (response != null) {
            binding.logBaseLayout.beVisible()
            deliveryTypeOptions.clear()
            isSeparateSettingsEnabled = response.setup?.isSeparateSettingsEnabled ?: false
            isAdditionalDetailsEnabled = response.setup?.isAdditionalDetailsEnabled ?: false
            isAdditionalDetailsRequired = response.setup?.isAdditionalDetailsRequired ?: false
            slotOptional = response.setup?.slotOptional ?: ""
            logBaseSlots = response.slots
            // Slot lists are split only with separate settings. Otherwise pickupSlots and
            // deliverySlots keep their earlier contents, which start empty.
            if (!logBaseSlots.isNullOrEmpty() && isSeparateSettingsEnabled) {
                pickupSlots = logBaseSlots!!.filter { it.type == "pickup" }.toArrayList()
                deliverySlots = logBaseSlots!!.filter { it.type == "delivery" }.toArrayList()
                isLogBaseDateEnabled = true
            }
            // Build the delivery options from the separate settings flag and the slot setting
            if (!isSeparateSettingsEnabled && slotOptional == "no") {
                print("Nothing to add")
            } else if (!isSeparateSettingsEnabled && slotOptional == "yes") {
                deliveryTypeOptions.add(LogBaseDeliveryOptionsMenu.PickupOrLocalDelivery)
                deliveryTypeOptions.add(LogBaseDeliveryOptionsMenu.StandardShipping)
            } else if (isSeparateSettingsEnabled && slotOptional == "yes") {
                if (deliverySlots.isNotEmpty()) {
                    deliveryTypeOptions.add(LogBaseDeliveryOptionsMenu.LocalDelivery)
                }
                if (pickupSlots.isNotEmpty()) {
                    deliveryTypeOptions.add(LogBaseDeliveryOptionsMenu.StorePickup)
                }
                deliveryTypeOptions.add(LogBaseDeliveryOptionsMenu.StandardShipping)
            } else if (isSeparateSettingsEnabled && slotOptional == "no") {
                if (deliverySlots.isNotEmpty()) {
                    deliveryTypeOptions.add(LogBaseDeliveryOptionsMenu.LocalDelivery)
                }
                if (pickupSlots.isNotEmpty()) {
                    deliveryTypeOptions.add(LogBaseDeliveryOptionsMenu.StorePickup)
                }
            }
            setUpLogBaseRadioBar()
        }
    }

    /**
     * For a completed draft order, reports the sale and, when the cart was opened as abandoned,
     * the conversion. It then clears the abandoned-cart tags, opens the thank-you screen, logs the
     * purchase with finalPayablePrice and deletes all cart rows. Any other status only hides the
     * loader.
     */
    private fun onDraftOrderStatusResponse(response: DraftOrderStatusResponse?) {
        loader.hide()
        if (response?.draftOrder?.status == "completed") {
            callSaleProductApi()
            // For Abandon Cart
            if (isAbandonedCart) {
                callAbandonedCartConversionAPI()
            }
            runOnUiThread {
                callRemoveAbandonedCartProductAPI()
                startActivity(
                    Intent(this, ThankYouActivity::class.java)
                        .putExtra("status", "Success")
                )
                GoogleAnalyticsManager.logAnalyticsPurchaseEvent(
                    firebaseAnalytics,
                    cartProductList,
                    finalPayablePrice, 0.0, 0.0, 0.0
                )
            }
            // The delete runs on a global coroutine after the block above, so the purchase event
            // has already read the cart rows.
            GlobalScope.launch {
                database.deleteAllCartItem()
            }
        }
    }

    /**
     * Shows the throwable's localized message; a null or empty message only hides the loader.
     */
    private fun onError(e: Throwable) {
        loader.hide()
        val mainLayout = binding.mainLayout
        val errorMessage = e.localizedMessage
        if (!errorMessage.isNullOrEmpty()) {
            Snackbar.make(mainLayout, errorMessage, Snackbar.LENGTH_LONG).show()
        }
    }

    /**
     * A tap at quantity 1 is ignored, so the quantity never drops below 1 here; for example 3
     * becomes 2. Rows are removed only through onRemoveProduct.
     */
    private fun onDecreaseQuantity(position: Int) {
        if (cartProductList[position].productQuantity > 1) {
            val quantity = cartProductList[position].productQuantity - 1
            val cartModel = cartProductList[position]
            // The database write and cart call run off the main thread, and the in-memory quantity
            // changes at once on the main thread; the worker uses the row read here.
            Executors.newSingleThreadExecutor().execute {
                database.updateCartItem(
                    cartModel.proVariantId,
                    quantity,
                    cartModel.productIsSubscribed,
                    cartModel.properties,
                    cartModel.propertiesPrice
                )
                callCartPerformApi(quantity)
            }
            // The list and the visible row change at once, before the worker's database write
            // finishes.
            cartProductList[position].productQuantity = quantity
            cartAdapter.notifyItemChanged(position)
        }
    }

    /**
     * Leaves the quantity unchanged here; the availability check receives the new value, so a row
     * at 2 asks for 3.
     */
    private fun onIncreaseQuantity(position: Int) {
        isClickPlusOrMinus = true
        val quantity = cartProductList[position].productQuantity + 1
        checkVariantsAvailableOrNot(cartProductList[position].proVariantId, position, quantity)
    }

    private fun onOpenProduct(productModel: CartModel) {
        startActivity(
            Intent(this, ProductDetailActivity::class.java)
                .putExtra("ProductKey", productModel.productId)
        )
    }

    /**
     * Builds the subscription checkout request. Line price is price × quantity, so "10.0" at
     * quantity 3 gives 30.0, and IDs are numeric tails converted to Long.
     */
    private fun prepareCheckoutBody() {
        val lineItems: ArrayList<LineItem> = ArrayList()
        cartProductList.forEach {
            val lineItem = LineItem()
            lineItem.linePrice = it.productPrice?.toDouble()?.times(it.productQuantity)
            lineItem.price = it.productPrice?.toDouble()
            lineItem.quantity = it.productQuantity
            lineItem.productId = Utils.convertBase64toID(it.productId)?.toLong()
            lineItem.variantId = Utils.convertBase64toID(it.proVariantId)?.toLong()
            if (it.productIsSubscribed) {
                // Interval is stored as "<frequency> <unit>"
                val day = it.productSubscribeIntervalUnit.orEmpty().split(" ")
                if (day.size > 1) {
                    // "2 Weeks" gives frequency 2 and unit "week": the last character is dropped
                    // and the rest lower-cased. A non-numeric frequency throws
                    // NumberFormatException.
                    val intervalUnit = day[1].dropLast(1)
                    lineItem.orderIntervalUnit = intervalUnit.lowercase(Locale.getDefault())
                    lineItem.chargeIntervalFrequency = day[0].toInt()
                    lineItem.orderIntervalFrequency = day[0].toInt()
                }
            }
            lineItems.add(lineItem)
        }
        val checkout = Checkout(lineItems)
        checkoutModel = CheckoutRequest(checkout)
    }

    /**
     * Runs after every totals pass to keep the standalone free rows in step with the qualifying
     * offers. Free rows that are no longer offered are removed, and chosen or auto-added
     * cart-total gifts that are missing are inserted. For example, when the total falls below an
     * offer's minimum, that offer leaves freeGiftMotivators and its free row is removed.
     */
    private fun removeBaseOnCartProduct() {
        val removeFreeItem = ArrayList<CartModel>()
        val addFreeItems = ArrayList<CartModel>()
        if (freeGiftMotivators.isEmpty()) {
            // no offers left, so every free item goes out of the cart
            cartProductList.filter {
                it.isFreeGift
            }.also {
                removeFreeItem.addAll(it)
            }
        } else {
            // Only offers whose type contains "base_on_cart_total" are considered; free items are
            // removed when none of those offers, which the cart still qualifies for, lists them.
            val getData = freeGiftMotivators.filter {
                it.offerType.orEmpty().contains("base_on_cart_total")
            }
            // Matching is by product ID only, so a free row of any variant of a listed gift
            // product is kept.
            val qualifyingGiftIds = getData.flatMap { it.freeGifts.orEmpty() }.map { it.productId?.encodeProductID() }
            removeFreeItem.addAll(cartProductList.filter { it.isFreeGift && it.productId !in qualifyingGiftIds })
            getData.forEach {
                it.freeGifts?.forEach { menu ->
                    val cart = cartProductList.filter { cartModel ->
                        cartModel.productId == menu.productId?.encodeProductID() && cartModel.proVariantId == menu.variantId?.encodeVariantID() && cartModel.isFreeGift
                    }
                    // add selected or auto-added gifts that are not in the cart yet
                    when {
                        // menu.isInCart was set by createFreeGiftArray in the same totals pass, so
                        // a gift already recorded as in the cart is not inserted again.
                        cart.isNullOrEmpty() && (menu.isChecked
                                || it.autoAdd || (it.freeProductsAddToCart == "all" && menu.isChecked)) && !menu.isInCart -> {
                            val cartModel = CartModel()
                            cartModel.productTitle = menu.productTitle
                            cartModel.productImage = menu.originalSrc
                            cartModel.isFreeGift = true
                            cartModel.freeGiftMainId = it.productId?.encodeProductID()
                            cartModel.proVariantId = if (menu.isDummy) "" else menu.variantId?.encodeVariantID() ?: ""
                            cartModel.productPrice = "0"
                            cartModel.proVariantTitle = menu.variantTitle!!
                            cartModel.productWeight = 0.0
                            cartModel.offerType = it.offerType
                            cartModel.productId = menu.productId?.encodeProductID()
                            cartModel.productQuantity = 1
                            addFreeItems.add(cartModel)
                        }
                        else -> {}
                    }
                }
            }
        }
        removeFreeItem.forEach {
            onRemoveProduct(it)
        }
        addFreeItems.forEach {
            insertProduct(it)
        }
    }

    /**
     * Uses the layout's own back icon and title; the action bar's up button stays off, and the
     * back icon calls onBackPressed.
     */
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
        binding.imageLeftMenu.setOnClickListener {
            onBackPressed()

        }
        mLanguage?.cartText?.let {
            binding.textViewToolBarTitle.text = it
        }
        binding.textViewToolBarTitle.setTextColor(Color.parseColor("#333333"))

    }

    /**
     * Creates a new adapter over the shared cartProductList on every call, then recomputes totals
     * and gifts.
     */
    private fun setUpCartData() {
        binding.rvCartList.layoutManager = LinearLayoutManager(this)
        cartAdapter = CartAdapter(
            this,
            cartProductList,
            this::onOpenProduct,
            this::onRemoveProduct,
            this::onIncreaseQuantity,
            this::onDecreaseQuantity,
            this::showProductOptionDialog
        )
        binding.rvCartList.adapter = cartAdapter
        setUpTotalPrice()
    }

    /**
     * A null or empty terms text checks and hides the checkbox, so isTermsAccepted passes.
     * Otherwise the text gets a clickable read-more span, and LinkMovementMethod lets that span
     * receive taps.
     */
    private fun setUpTermsAndConditions(data: AppSectionData) {
        val readMoreDecoration = mLanguage?.readMore
        if (data.termConditionText == null) {
            binding.cbTerms.isChecked = true
            binding.cbTerms.beGone()
        } else if (data.termConditionText != "") {
            val stringBuilder = SpannableStringBuilder()
            stringBuilder.append(getTermsSpan(data, readMoreDecoration.orEmpty()))
            binding.cbTerms.text = stringBuilder
            binding.cbTerms.movementMethod = LinkMovementMethod.getInstance()

        } else {
            binding.cbTerms.isChecked = true
            binding.cbTerms.beGone()
        }
    }

    /**
     * Recomputes quantity, price and weight from all rows. Price adds productPrice and
     * propertiesPrice, each times quantity; for example 10 + 2 at quantity 3 gives 36. It resets
     * finalPayablePrice to this undiscounted total. The gift steps then run in order, because each
     * reads the totalPrice and freeGiftMotivators set just before it.
     */
    @SuppressLint("SetTextI18n")
    private fun setUpTotalPrice() {
        var productTotal = 0.0
        originalCartQuantity = 0
        originalCartWeight = 0.0
        cartProductList.forEach {
            if (it.productPrice != null) {
                productTotal += (it.productPrice!!.toDouble() * it.productQuantity)
            }
            if (it.propertiesPrice != null) {
                productTotal += (it.propertiesPrice!!.toDouble() * it.productQuantity)
            }
            originalCartQuantity += it.productQuantity
            if (it.productWeight != null) {
                val weightPrice = (it.productWeight!!) * it.productQuantity
                originalCartWeight += weightPrice
            }
        }
        originalCartPrice = productTotal
        finalPayablePrice = productTotal
        binding.tvPayableTotal.text = BaseApplication.getFormattedPrice(productTotal.toString())
        binding.tvTotal.text = BaseApplication.getFormattedPrice(productTotal.toString())
        totalPrice = BaseApplication.getPrice(productTotal.toString())
        createFreeGiftArray()
        if (observerFirstTime) {
            observerFirstTime = false
            addToCartFreeGift()
        }
        removeBaseOnCartProduct()
    }

    /**
     * Lists the row's properties as "key:value" lines in a dialog that back cannot dismiss, only
     * its close icon. The row must have valid properties JSON.
     */
    @SuppressLint("SetTextI18n")
    private fun showProductOptionDialog(index: Int) {
        poDialog = Dialog(this).apply {
            setCancelable(false)
        }
        poDialog?.setContentView(R.layout.dialog_product_option)
        poDialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
        poDialog?.window?.setGravity(Gravity.CENTER)
        poDialog?.window?.setLayout(MATCH_PARENT, WRAP_CONTENT)
        val rvProperties: RecyclerView = poDialog!!.findViewById(R.id.rv_properties)
        val tvTitle: TextView = poDialog!!.findViewById(R.id.tv_option_title)
        val ivClose: ImageView = poDialog!!.findViewById(R.id.iv_close_option)
        tvTitle.text = "Product Options"
        tvTitle.setTextFontSizeColor(this, BaseApplication.appSubHeadingFont)
        ivClose.setOnClickListener {
            poDialog?.cancel()
        }
        val propertiesList: Map<String?, Any?> = Gson().fromJson(
            cartProductList[index].properties,
            object : TypeToken<HashMap<String?, Any?>?>() {}.type
        )
        val properties = ArrayList<String>()
        propertiesList.forEach {
            properties.add("${it.key}:${it.value}")
        }
        rvProperties.adapter = PropertiesAdapter(this, properties)
        rvProperties.layoutManager = LinearLayoutManager(this)
        poDialog!!.show()
    }

    /**
     * Writes the row on a new single-thread executor. The in-memory list is not touched, because
     * callers pass a row object taken from cartProductList.
     */
    internal fun updateProduct(model: CartModel) {
        Executors.newSingleThreadExecutor().execute {
            database.updateCart(model)
        }
    }


    /**
     * The clear icon shows only while the code field has text. Apply resends the cart through
     * getCartDetails, checkout runs onViewClicked, and the banner opens the gift dialog.
     */
    private fun viewClickListeners() {
        binding.etDiscount.addTextChangedListener(
            object : TextWatcher {
                override fun afterTextChanged(s: Editable) {
                    viewVisibility(binding.ivRemoveCode, s.toString().length > 0)
                }

                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                }
            }
        )

        binding.ivRemoveCode.setOnClickListener {
            binding.etDiscount.text = SpannableStringBuilder("")
            binding.etDiscount.requestFocus()
        }
        binding.btnApplyDiscount.setOnClickListener { getCartDetails() }
        binding.btnCheckout.setOnClickListener {
            onViewClicked(this, it)
        }
        binding.ivBanner.setOnClickListener { giftButtonClicked(it) }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //SET LAYOUT VIEW.
        binding = ActivityShoppingCartBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // SHOPPING CART ACTIVITY INSTANCE
        cartActivity = this

        // initComponent runs before initViews, which reads couponCodeTitle and
        // userAccount-dependent state. getCartData runs last, so its first emission finds the
        // binding, cartData and observers ready.
        initComponent()
        initFontsSizeColor()
        initViews()
        viewClickListeners()
        initPlaceHolder()
        getIntentData()
        setToolbar()
        listenToViewModel()
        getCartData()

    }


    /**
     * Rebuilds the offers before opening, so the dialog reflects the current cart. The dialog is
     * created once and reused, and FreeGiftClickCallback is attached only at creation.
     */
    private fun giftButtonClicked(v: View) {
        createFreeGiftArray()
        if (freeGiftMotivators.size <= 0) {
            "No free gift found for available cart items!".showToast(this)
        } else {
            if (giftDialog != null) {
                giftDialog!!.setData(freeGiftMotivators)
                giftDialog!!.openDialog()
            } else {
                giftDialog = GiftCartDialog(this)
                giftDialog!!.setData(freeGiftMotivators)
                giftDialog!!.setClick(FreeGiftClickCallback(this))
                giftDialog!!.openDialog()
            }

        }
    }


    /**
     * Clears the static reference only when it still points to this instance.
     */
    override fun onDestroy() {
        super.onDestroy()
        dateDialog = null
        if (cartActivity === this) {
            cartActivity = null
        }
    }

    /**
     * After a web checkout, checks completion once: the subscription status when recharge is
     * enabled, otherwise the draft-order status when product options or volume discounts are
     * enabled. If neither feature is enabled, the flag stays set.
     */
    override fun onResume() {
        super.onResume()
        //**CHECK IF USER IS BACK FROM CHECKOUT WEBVIEW**
        if (isReturnFromWebCheckout) {
            if (AppFeatures.isRechargeEnable())
            {
                isReturnFromWebCheckout = false
                checkCheckoutComplete()
            }
            else if (AppFeatures.isProductOptionsEnabled() || AppFeatures.isVolumeDiscountEnabled())
            {
                isReturnFromWebCheckout = false

                getStatusOfAnOrder()
            }
        }

        // The view-cart event is logged on every resume with the rows currently in memory.
        GoogleAnalyticsManager.logAnalyticsViewCartEvent(firebaseAnalytics, cartProductList)
    }
}
