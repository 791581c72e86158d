/*
 * Drives the cart tab from the cart database: handleCartList copies each new set of rows into
 * cartProductList and posts a task to the UI thread, and refreshCartItems rebuilds the adapter,
 * the totals, the free-gift offers, the Recharge checkout body and the cart-details request from
 * that list. View-model responses come back through observers into the companion's handle
 * functions, which update shared fields such as totalDiscount, finalPayablePrice, logBaseSlots and
 * draftOrderId. The checkout button ends in onViewClicked, which validates the cart and then picks
 * a draft order, a Recharge checkout, a Shopify checkout or the guest checkout screen.
 * isReturnFromWebCheckout is set before a web checkout opens and cleared by checkCartAvailability,
 * so the outcome is looked up once per return.
 */
package com.bratelor.shopifymobileapp.ui.dashboard.cart

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.os.Bundle
import android.provider.Settings
import android.text.Editable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import callbacks.CartDetailsObserver
import callbacks.CartFragmentButtonListener
import callbacks.CartFragmentClickListener
import callbacks.CartFragmentTask
import callbacks.CartFragmentTaskRunnable
import callbacks.CartFragmentToggleListener
import callbacks.CartListObserver
import callbacks.CartModelTask
import callbacks.CartRechargeObserver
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
import com.bratelor.shopifymobileapp.databinding.FragmentCartBinding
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
import com.bratelor.shopifymobileapp.repository.models.responseModel.AppSectionData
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
import com.bratelor.shopifymobileapp.ui.cart.ShoppingCartViewModel
import com.bratelor.shopifymobileapp.ui.cart.giftCart.GiftCartDialog
import com.bratelor.shopifymobileapp.ui.checkout.CheckoutActivity
import com.bratelor.shopifymobileapp.ui.dashboard.DashboardActivity
import com.bratelor.shopifymobileapp.ui.dashboard.cart.CartFragmentDeliveryDateDialog.loadDeliveryDates
import com.bratelor.shopifymobileapp.ui.dashboard.cart.CartFragmentLogBaseDateDialog.loadLogBaseDates
import com.bratelor.shopifymobileapp.ui.dashboard.cart.CartFragmentPickupDateDialog.loadPickupDates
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
import com.shopify.buy3.Storefront.AttributeInput
import com.shopify.buy3.Storefront.CheckoutLineItemInput
import com.shopify.graphql.support.ID
import com.shopify.graphql.support.Input
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog
import java.util.Locale
import java.util.concurrent.Executors
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * The dashboard's Cart tab: the same job as ShoppingCartActivity (rows, LogBase slot, notes,
 * discount code, free gifts, totals, terms, and the checkout routes: draft order, Recharge or
 * Shopify checkout). Its listeners, observers and background tasks are the classes in callbacks/,
 * which call the entry points in the companion; its other lambdas are the CartFragment*.kt helpers.
 */
class CartFragment : Fragment() {

    /**
     * Companion members are in the class's scope, so through the fragment passed in they can read
     * and write its private fields, such as loader, cartAdapter, draftOrderId and totalDiscount,
     * which callers outside the class cannot reach.
     */
    companion object {
        /** The cart rows changed in the database. */
        @JvmStatic
        fun handleCartList(fragment: CartFragment, list: List<CartModel>) {
            // Clearing and refilling keeps the same list instance, which CartAdapter and the
            // request builders hold and read. Assigning a new list would leave an existing adapter
            // showing the old rows.
            fragment.cartProductList.clear()
            fragment.cartProductList.addAll(list)
            // Both flags are recomputed from the whole list on every change, so removing the last
            // subscribed row or the last row with options turns them off again. A row counts as
            // having options when its properties JSON is not null, not empty and not the empty
            // object "{}". For example, "{}" gives false and {"Size":"L"} gives true.
            fragment.isSubscribeProductAdded = fragment.cartProductList.any { it.productIsSubscribed }
            fragment.isAnyItemWithPO = fragment.cartProductList.any {
                it.properties != null && it.properties != "" && it.properties != "{}"
            }
            // activity is null once the fragment is detached. The safe call then drops the task
            // without running it.
            fragment.activity?.runOnUiThread(CartFragmentTask(fragment, 0))
        }

        /** Shows the rows, totals and checkout, or the empty-cart placeholder. */
        @JvmStatic
        fun refreshCartItems(fragment: CartFragment) {
            with(fragment) {
                // setUpCartData writes the plain totals first. The cart-details response from
                // getCartDetails arrives later and overwrites the totals with discounted ones.
                // prepareCheckoutBody builds the Recharge body from the same list. LogBase slots
                // are fetched only while none are cached.
                if (cartProductList.isNotEmpty()) {
                    binding.rvCartList.beVisible()
                    binding.cartInfoLayout.beVisible()
                    binding.layoutPlaceHolder.mainLayout.beGone()
                    binding.btnCheckout.beVisible()
                    // Notes are only made visible here, never hidden. initViews hides them when
                    // the section turns notes off, and the empty-cart branch below hides them too.
                    if (cartData.isCartNotes) binding.layoutNotes.beVisible()
                    if (cartData.isTermCondition) {
                        binding.cbTerms.beVisible()
                        setUpTermsAndConditions(cartData)
                    } else {
                        binding.cbTerms.beGone()
                    }
                    setUpCartData()
                    prepareCheckoutBody()
                    getCartDetails()
                    if (logBaseSlots.isNullOrEmpty()) getLogBaseSlots()
                } else {
                    // The empty branch hides every cart-only section, including the gift banner,
                    // the LogBase layout and the discount field. The non-empty branch does not
                    // show these again itself: createFreeGiftArray, handleLogBaseSlots and
                    // handleCartDetails each decide that for their own part.
                    binding.layoutPlaceHolder.mainLayout.beVisible()
                    binding.btnCheckout.beGone()
                    binding.cbTerms.beGone()
                    binding.rvCartList.beGone()
                    binding.cartInfoLayout.beGone()
                    binding.ivBanner.beGone()
                    binding.logBaseLayout.beGone()
                    binding.layoutNotes.beGone()
                    binding.layoutDiscount.beGone()
                }
            }
        }

        /** Redraws the rows after a quantity change. */
        @JvmStatic
        fun updateCartView(fragment: CartFragment) {
            // cartAdapter is lateinit and set only in setUpCartData. The isInitialized check means
            // a redraw that comes before the first non-empty list is skipped instead of throwing.
            if (fragment::cartAdapter.isInitialized) fragment.cartAdapter.notifyDataSetChanged()
        }

        /** Back from a web checkout: asks Recharge or the store whether the order was placed. */
        @JvmStatic
        fun checkCartAvailability(fragment: CartFragment) {
            with(fragment) {
                // The flag is cleared before each lookup is started, so a later resume does not
                // repeat the lookup for the same checkout. Recharge takes precedence over the
                // draft-order apps.
                if (isReturnFromWebCheckout) {
                    if (AppFeatures.isRechargeEnable()) {
                        isReturnFromWebCheckout = false
                        checkCheckoutComplete()
                    } else if (AppFeatures.isProductOptionsEnabled() || AppFeatures.isVolumeDiscountEnabled()) {
                        isReturnFromWebCheckout = false
                        getStatusOfAnOrder()
                    }
                }
            }
        }

        /** Writes a changed row (runs off the main thread). */
        @JvmStatic
        fun updateCartItem(fragment: CartFragment, cartModel: CartModel) {
            fragment.database.updateCart(cartModel)
        }

        /** Removes a row, or a free gift from its row (runs off the main thread). */
        @JvmStatic
        fun removeCartItem(fragment: CartFragment, cartModel: CartModel) {
            // This is not the fragment's private onRemoveProduct, whose second parameter is an Int
            // position. A companion member has no instance receiver, so the call resolves to a
            // function that takes the fragment itself.
            onRemoveProduct(cartModel, fragment)
        }

        /** Recharge made a checkout: it is paid in Recharge's web checkout. */
        @JvmStatic
        fun handleCheckoutModel(fragment: CartFragment, response: CheckoutModel) {
            fragment.loader.hide()
            response.checkout?.token?.let { token ->
                BaseApplication.appDomain?.domain?.let { domain ->
                    fragment.startActivity(
                        Intent(fragment.requireContext(), WebViewActivity::class.java)
                            .putExtra(
                                "webUrl", "https://checkout.rechargeapps.com/r/checkout/" + token +
                                        "?myshopify_domain=${domain.replace("https://", "")}"
                            )
                            .putExtra("title", fragment.mLanguage?.checkoutButton ?: "Checkout")
                    )
                }
            }
        }

        /** The draft order of the Product Options / Volume Discount app: its invoice is paid on the web. */
        @JvmStatic
        fun handleDraftOrderResponse(fragment: CartFragment, response: DraftOrderResponse?) {
            with(fragment) {
                loader.hide()
                // A null response or an address that fails Utils.isValidUrl only hides the loader.
                // draftOrderId is stored before the web view opens, because getStatusOfAnOrder
                // sends it on return. isReturnFromWebCheckout is set so that checkCartAvailability
                // makes that lookup once the shopper comes back.
                if (response != null && Utils.isValidUrl(response.url)) {
                    draftOrderId = response.orderId ?: ""
                    GoogleAnalyticsManager.logGoogleAnalyticsEvent(
                        BaseApplication.mTracker, firebaseAnalytics, "AnalyticsEventBeginCheckout"
                    )
                    GoogleAnalyticsManager.logAnalyticsBeginCheckoutEvent(firebaseAnalytics, cartProductList)
                    isReturnFromWebCheckout = true
                    startActivity(
                        Intent(requireContext(), WebViewActivity::class.java)
                            .putExtra("webUrl", response.url)
                            .putExtra("title", mLanguage?.checkoutButton ?: "Checkout")
                    )
                }
            }
        }

        @JvmStatic
        fun handleCartError(fragment: CartFragment, e: Throwable) {
            // Shared by every error the view model reports. The loader always stops. A Snackbar
            // shows only when the throwable has a non-empty localized message, so errors without a
            // message end silently.
            fragment.loader.hide()
            val errorMessage = e.localizedMessage
            if (!errorMessage.isNullOrEmpty()) {
                Snackbar.make(fragment.binding.mainLayout, errorMessage, Snackbar.LENGTH_LONG).show()
            }
        }

        /** The cart-level discounts of the Product Options / Volume Discount apps. */
        @JvmStatic
        fun handleCartDetails(fragment: CartFragment, response: GetCartDetailsResponse?) {
            with(fragment) {
                loader.hide()
                if (response == null) return@with
                // isAnyItemWithVD is true when the response lists at least one discounted cart
                // item. onViewClicked uses it to decide whether the Volume Discount draft-order
                // route is taken.
                isAnyItemWithVD = !response.discounts?.cart?.items.isNullOrEmpty()
                response.discounts?.cart?.items?.let { items ->
                    items.forEach { line ->
                        cartProductList.filter {
                            // A row matches a discount line when its database id equals the line's
                            // key, which cartRequestData sends as mainId. Its decoded variant id
                            // must also end in the line's variantId: the last "/"-separated
                            // segment is compared, so a decoded id ".../42" matches variantId
                            // "42".
                            it.mainId.toString() == line.key && it.proVariantId.decode().split("/").last() == line.variantId
                        }.forEach {
                            it.discountMessage = line.discountMessage
                            // Commas are stripped before parsing, so thousands separators survive;
                            // for example, "1,250.00" becomes 1250.0. A null field becomes 0.0. A
                            // string that is still not a number throws NumberFormatException.
                            it.discountedLinePriceFormat = line.discountedLinePriceFormat?.replace(",", "")?.toDouble() ?: 0.0
                            it.originalLinePrice = line.originalLinePrice?.replace(",", "")?.toDouble() ?: 0.0
                            it.originalLinePriceFormat = line.originalLinePriceFormat?.replace(",", "")?.toDouble() ?: 0.0
                            it.originalPriceFormat = line.originalFriceFormat?.replace(",", "")?.toDouble() ?: 0.0
                            it.discountedPriceFormat = line.discountedPriceFormat?.replace(",", "")?.toDouble() ?: 0.0
                        }
                    }
                    // setUpCartData rebuilds the adapter so the new discount fields show. It also
                    // rewrites the totals with the undiscounted sum, which is why the discount
                    // block below must run after it to put the discounted figures back.
                    setUpCartData()
                }
                // The discount row is hidden first and shown again only when the total discount
                // comes out positive. So a code that no longer applies clears the old discount
                // from view.
                binding.labelDiscount.beGone()
                binding.tvDiscount.beGone()
                // The total discount is the line-level amount plus the gap between the original
                // and discounted cart totals. Example: originalPriceTotal "100.00", withDiscount
                // "5" and discountedPriceTotal "90.00" give cartSubtotal 100, cartDiscount 10,
                // totalDiscount 15 and a payable 85. When the discounted total string equals the
                // original string, the cart part is 0. An empty original total leaves cartSubtotal
                // at 0.
                response.discounts?.originalPriceTotal?.let { total ->
                    var cartSubtotal = 0.0
                    if (total != "") {
                        cartSubtotal = total.replace(",", "").toDouble()
                        binding.tvTotal.text = BaseApplication.getFormattedPrice(total)
                        binding.tvPayableTotal.text = BaseApplication.getFormattedPrice(total)
                    }
                    val lineDiscount = response.discounts?.withDiscount?.replace(",", "")?.toDouble() ?: 0.0
                    val cartDiscount = response.discounts?.discountedPriceTotal?.let {
                        if (it != total) cartSubtotal - it.replace(",", "").toDouble() else 0.0
                    } ?: 0.0
                    totalDiscount = lineDiscount + cartDiscount
                    if (totalDiscount > 0.0) {
                        binding.tvPayableTotal.text = BaseApplication.getFormattedPrice((cartSubtotal - totalDiscount).toString())
                        binding.tvDiscount.text = BaseApplication.getFormattedPrice(totalDiscount.toString())
                        binding.labelDiscount.beVisible()
                        binding.tvDiscount.beVisible()
                        // finalPayablePrice is what the sale report, the abandoned-cart conversion
                        // and the purchase analytics event send once the draft order is completed.
                        finalPayablePrice = cartSubtotal - totalDiscount
                    }
                }
                response.discounts?.let {
                    // discountShow alone decides whether the discount-code field is visible,
                    // whatever discount was computed above.
                    if (it.discountShow) binding.layoutDiscount.beVisible() else binding.layoutDiscount.beGone()
                }
            }
        }

        /** The state of the draft order after its web checkout; a completed one is the order. */
        @JvmStatic
        fun handleDraftOrderStatus(fragment: CartFragment, response: DraftOrderStatusResponse?) {
            with(fragment) {
                loader.hide()
                // Only a status of exactly "completed" counts. Any other state, or a null
                // response, leaves the cart as it is. The reports and the analytics event run
                // before the rows are deleted, because their bodies read cartProductList and
                // finalPayablePrice. The deletion itself runs on the IO dispatcher.
                if (response?.draftOrder?.status == "completed") {
                    callSaleProductApi()
                    if (isAbandonedCart) callAbandonedCartConversionAPI()
                    callRemoveAbandonedCartProductAPI()
                    startActivity(Intent(requireContext(), ThankYouActivity::class.java).putExtra("status", "Success"))
                    GoogleAnalyticsManager.logAnalyticsPurchaseEvent(
                        firebaseAnalytics, cartProductList, finalPayablePrice, 0.0, 0.0, 0.0
                    )
                    // Copying the property into a local lets the coroutine capture the
                    // CartContract itself rather than reaching through the fragment.
                    val database = database
                    CoroutineScope(Dispatchers.IO).launch { database.deleteAllCartItem() }
                }
            }
        }

        /** The Recharge checkout after its web checkout; a completed one is the order. */
        @JvmStatic
        fun handleRechargeResponse(fragment: CartFragment, response: RechargeResponseModel?) {
            fragment.loader.hide()
            // The checkout counts as paid only when both completedAt and externalCheckoutId are
            // present. This path opens the thank-you screen but deletes no cart rows.
            if (response?.checkout?.completedAt != null && response.checkout?.externalCheckoutId != null) {
                fragment.startActivity(
                    Intent(fragment.requireContext(), ThankYouActivity::class.java).putExtra("status", "Success")
                )
            }
        }

        /** The LogBase setup and slots: which delivery types the radio bar offers. */
        @JvmStatic
        fun handleLogBaseSlots(fragment: CartFragment, response: LogBaseSlotsResponse?) {
            with(fragment) {
                loader.hide()
                if (response == null) return@with
                // The LogBase layout becomes visible as soon as any response arrives, even one
                // with no slots.
                binding.logBaseLayout.beVisible()
                deliveryTypeOptions.clear()
                // Missing setup flags default to off, and slotOptional defaults to "". Neither
                // option branch below accepts "", so such a setup offers no delivery types and the
                // radio bar stays hidden.
                isSeparateSettingsEnabled = response.setup?.isSeparateSettingsEnabled ?: false
                isAdditionalDetailsEnabled = response.setup?.isAdditionalDetailsEnabled ?: false
                isAdditionalDetailsRequired = response.setup?.isAdditionalDetailsRequired ?: false
                slotOptional = response.setup?.slotOptional ?: ""
                logBaseSlots = response.slots
                // With separate settings on and slots present, the slots are split by type into
                // pickup and delivery lists, and date picking is switched on.
                if (!logBaseSlots.isNullOrEmpty() && isSeparateSettingsEnabled) {
                    pickupSlots = logBaseSlots!!.filter { it.type == "pickup" }.toArrayList()
                    deliverySlots = logBaseSlots!!.filter { it.type == "delivery" }.toArrayList()
                    isLogBaseDateEnabled = true
                }
                // Example: with separate settings on, slotOptional "no", two delivery slots and no
                // pickup slots, the only option is Local Delivery. With "yes", Standard Shipping
                // is appended last. Without separate settings, only "yes" offers anything: Pickup
                // or Local Delivery, then Standard Shipping.
                if (!isSeparateSettingsEnabled && slotOptional == "yes") {
                    deliveryTypeOptions.add(LogBaseDeliveryOptionsMenu.PickupOrLocalDelivery)
                    deliveryTypeOptions.add(LogBaseDeliveryOptionsMenu.StandardShipping)
                } else if (isSeparateSettingsEnabled && (slotOptional == "yes" || slotOptional == "no")) {
                    if (deliverySlots.isNotEmpty()) deliveryTypeOptions.add(LogBaseDeliveryOptionsMenu.LocalDelivery)
                    if (pickupSlots.isNotEmpty()) deliveryTypeOptions.add(LogBaseDeliveryOptionsMenu.StorePickup)
                    if (slotOptional == "yes") deliveryTypeOptions.add(LogBaseDeliveryOptionsMenu.StandardShipping)
                }
                // The radio bar is rebuilt from deliveryTypeOptions and replaces any earlier
                // adapter, so the selection starts over.
                setUpLogBaseRadioBar()
            }
        }

        /** Click on checkout: checks the terms, connection, order limits and LogBase slot, then picks the route. */
        @JvmStatic
        fun onCheckoutButtonClick(fragment: CartFragment, view: View) {
            fragment.onViewClicked()
        }

        /** Click on the empty cart's button: back to shopping. */
        @JvmStatic
        fun onContinueShoppingClick(fragment: CartFragment, view: View) {
            fragment.startActivity(
                Intent(fragment.requireContext(), DashboardActivity::class.java).putExtra("from", "cartActivity")
            )
            // finishAffinity finishes the hosting activity and the ones below it in the task.
            // Pressing Back from the new dashboard therefore does not return to the cart.
            fragment.requireActivity().finishAffinity()
        }

        /** Click on the discount code's apply button: the cart details again, with the code. */
        @JvmStatic
        fun onApplyPromoClick(fragment: CartFragment, view: View) {
            // Applying a code is just another cart-details request. getCartDetails reads the code
            // from the field itself.
            fragment.getCartDetails()
        }

        /** Click on the order slot field: the date picker of the chosen delivery type. */
        @JvmStatic
        fun openCheckout(fragment: CartFragment, view: View) {
            fragment.setUpLogBaseRadioBar(view)
        }

        /** Click on the free-gift banner: the gifts the cart qualifies for, to choose from. */
        @JvmStatic
        fun onSelectAllClick(fragment: CartFragment, view: View) {
            fragment.giftButtonClicked()
        }

        /** Click on the discount code's clear icon: empties the code field. */
        @JvmStatic
        fun onToggleExpand(fragment: CartFragment, view: View) {
            // Setting an empty text fires the TextWatcher from viewClickListeners, which hides the
            // clear icon again.
            fragment.binding.etDiscount.text = SpannableStringBuilder("")
            fragment.binding.etDiscount.requestFocus()
        }

        /** Click on the product options dialog's close icon. */
        @JvmStatic
        fun onToggleSummary(fragment: CartFragment, view: View) {
            // poDialog is the dialog last built by showProductOptionDialog. When it is null the
            // safe call does nothing.
            fragment.poDialog?.cancel()
        }
    }

    lateinit var binding: FragmentCartBinding
    /**
     * The language texts, order limits, button style, cart section and gift offers are copied from
     * BaseApplication when the fragment is constructed. Changes made there later are not seen
     * until the fragment is recreated.
     */
    var mLanguage: AppLanguage? = BaseApplication.language
    private var mOrderLimits: AppOrderLimits? = BaseApplication.orderLimits
    private var mAppButton: AppButton? = BaseApplication.appButton
    private var cart = BaseApplication.cart
    private var giftMotivator: ArrayList<FreeProductMotivator>? = BaseApplication.getGiftMotivator()
    private var poDialog: Dialog? = null
    private var isReturnFromWebCheckout = false
    private lateinit var cartAdapter: CartAdapter
    /**
     * checkoutModel is lateinit and is set only in prepareCheckoutBody, which runs for a non-empty
     * list. The Recharge route in onViewClicked sends it.
     */
    private lateinit var checkoutModel: CheckoutRequest
    /**
     * cartData is set in initViews, which onViewCreated runs before any rows arrive.
     * isTermsAccepted and refreshCartItems read it.
     */
    private lateinit var cartData: AppSectionData
    var cartProductList: ArrayList<CartModel> = ArrayList()
    private var checkoutLineItemInputList: MutableList<CheckoutLineItemInput> = ArrayList()
    /**
     * The device's ANDROID_ID, sent as the "device_id" checkout attribute.
     */
    private var deviceId = ""
    /**
     * setUpTotalPrice fills these three, and onViewClicked compares them with the order limits.
     * The price includes option prices but no discounts, and the weight is each row's weight times
     * its quantity.
     */
    private var originalCartQuantity = 0
    private var originalCartPrice = 0.0
    private var originalCartWeight = 0.0
    /**
     * The offers the cart qualifies for, rebuilt by createFreeGiftArray. The gift dialog flips
     * their gifts' isChecked flags in place, and addToCartFreeGift applies those flags to the
     * rows.
     */
    var freeGiftMotivators: ArrayList<FreeGiftMotivator> = ArrayList()
    var isClickPlusOrMinus = false
    private var giftDialog: GiftCartDialog? = null
    private var isAbandonedCart = false
    var adminService: RestInterface? = null
    private var couponCodeTitle: String? = null
    var dateDialog: DatePickerDialog? = null
    var deliveryTypeAdapter: LogBaseDeliveryTypeAdapter? = null
    /**
     * What the shopper pays: the plain total from setUpTotalPrice, replaced by the discounted
     * total when handleCartDetails finds a discount.
     */
    private var finalPayablePrice = 0.0
    lateinit var firebaseAnalytics: FirebaseAnalytics
    private var isAdditionalDetailsEnabled = false
    private var isAdditionalDetailsRequired = false
    /**
     * isAnyItemWithPO comes from the rows' properties, and isAnyItemWithVD comes from the
     * cart-details response. Together with totalDiscount they decide whether checkout goes through
     * a draft order.
     */
    private var isAnyItemWithPO = false
    private var isAnyItemWithVD = false
    /**
     * These record whether a date and whether a time slot were chosen. onViewClicked copies both
     * into logBaseDetailsMap, and the checkout builders send the due date and time only when one
     * of them is true.
     */
    private var isLogBaseDateEnabled = false
    private var isLogBaseTimeEnabled = false
    private var isSeparateSettingsEnabled = false
    private var isSubscribeProductAdded = false
    /**
     * Stays null until handleLogBaseSlots runs. refreshCartItems requests slots again while it is
     * null or empty.
     */
    var logBaseSlots: ArrayList<LogBaseSlots>? = null
    private lateinit var rechargeService: RestInterface
    /**
     * The line discounts plus the cart discount from the last cart-details response. It stays 0
     * until a response has a positive discount.
     */
    private var totalDiscount = 0.0
    /**
     * totalPrice is what BaseApplication.getPrice returns for the plain total. createFreeGiftArray
     * compares it against each cart-total offer's minimumAmount.
     */
    private var totalPrice = 0.0
    /**
     * The id of the draft order opened in the web view. getStatusOfAnOrder sends it when the
     * shopper returns.
     */
    private var draftOrderId = ""
    /**
     * After initComponent this is one of "required", "disabled" or "optional". With "required", a
     * guest is sent to login at checkout.
     */
    private var userAccount: String? = null
    /**
     * The LogBase setup's slotOptional value. "yes" adds Standard Shipping to the offered options.
     */
    private var slotOptional = ""
    var logBaseDate: String? = null
    var logBaseTime: String? = null
    var pickupSlots = ArrayList<LogBaseSlots>()
    var deliverySlots = ArrayList<LogBaseSlots>()
    private var deliveryTypeOptions = ArrayList<LogBaseDeliveryOptionsMenu>()
    /**
     * The slot and fulfillment choices. onViewClicked fills the map, and then
     * createDraftOrderRequestBody reads it or it is passed to the checkout screen.
     */
    var logBaseDetailsMap = HashMap<String, Any?>()
    /**
     * Lets addToCartFreeGift run from setUpTotalPrice only the first time totals are computed.
     * After that, gifts are added through the dialog's add button, and removeBaseOnCartProduct
     * keeps the cart-total gift rows in line.
     */
    private var observerFirstTime = true

    /**
     * The loader is built with the host activity on first use. Touching it before the fragment is
     * attached makes requireActivity throw.
     */
    val loader: ProgressUtil by inject { parametersOf(requireActivity()) }
    private val mViewModel: ShoppingCartViewModel by viewModel()
    val preference: SharedPreferences by inject()
    val database: CartContract by inject()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentCartBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * The order matters. initComponent sets couponCodeTitle, which initViews reads. The view-model
     * observers are registered before getCartData, so responses started by the first rows are not
     * missed.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initComponent()
        initFontsSizeColor()
        initViews()
        viewClickListeners()
        initPlaceHolder()
        listenToViewModel()
        getCartData()
    }

    override fun onResume() {
        super.onResume()
        // Posting to the root view runs the task on the main thread after onResume has returned.
        binding.root.post(CartFragmentTask(this, 1))
        GoogleAnalyticsManager.logAnalyticsViewCartEvent(firebaseAnalytics, cartProductList)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The date picker is released with the view, so it does not outlive the layout it was
        // opened over.
        dateDialog = null
    }

    /**
     * A new RestClient is built on every call. The request runs on the IO dispatcher, and no
     * result is read here. Offline, nothing is sent.
     */
    fun callAbandonedCartAPI(abandonedCartModel: CartModel) {
        if (Utils.checkConnection(requireContext())) {
            val body = getAbandonedCartBody(abandonedCartModel)
            val service = RestClient(requireContext(), getString(R.string.BASE_URL)).apiService
            CoroutineScope(Dispatchers.IO).launch {
                mViewModel.sendAbandonedCartTags(service, BaseApplication.appEmblem, body)
            }
        }
    }

    /**
     * Sends the same tag request as callAbandonedCartAPI, but with empty product fields and a null
     * timestamp, for this device.
     */
    fun callRemoveAbandonedCartProductAPI() {
        if (Utils.checkConnection(requireContext())) {
            val body = getRemoveAbandonedCartBody()
            val service = RestClient(requireContext(), getString(R.string.BASE_URL)).apiService
            CoroutineScope(Dispatchers.IO).launch {
                mViewModel.sendAbandonedCartTags(service, BaseApplication.appEmblem, body)
            }
        }
    }

    private fun callAbandonedCartConversionAPI() {
        val body = getAbandonedCartConversionBody()
        val service = RestClient(requireContext(), getString(R.string.BASE_URL)).apiService
        CoroutineScope(Dispatchers.IO).launch {
            // A non-2xx response is reported to sendErrorData with the request body, the status
            // code and the response body. A thrown error is reported with the body only.
            runCatching { service.callAbandonedCartConversionApi(body) }.onSuccess { response ->
                if (!response.isSuccessful) BaseApplication.sendErrorData(
                    "callAbandonedCartConversionAPI", Gson().toJson(body), response.code().toString(),
                    Gson().toJson(response.body()) ?: "", preference
                )
            }.onFailure {
                BaseApplication.sendErrorData("callAbandonedCartConversionAPI", Gson().toJson(body), "", "", preference)
            }
        }
    }

    /** Reports the cart's new quantity to the app builder; failures go only to its error log. */
    fun callCartPerformApi(totalItemQuantity: Int) {
        // The context is captured before the launch, so the coroutine never calls requireContext
        // after detach. With no context, the report is skipped altogether.
        val context = context ?: return
        CoroutineScope(Dispatchers.IO).launch {
            val body = Utils.getCartPerformRequestBody(context, totalItemQuantity)
            runCatching {
                RestClient(context, context.getString(R.string.BASE_URL)).apiService.callCartPerformApi(body)
            }.onSuccess { response ->
                if (!response.isSuccessful) BaseApplication.sendErrorData(
                    "callCartPerformApi", Gson().toJson(body), response.code().toString(),
                    Gson().toJson(response.body()) ?: "", preference
                )
            }.onFailure {
                // Unlike the fragment's other background reports, this failure report includes the
                // exception's message, or its toString when there is no message.
                BaseApplication.sendErrorData("callCartPerformApi", Gson().toJson(body), "", it.message ?: it.toString(), preference)
            }
        }
    }

    private fun callSaleProductApi() {
        val body = getSaleRequestBody()
        val service = RestClient(requireContext(), getString(R.string.BASE_URL)).apiService
        CoroutineScope(Dispatchers.IO).launch {
            // The sale items and total come from cartProductList and finalPayablePrice as they are
            // when the body is built, before handleDraftOrderStatus deletes the rows.
            runCatching { service.callSaleProductApi(body) }.onSuccess { response ->
                if (!response.isSuccessful) BaseApplication.sendErrorData(
                    "callSaleProductApi", Gson().toJson(body), response.code().toString(),
                    Gson().toJson(response.body()) ?: "", preference
                )
            }.onFailure {
                BaseApplication.sendErrorData("callSaleProductApi", Gson().toJson(body), "", "", preference)
            }
        }
    }

    /** Asks the store how many of the variant are in stock before a row's quantity goes up. */
    private fun checkVariantsAvailableOrNot(variantId: String, position: Int, quantity: Int) {
        // Offline, nothing happens: no loader and no message, and the quantity stays as it is.
        if (Utils.checkConnection(requireContext())) {
            loader.show()
            CoroutineScope(Dispatchers.IO).launch { checkVariantsAvailableOrNotTask(variantId, position, quantity) }
        }
    }

    /** Saves the new quantity when the stock allows it, or says how many can be added. */
    fun checkInventoryExists(
        variantId: String, available: String, inventoryQuantity: Int,
        inventoryManagement: String?, position: Int, numberStepper: Int
    ) = checkInventoryExistsTask(variantId, position, available, inventoryQuantity, inventoryManagement, numberStepper)

    /** Creates the Shopify checkout of a logged-in shopper's cart. */
    private fun generateCheckOutURL() {
        // The checkout needs a storefront token and a connection. Without either it returns before
        // building anything.
        if (BaseApplication.credential?.storefrontAccessToken == null) return
        if (!Utils.checkConnection(requireContext())) return
        val cartModels = ArrayList<CartModel>()
        // Gifts of product offers are stored as JSON in their base row. Here they are expanded
        // into line items of their own, each placed just before its base row.
        for (cartModel in cartProductList) {
            if (!cartModel.freeGift.isNullOrEmpty()) {
                cartModels.addAll(Gson().fromJson<ArrayList<CartModel>>(cartModel.freeGift, CartFragmentGenerateCheckOutUrlList().type))
            }
            cartModels.add(cartModel)
        }
        val attributeInputList = ArrayList<AttributeInput>()
        // Every checkout gets the device id and the fixed source attribute.
        attributeInputList.add(AttributeInput("device_id", deviceId))
        attributeInputList.add(AttributeInput("source", "ShopCrafter-Android"))
        // LogBase attributes are added only while its layout is shown. The due date and time are
        // added only when the slot field is visible and a date or time was chosen, and each value
        // is sent under both the plain and the "Translated" key.
        if (AppFeatures.isLogBaseEnabled() && binding.logBaseLayout.visibility == View.VISIBLE) {
            if (binding.etPickupSlot.visibility == View.VISIBLE && (isLogBaseDateEnabled || isLogBaseTimeEnabled)) {
                attributeInputList.add(AttributeInput("Order Due Date", logBaseDate))
                attributeInputList.add(AttributeInput("Translated Order Due Date", logBaseDate))
                attributeInputList.add(AttributeInput("Order Due Time", logBaseTime))
                attributeInputList.add(AttributeInput("Translated Order Due Time", logBaseTime))
            }
            if (isAdditionalDetailsEnabled && binding.etAdditionalDetails.text.toString().trim() != "") {
                attributeInputList.add(AttributeInput("Order Additional Details", binding.etAdditionalDetails.text.toString().trim()))
            }
            // The fulfillment type is read from the map filled in onViewClicked. It is null when
            // that step did not fill the map.
            attributeInputList.add(AttributeInput("Order Fulfillment Type", logBaseDetailsMap["logBaseFulfillment"]?.toString()))
        }
        // The field is cleared so that a repeated checkout does not carry earlier line items.
        checkoutLineItemInputList.clear()
        for (cartModel in cartModels) {
            val lineItemInput = CheckoutLineItemInput(cartModel.productQuantity, ID(cartModel.proVariantId))
            // Each row's properties JSON becomes custom attributes whose values are stringified
            // with toString. Gson reads JSON numbers into an Any map as Double, so {"Qty":2}
            // becomes the attribute Qty=2.0, while {"Size":"L"} becomes Size=L.
            if (!cartModel.properties.isNullOrEmpty()) {
                val attributes: HashMap<String, Any> =
                    Gson().fromJson(cartModel.properties, CartFragmentGenerateCheckOutUrlPropertiesMap().type)
                lineItemInput.setCustomAttributesInput(
                    Input.value(attributes.map { AttributeInput(it.key, it.value.toString()) })
                )
            }
            checkoutLineItemInputList.add(lineItemInput)
        }
        val checkoutQuery = GraphQLQuery.createCheckout(checkoutLineItemInputList, attributeInputList)
        val body: RequestBody = checkoutQuery.toString().toRequestBody("application/graphql".toMediaTypeOrNull())
        val service = RestClient(requireContext(), BaseApplication.GRAPH_QL_BASE_URL!!).apiService
        loader.show()
        // The request runs on the IO dispatcher, with the fragment and the query passed along for
        // handling the result. The loader shown above is left up for that step.
        CoroutineScope(Dispatchers.IO).launch { generateCheckOutUrl2(service, body, this@CartFragment, checkoutQuery) }
    }

    private fun onRemoveProduct(cartModel: CartModel, position: Int = -1) {
        // The removal task runs on a fresh single-thread executor, off the main thread.
        Executors.newSingleThreadExecutor().execute(CartModelTask(this, cartModel, 1))
    }

    /** Sends the newest row to the abandoned-cart service, or clears it when the cart is empty. */
    fun sendLatestProductToAbandonedCart() {
        // The function called inside has the same name but takes the fragment as a parameter. This
        // wrapper only moves that call onto the IO dispatcher.
        CoroutineScope(Dispatchers.IO).launch { sendLatestProductToAbandonedCart(this@CartFragment) }
    }

    /** The date picker of the chosen delivery type (its slots' dates), then its time slots. */
    private fun setUpLogBaseRadioBar(view: View) {
        // Without a radio bar, meaning no options are offered, the general LogBase date list is
        // used. Otherwise the selected option picks the date source. Standard Shipping opens
        // nothing, since its slot field is hidden.
        val adapter = deliveryTypeAdapter
        if (adapter == null) {
            loadLogBaseDates()
            return
        }
        when (deliveryTypeOptions[adapter.selectedMenuPosition]) {
            LogBaseDeliveryOptionsMenu.LocalDelivery -> loadDeliveryDates()
            LogBaseDeliveryOptionsMenu.StorePickup -> loadPickupDates()
            LogBaseDeliveryOptionsMenu.PickupOrLocalDelivery -> DateDialogSetup(this).run()
            else -> {}
        }
    }

    private fun setUpLogBaseRadioBar() {
        if (deliveryTypeOptions.isEmpty()) {
            binding.rvDeliveryType.beGone()
        } else {
            binding.rvDeliveryType.beVisible()
            // The selection listener gets a fresh IntRef. The trailing lambda hides the slot label
            // and field for Standard Shipping and shows them for every other option.
            deliveryTypeAdapter = LogBaseDeliveryTypeAdapter(
                deliveryTypeOptions, CartFragmentLogBaseSelectionListener(Ref.IntRef(), this)
            ) { position ->
                if (deliveryTypeOptions[position] == LogBaseDeliveryOptionsMenu.StandardShipping) {
                    binding.labelSlot.beGone()
                    binding.layoutSlot.beGone()
                } else {
                    binding.labelSlot.beVisible()
                    binding.layoutSlot.beVisible()
                }
            }
            binding.rvDeliveryType.adapter = deliveryTypeAdapter
            binding.rvDeliveryType.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        }
        // The slot field's click listener is set again each time the bar is built, even when no
        // options are offered.
        binding.etPickupSlot.setOnClickListener(CartFragmentClickListener(this, 0))
    }

    /** Puts the shopper's e-mail on the new checkout, then opens it. */
    fun updateUserEmail(checkoutId: ID) {
        // Offline, it returns before showing the loader. runOnUiThread lets the loader be shown
        // whichever thread this is called on.
        if (!Utils.checkConnection(requireContext())) return
        val query = GraphQLQuery.updateUserEmail(checkoutId, preference.getUserEmail())
        val body: RequestBody = query.toString().toRequestBody("application/graphql".toMediaTypeOrNull())
        val service = RestClient(requireContext(), BaseApplication.GRAPH_QL_BASE_URL!!).apiService
        activity?.runOnUiThread { loader.show() }
        CoroutineScope(Dispatchers.IO).launch { UpdateUserEmailTask(service, body, this@CartFragment, query).run() }
    }

    /** The draft-order body of the Product Options / Volume Discount apps; money in minor units. */
    private fun createDraftOrderRequestBody(): DraftOrderRequestBody {
        val order = DraftOrderRequestBody()
        val data = cartRequestData(CartFragmentCreateDraftOrderRequestBody().type)
        if (AppFeatures.isLogBaseEnabled() && binding.logBaseLayout.visibility == View.VISIBLE) {
            val logBaseMap = HashMap<String, Any>()
            // These values are read back from logBaseDetailsMap, which onViewClicked fills just
            // before this body is built. A missing key gives "" or false through the nullable
            // casts.
            val date = logBaseDetailsMap["logBaseDate"] as String? ?: ""
            val time = logBaseDetailsMap["logBaseTime"] as String? ?: ""
            val details = logBaseDetailsMap["logBaseAdditionalDetails"] as String? ?: ""
            // The due date and time are sent only when a date or a time was chosen. For example, a
            // date with no time slots sends an empty time string.
            if (logBaseDetailsMap["isLogBaseDateEnabled"] as Boolean? == true ||
                logBaseDetailsMap["isLogBaseTimeEnabled"] as Boolean? == true
            ) {
                logBaseMap["Order Due Date"] = date
                logBaseMap["Translated Order Due Date"] = date
                logBaseMap["Order Due Time"] = time
                logBaseMap["Translated Order Due Time"] = time
            }
            if (logBaseDetailsMap["isAdditionalDetailsEnabled"] as Boolean? == true && details != "") {
                logBaseMap["Order Additional Details"] = details
            }
            logBaseMap["Order Fulfillment Type"] = logBaseDetailsMap["logBaseFulfillment"] as String? ?: ""
            // cartRequestData always sets cart, so the attributes land on the cart that is sent.
            data.cart?.attributes = logBaseMap
        }
        order.cartCollections = data.cartCollections
        // Customer tags are comma-joined with no spaces; for example, tags vip and wholesale give
        // "vip,wholesale".
        order.customerTags = preference.getTags().joinToString(",")
        order.storeId = BaseApplication.DEV_URL
        order.discountCode = binding.etDiscount.text.toString()
        order.cartJson = data
        return order
    }

    /**
     * The cart as the Product Options / Volume Discount apps read it: each row keyed by its position,
     * prices in minor units, the rows' collections, the customer and the note.
     */
    private fun cartRequestData(propertiesType: java.lang.reflect.Type): CartData {
        val items = HashMap<String, Any>()
        val collections = HashMap<Any, Any>()
        var total = 0.0
        cartProductList.forEachIndexed { index, cartModel ->
            val price = cartModel.productPrice!!.toDouble() * 100
            val linePrice = cartModel.productPrice!!.toDouble() * cartModel.productQuantity * 100
            total += linePrice
            // The last "/"-separated segment of the decoded variant id serves as the item's id,
            // its variantId and its collections key.
            val variantId = cartModel.proVariantId.decode().split("/").last()
            items[index.toString()] = CartItem().apply {
                id = variantId
                // properties is parsed with the caller's type token, so the cart-details request
                // and the draft order can each read their own shape. A null JSON string gives
                // null.
                properties = Gson().fromJson(cartModel.properties, propertiesType)
                quantity = cartModel.productQuantity.toString()
                this.variantId = variantId
                title = cartModel.productTitle
                this.price = price.toString()
                originalPrice = price.toString()
                discountedPrice = price.toString()
                this.linePrice = linePrice.toString()
                originalLinePrice = linePrice.toString()
                totalDiscount = "0"
                taxable = "true"
                productId = cartModel.productId?.decode()?.split("/")?.last()
                // The database id is the key that handleCartDetails later matches discount lines
                // back to.
                key = cartModel.mainId.toString()
                productHasOnlyDefaultVariant = "false"
                giftCard = "false"
                finalPrice = price.toString()
                finalLinePrice = linePrice.toString()
                productTitle = cartModel.productTitle
                variantTitle = cartModel.proVariantTitle
                variantOptions = null
                optionsWithValues = null
                lineLevelTotalDiscount = "0"
            }
            if (!cartModel.collections.isNullOrEmpty()) {
                // Rows that have collections map their variant id to the parsed array. Two rows of
                // the same variant write the same key, and the later one wins.
                collections[variantId] = Gson().fromJson(cartModel.collections, Array<String>::class.java)
            }
        }
        val customer = CartDetailsCustomer()
        // Guests leave customer.id unset. A logged-in shopper sends the id that
        // Utils.convertBase64toID produces from the stored user id.
        if (preference.isLoggedIn()) customer.id = Utils.convertBase64toID(preference.getUserId())!!
        val details = CartDetails().apply {
            note = binding.etNotes.text.toString()
            originalTotalPrice = total.toString()
            // The totals go out undiscounted, with totalDiscount "0"; the discounts come back in
            // the response.
            totalPrice = total.toString()
            totalDiscount = "0"
            totalWeight = "0"
            itemCount = cartProductList.size.toString()
            this.items = items
            requiresShipping = "true"
            currency = "{{amount}}"
            itemsSubtotalPrice = total.toString()
        }
        return CartData().apply {
            shopSlug = BaseApplication.STORE_NAME
            storeId = BaseApplication.DEV_URL
            moneyFormat = "{{amount}}"
            cart = details
            product = ""
            productCollections = ""
            productVariants = ""
            productId = ""
            this.customer = customer
            productOption = if (AppFeatures.isProductOptionsEnabled()) "true" else "false"
            volumeDiscount = if (AppFeatures.isVolumeDiscountEnabled()) "true" else "false"
            cartCollections = collections
        }
    }

    /**
     * Brings the cart in line with the gift choices: gifts of product offers live as JSON in their
     * product's row, gifts of cart-total offers are rows of their own.
     */
    private fun addToCartFreeGift() {
        // Cart-total gift rows to drop are collected during the loop and removed after it.
        val cartProductsToRemove = arrayListOf<CartModel>()
        for (motivator in freeGiftMotivators) {
            motivator.freeGifts?.forEach { freeGift ->
                val giftProductId = freeGift.productId?.encodeProductID()
                val giftVariantId = freeGift.variantId?.encodeVariantID()
                // Each gift falls into one of three cases. If it is in the cart but unticked on a
                // manual offer, it is removed. If it is ticked or auto-added but not in the cart,
                // it is added. Otherwise it is left alone. Gifts of auto-add offers are never
                // removed here.
                if (freeGift.isInCart && !freeGift.isChecked && !motivator.autoAdd) {
                    if (motivator.offerType == "base_on_product") {
                        baseProductOf(motivator)?.let { base ->
                            val gifts = giftsOf(base)
                            // The gift is matched by its encoded product and variant ids. The
                            // shortened JSON list is written back through updateProduct.
                            gifts.removeAll { it.productId == giftProductId && it.proVariantId == giftVariantId }
                            base.freeGift = Gson().toJson(gifts)
                            updateProduct(base)
                        }
                    } else if (motivator.offerType == "base_on_cart_total") {
                        cartProductList.firstOrNull {
                            it.productId == giftProductId && it.proVariantId == giftVariantId && it.isFreeGift
                        }?.let { cartProductsToRemove.add(it) }
                    }
                } else if ((freeGift.isChecked || motivator.autoAdd) && !freeGift.isInCart) {
                    val giftModel = freeGiftModel(motivator, freeGift)
                    // Every offer type other than "base_on_cart_total" is treated as a gift
                    // attached to a base row.
                    if (motivator.offerType != "base_on_cart_total") {
                        baseProductOf(motivator)?.let { base ->
                            val gifts = giftsOf(base)
                            // The check uses contains on productId: a stored id that contains the
                            // gift's id counts as present, so the same gift is not added twice.
                            if (gifts.none { it.productId.contains(giftModel.productId) && it.proVariantId == giftModel.proVariantId }) {
                                // The gift records which base variant it belongs to.
                                giftModel.freeGiftMainVariantId = motivator.variantId?.encodeVariantID()
                                gifts.add(giftModel)
                                base.freeGift = Gson().toJson(gifts)
                                updateProduct(base)
                            }
                        }
                    } else if (cartProductList.none {
                            it.productId == giftProductId && it.proVariantId == giftVariantId && it.isFreeGift
                        }) {
                        // insertProduct adds the row to the in-memory list at once. A second gift
                        // with the same ids later in this pass is therefore seen as present and
                        // skipped.
                        insertProduct(giftModel)
                    }
                }
            }
        }
        cartProductsToRemove.forEach { onRemoveProduct(it) }
    }

    /**
     * Finds the row of the offer's base product and variant by comparing encoded ids. It gives
     * null when no row matches, and the callers then do nothing.
     */
    private fun baseProductOf(motivator: FreeGiftMotivator) = cartProductList.firstOrNull {
        it.productId == motivator.productId?.encodeProductID() && it.proVariantId == motivator.variantId?.encodeVariantID()
    }

    /**
     * A null or empty freeGift column means no gifts yet. Otherwise Gson parses a new list, which
     * the callers edit and serialize back.
     */
    private fun giftsOf(base: CartModel): ArrayList<CartModel> =
        if (base.freeGift.isNullOrEmpty()) ArrayList()
        else Gson().fromJson(base.freeGift, CartFragmentAddToCartFreeGiftList().type)

    /** A zero-price cart row for a gift. */
    private fun freeGiftModel(motivator: FreeGiftMotivator, freeGift: FreeGifts) = CartModel().apply {
        productTitle = freeGift.productTitle
        productImage = freeGift.originalSrc
        isFreeGift = true
        freeGiftMainId = motivator.productId?.encodeProductID()
        // A dummy variant gets an empty variant id.
        proVariantId = if (freeGift.isDummy) "" else freeGift.variantId?.encodeVariantID() ?: ""
        // A price of "0" and a weight of 0.0 keep gift rows out of the price total and the
        // order-limit weight. The quantity is always 1, though that still counts toward the
        // order-limit quantity. variantTitle!! throws for a gift without a variant title.
        productPrice = "0"
        proVariantTitle = freeGift.variantTitle!!
        productWeight = 0.0
        offerType = motivator.offerType
        productId = freeGift.productId?.encodeProductID()
        productQuantity = 1
    }

    /** A guest goes to the checkout screen; a logged-in shopper gets a Shopify checkout first. */
    private fun checkoutURL() {
        // An empty access token means a guest. Guests must log in when accounts are required.
        // Otherwise they get the app's checkout screen, which receives the note and the LogBase
        // choices.
        if (preference.getAccessToken() == "") {
            if (userAccount == "required") {
                Utils.startNewActivity(
                    requireContext(), Intent(requireContext(), LoginActivity::class.java).putExtra("loginFrom", "cartActivity")
                )
            } else {
                loader.hide()
                startActivity(
                    Intent(requireContext(), CheckoutActivity::class.java)
                        .putExtra("cartNote", binding.etNotes.text.toString())
                        .putExtra("logBase", logBaseDetailsMap)
                )
            }
        } else if (Utils.checkConnection(requireContext())) {
            generateCheckOutURL()
        } else {
            showError(mLanguage?.noInternetConnection)
        }
    }

    private fun checkCheckoutComplete() {
        // Without a Recharge key, no request is made and no loader is shown.
        AppFeatures.rechargeKey?.let {
            loader.show()
            mViewModel.getRechargeResponse(rechargeService, it)
        }
    }

    /** The free-gift offers the cart qualifies for, and which of their gifts are in the cart. */
    private fun createFreeGiftArray() {
        val motivators = giftMotivator
        if (motivators.isNullOrEmpty()) {
            binding.ivBanner.beGone()
            return
        }
        freeGiftMotivators.clear()
        val freeGiftList = ArrayList<FreeProductMotivator>()
        // A cart-total offer qualifies when totalPrice reaches its minimumAmount. For example,
        // with a minimum of 50 a total of 49.99 does not qualify and a total of 50 does.
        motivators.filter { it.offerType == "base_on_cart_total" && totalPrice >= it.minimumAmount }
            .forEach { freeGiftList.add(it) }
        val productMotivators = motivators.filter { it.offerType == "base_on_product" }
        // Product offers are matched row by row. single throws when no offer or several offers
        // have the row's product, and the catch then skips that row.
        cartProductList.forEach { cartItem ->
            try {
                val item = productMotivators.single { it.mainProduct?.id == cartItem.productId?.decodeShopifyId() }
                // Each matching variant yields a copy of the offer whose main product carries only
                // that variant. Later, motivator.variantId is that one variant and identifies the
                // base row.
                item.mainProduct?.variants?.filter { it.id == cartItem.proVariantId.decodeShopifyId() }?.forEach {
                    val main = FreeProductMain()
                    main.id = item.mainProduct?.id
                    main.image = item.mainProduct?.image
                    main.title = item.mainProduct?.title
                    main.handle = item.mainProduct?.handle
                    main.variants.add(it)
                    freeGiftList.add(FreeProductMotivator().apply {
                        mainProduct = main
                        autoAdd = item.autoAdd
                        offerType = item.offerType
                        freeProducts = item.freeProducts
                        minimumChoice = item.minimumChoice
                        maximumChoice = item.maximumChoice
                        minimumAmount = item.minimumAmount
                        freeProductsAddToCart = item.freeProductsAddToCart
                    })
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        freeGiftList.forEach { offer ->
            val motivator = FreeGiftMotivator(
                autoAdd = offer.autoAdd, offerType = offer.offerType, minimumChoice = offer.minimumChoice,
                maximumChoice = offer.maximumChoice, minimumAmount = offer.minimumAmount,
                freeProductsAddToCart = offer.freeProductsAddToCart
            )
            offer.mainProduct?.let { main ->
                motivator.productId = main.id
                motivator.handle = main.handle
                motivator.productTitle = main.title
                motivator.originalSrc = main.image?.originalSrc
                if (main.variants.isNotEmpty()) {
                    motivator.variantId = main.variants[0].id
                    motivator.variantTitle = main.variants[0].title
                }
            }
            val freeGifts = ArrayList<FreeGifts>()
            offer.freeProducts?.forEach { product ->
                product.variants?.forEach { variant ->
                    val gift = FreeGifts(
                        productId = product.id, originalSrc = product.image?.originalSrc, productTitle = product.title,
                        handle = product.handle, variantId = variant.id, variantTitle = variant.title,
                        isDummy = variant.isDummy
                    )
                    val giftProductId = gift.productId?.encodeProductID()
                    val giftVariantId = gift.variantId?.encodeVariantID()
                    // For a product offer, a gift is in the cart when it appears in the base row's
                    // JSON list. For a cart-total offer, it is in the cart when it is a gift row
                    // of its own. Any exception, including several base rows matching, counts as
                    // not in the cart.
                    val inCart = when (motivator.offerType) {
                        "base_on_product" -> try {
                            val base = cartProductList.single {
                                it.productId == motivator.productId?.encodeProductID() &&
                                        it.proVariantId == motivator.variantId?.encodeVariantID()
                            }
                            !base.freeGift.isNullOrEmpty() && Gson().fromJson<ArrayList<CartModel>>(
                                base.freeGift, CartFragmentCreateFreeGiftArrayList().type
                            ).any { it.productId == giftProductId && it.proVariantId == giftVariantId }
                        } catch (e: Exception) {
                            false
                        }
                        "base_on_cart_total" -> cartProductList.any {
                            it.productId == giftProductId && it.proVariantId == giftVariantId && it.isFreeGift
                        }
                        else -> false
                    }
                    // isChecked starts equal to isInCart, so the dialog opens with the gifts
                    // already in the cart ticked. addToCartFreeGift acts on the gifts where the
                    // two differ after editing.
                    gift.isChecked = inCart
                    gift.isInCart = inCart
                    freeGifts.add(gift)
                }
            }
            motivator.freeGifts = freeGifts
            freeGiftMotivators.add(motivator)
        }
        // The banner shows only when there are rows and at least one qualifying offer.
        if (cartProductList.isNotEmpty() && freeGiftMotivators.isNotEmpty()) binding.ivBanner.beVisible()
        else binding.ivBanner.beGone()
    }

    @SuppressLint("HardwareIds")
    private fun androidId() = Settings.Secure.getString(requireContext().contentResolver, Settings.Secure.ANDROID_ID)

    private fun getAbandonedCartBody(cartModel: CartModel) = AbandonedCartTagsRequestBody().apply {
        deviceId = androidId()
        tags = AbandonedCartTags().apply {
            source = "hulk_mobile_app"
            // A logged-in shopper's id is added to the tags. A guest is identified by the device
            // id alone.
            if (preference.getAccessToken() != "") userId = Utils.convertBase64toID(preference.getUserId())!!
            cartImage = cartModel.productImage
            productName = cartModel.productTitle
            productId = cartModel.productId?.decode()?.split("/")?.last()
            // The timestamp is in Unix seconds.
            timeStamp = System.currentTimeMillis() / 1000
        }
    }

    private fun getRemoveAbandonedCartBody() = AbandonedCartTagsRequestBody().apply {
        deviceId = androidId()
        tags = AbandonedCartTags().apply {
            source = "hulk_mobile_app"
            if (preference.getAccessToken() != "") userId = Utils.convertBase64toID(preference.getUserId())!!
            cartImage = ""
            productName = ""
            productId = ""
            timeStamp = null
        }
    }

    private fun getAbandonedCartConversionBody() = AbandonedCartConversionBody().apply {
        shop = BaseApplication.DEV_URL
        deviceId = androidId()
        data = AbandonedCartConversionData().apply { total = finalPayablePrice.toString() }
    }

    private fun getSaleRequestBody() = SaleRequestBody().apply {
        shop = BaseApplication.DEV_URL
        deviceId = androidId()
        data = SaleData().apply {
            orderId = "*"
            total = finalPayablePrice.toString()
            // Each row becomes one sale item with its ids cut to their last segment. price is the
            // row's unit price string, with neither quantity nor option price applied.
            items = ArrayList(cartProductList.map {
                SaleItem().apply {
                    title = it.productTitle
                    productId = it.productId?.decode()?.split("/")?.last()
                    variantId = it.proVariantId.decode().split("/").last()
                    price = it.productPrice
                }
            })
        }
    }

    private fun getCartData() {
        // Observed with the view's lifecycle owner, so rows stop arriving after onDestroyView.
        database.getAllCartData().observe(viewLifecycleOwner, CartListObserver(this, 0))
    }

    /** The cart-level discounts of the Product Options / Volume Discount apps (with the entered code). */
    private fun getCartDetails() {
        // The body is built before the connection check. When both apps are on, the Volume
        // Discount address is used. With neither on, the function returns without a request.
        val body = CartDetailsRequestBody()
        val data = cartRequestData(CartFragmentGetCartDetails().type)
        body.data = data
        body.cartCollections = data.cartCollections
        body.storeId = BaseApplication.DEV_URL
        body.discountCode = binding.etDiscount.text.toString()
        body.customerTags = preference.getTags().joinToString(",")
        if (!Utils.checkConnection(requireContext())) return
        val url = when {
            AppFeatures.isVolumeDiscountEnabled() -> getString(R.string.VD_URL)
            AppFeatures.isProductOptionsEnabled() -> getString(R.string.PO_URL)
            else -> return
        }
        // The loader is shown only if it is not already up, since this request can follow others
        // that showed it.
        if (!loader.isShowing) loader.show()
        mViewModel.getCartDetails(RestClient(requireContext(), url).apiService, body)
    }

    private fun getLogBaseSlots() {
        // Nothing is requested unless the LogBase feature is on. handleLogBaseSlots hides the
        // loader again.
        if (!AppFeatures.isLogBaseEnabled()) return
        if (Utils.checkConnection(requireContext())) {
            loader.show()
            mViewModel.getLogBaseSlots(RestClient(requireContext(), "https://slots-app.logbase.io/api/").apiService)
        }
    }

    private fun getStatusOfAnOrder() {
        if (Utils.checkConnection(requireContext())) {
            loader.show()
            // Requires the shop URL, the admin token and the API version to be set, because !!
            // throws otherwise. It sends the draftOrderId stored by handleDraftOrderResponse.
            mViewModel.getStatusOfAnOrder(
                RestClient(requireContext(), BaseApplication.SHOP_BASE_URL!!).apiService,
                BaseApplication.credential?.shopifyToken!!, draftOrderId, BaseApplication.API_VERSION!!
            )
        } else {
            showError(mLanguage?.noInternetConnection)
        }
    }

    /**
     * The read-more word is appended to termConditionText, and that word is passed to
     * getClickableSpan with the subheading font colour. A null terms text gives a null span.
     */
    private fun getTermsSpan(data: AppSectionData, visibleText: String): SpannableString? =
        data.termConditionText?.plus(" $visibleText")?.getClickableSpan(
            visibleText, Color.parseColor(BaseApplication.appSubHeadingFont?.color!!), true, false,
            CartFragmentGetTermsSpan11(data, this)
        )

    private fun initComponent() {
        firebaseAnalytics = FirebaseAnalytics.getInstance(requireContext())
        deviceId = androidId()
        // adminService is created only when the store domain is known.
        BaseApplication.appDomain?.domain?.let { adminService = RestClient(requireContext(), "$it/").getApiService() }
        var userAccStr = ""
        // The general setting comes in one of two shapes. A JSON object, which Gson holds as a
        // LinkedTreeMap, is read as a single item. An array is searched for the "user_account"
        // slug. Only the object form supplies the coupon title.
        BaseApplication.generalSetting?.item?.let { item ->
            val json = Gson().toJsonTree(item)
            if (item is LinkedTreeMap<*, *>) {
                Gson().fromJson(json, GeneralSettingsItem::class.java)?.let {
                    it.userAccount?.let { account -> userAccStr = account.userAccount }
                    it.discount_code?.let { code -> couponCodeTitle = code.title }
                }
            }
            if (item is ArrayList<*> && item.isNotEmpty()) {
                val list: ArrayList<GeneralSettingsItem> = json.fromJson(CartFragmentInitComponent2PlayersList().type)
                list.firstOrNull { it.slug == "user_account" }?.userAccount?.let { userAccStr = it.userAccount }
            }
        }
        // Any value other than "required" or "disabled", including a missing one, becomes
        // "optional".
        userAccount = when (userAccStr) {
            "required" -> "required"
            "disabled" -> "disabled"
            else -> "optional"
        }
        rechargeService = RestClient(requireContext(), "https://api.rechargeapps.com/").getApiService()
    }

    private fun isTermsAccepted(): Boolean {
        // When terms are not enabled, checkout is never blocked here.
        if (cartData.isTermCondition && !binding.cbTerms.isChecked) {
            showError(mLanguage?.termsAcceptWarring)
            return false
        }
        return true
    }

    private fun initViews() {
        // Only the first cart section is used, and no section gives default settings. The !!
        // throws if that first section has no data.
        cartData = if (!cart.isNullOrEmpty()) cart?.get(0)?.data!! else AppSectionData()
        if (cartData.isCartNotes) binding.layoutNotes.beVisible() else binding.layoutNotes.beGone()
        if (cartData.isTermCondition) {
            binding.cbTerms.beVisible()
            setUpTermsAndConditions(cartData)
        } else binding.cbTerms.beGone()
        if (cartData.isFlashText) binding.cartOfferBar.beVisible() else binding.cartOfferBar.beGone()
        cartData.bgColor?.let { binding.viewOfferBar.setBackgroundColor(Color.parseColor(it)) }
        cartData.flashText?.let {
            binding.tvOfferBar.text = it
            binding.tvOfferBar.setTextFont(requireContext(), cartData.fontWeight)
        }
        cartData.textColor?.let { binding.tvOfferBar.setTextColor(Color.parseColor(it)) }
        // The checkbox state is kept in BaseApplication, so it survives leaving and reopening the
        // cart.
        binding.cbTerms.isChecked = BaseApplication.isTermsSelected
        binding.cbTerms.setOnCheckedChangeListener { _, value -> BaseApplication.initTerms(value) }
        mLanguage?.cartNote?.let { binding.labelNotes.text = it }
        mLanguage?.totalPayable?.let { binding.labelPayableAmount.text = it }
        mLanguage?.discount?.let { binding.labelDiscount.text = it }
        mLanguage?.cartTotal?.let { binding.labelTotal.text = it }
        mLanguage?.checkoutButton?.let { binding.btnCheckout.text = it }
        // The code field's hint is the store's discount_code title when one is set.
        binding.etDiscount.hint = couponCodeTitle ?: "ENTER A DISCOUNT CODE"
    }

    private fun initFontsSizeColor() {
        mAppButton?.bgColor?.let {
            binding.btnCheckout.setBackgroundColor(Color.parseColor(it))
            binding.btnApplyDiscount.setBackgroundColor(Color.parseColor(it))
        }
        mAppButton?.textColor?.let {
            binding.btnCheckout.setTextColor(Color.parseColor(it))
            binding.btnApplyDiscount.setTextColor(Color.parseColor(it))
        }
    }

    private fun initPlaceHolder() {
        val placeHolder = binding.layoutPlaceHolder
        mAppButton?.bgColor?.let { placeHolder.buttonPlaceHolder.setBackgroundColor(Color.parseColor(it)) }
        mAppButton?.textColor?.let { placeHolder.buttonPlaceHolder.setTextColor(Color.parseColor(it)) }
        mLanguage?.continueShoppingButton?.let { placeHolder.buttonPlaceHolder.text = it }
            ?: placeHolder.buttonPlaceHolder.setButtonText("CONTINUE SHOPPING")
        mLanguage?.emptyCartMessage?.let { placeHolder.tvPlaceholderMessage.text = it }
            ?: placeHolder.tvPlaceholderMessage.setString("Your cart is empty")
        Glide.with(this).load(R.drawable.ic_box).into(placeHolder.ivPlaceholderImage)
        placeHolder.buttonPlaceHolder.setOnClickListener(CartFragmentButtonListener(this, 1))
    }

    /** The time slots of the chosen date in a bottom sheet; without slots the date alone is the order slot. */
    fun launchTimeSlotsDialog(items: ArrayList<String>?, endTime: String) {
        // With no time slots, the end time alone becomes the slot text, and isLogBaseTimeEnabled
        // keeps whatever value it had.
        if (items.isNullOrEmpty()) {
            binding.etPickupSlot.setText(endTime)
            return
        }
        isLogBaseTimeEnabled = true
        val dialog = BottomSheetDialog(requireContext())
        val view = layoutInflater.inflate(R.layout.bottom_sheet_sorting, null)
        view.findViewById<TextView>(R.id.tv_sheet_title).text = "Options"
        val list: RecyclerView = view.findViewById(R.id.bottom_sheet_list)
        list.layoutManager = LinearLayoutManager(requireContext())
        dialog.setContentView(view)
        val adapter = BottomSheetAdapter(
            requireContext(), items, CartFragmentLaunchTimeSlotsDialogBottomSheetAdapter1(endTime, items, this, dialog)
        )
        list.adapter = adapter
        adapter.updateTextData(-1)
        dialog.show()
    }

    private fun insertProduct(cartModel: CartModel) {
        // The row enters the in-memory list at once, and the database insert runs on a new
        // single-thread executor.
        cartProductList.add(cartModel)
        Executors.newSingleThreadExecutor().execute { database.insertData(cartModel) }
    }

    private fun listenToViewModel() {
        mViewModel.rechargeResponse.observe(viewLifecycleOwner, CartRechargeObserver(this, 0))
        mViewModel.logBaseResponse.observe(viewLifecycleOwner, CartRechargeObserver(this, 1))
        mViewModel.getCartDetailsResponse.observe(viewLifecycleOwner, CartDetailsObserver(this, 0))
        mViewModel.orderStatusResponse.observe(viewLifecycleOwner, CartDetailsObserver(this, 1))
        mViewModel.rechargeCheckoutResponse.observe(viewLifecycleOwner, CartListObserver(this, 1))
        mViewModel.draftOrderResponse.observe(viewLifecycleOwner, CartListObserver(this, 2))
        mViewModel.errorResponse.observe(viewLifecycleOwner, CartListObserver(this, 3))
    }

    private fun onDecreaseQuantity(position: Int) {
        val item = cartProductList[position]
        // The quantity never goes below 1 here, because removal is a separate action. The steps
        // run in order on a background executor: database update, quantity report, in-memory row,
        // then the redraw on the UI thread.
        if (item.productQuantity > 1) {
            val quantity = item.productQuantity - 1
            Executors.newSingleThreadExecutor().execute {
                database.updateCartItem(item.proVariantId, quantity, item.productIsSubscribed, item.properties, item.propertiesPrice)
                callCartPerformApi(quantity)
                item.productQuantity = quantity
                activity?.runOnUiThread(CartFragmentTaskRunnable(this, 0))
            }
        }
    }

    private fun onIncreaseQuantity(position: Int) {
        // The increase is not applied here. It waits for the stock check of quantity + 1 for the
        // row's variant.
        isClickPlusOrMinus = true
        checkVariantsAvailableOrNot(cartProductList[position].proVariantId, position, cartProductList[position].productQuantity + 1)
    }

    private fun onOpenProduct(productModel: CartModel) {
        startActivity(Intent(requireContext(), ProductDetailActivity::class.java).putExtra("ProductKey", productModel.productId))
    }

    /** The Recharge checkout of subscription rows, with their charge and order intervals. */
    private fun prepareCheckoutBody() {
        val lineItems = ArrayList<LineItem>()
        cartProductList.forEach {
            val lineItem = LineItem()
            // linePrice is the unit price times the quantity, without option prices.
            lineItem.linePrice = it.productPrice?.toDouble()?.times(it.productQuantity)
            lineItem.price = it.productPrice?.toDouble()
            lineItem.quantity = it.productQuantity
            // The ids are converted with Utils.convertBase64toID and then toLong, so an id that
            // converts to a non-number throws here.
            lineItem.productId = Utils.convertBase64toID(it.productId)?.toLong()
            lineItem.variantId = Utils.convertBase64toID(it.proVariantId)?.toLong()
            if (it.productIsSubscribed) {
                // Example: an interval text of "2 Weeks" splits into ["2", "Weeks"], giving the
                // unit "week" (last character dropped, lowercased) and 2 for both frequencies. A
                // single word leaves the intervals unset, and a non-numeric first word throws in
                // toInt.
                val day = it.productSubscribeIntervalUnit.orEmpty().split(" ")
                if (day.size > 1) {
                    lineItem.orderIntervalUnit = day[1].dropLast(1).lowercase(Locale.getDefault())
                    lineItem.chargeIntervalFrequency = day[0].toInt()
                    lineItem.orderIntervalFrequency = day[0].toInt()
                }
            }
            lineItems.add(lineItem)
        }
        checkoutModel = CheckoutRequest(Checkout(lineItems))
    }

    /** Gift rows of cart-total offers follow the offers the cart still qualifies for. */
    private fun removeBaseOnCartProduct() {
        val removeFreeItems = ArrayList<CartModel>()
        val addFreeItems = ArrayList<CartModel>()
        // With no qualifying offers, every gift row is removed, so a cart whose total drops below
        // all minimums loses its cart-total gifts.
        if (freeGiftMotivators.isEmpty()) {
            removeFreeItems.addAll(cartProductList.filter { it.isFreeGift })
        } else {
            val qualifyingGiftIds = freeGiftMotivators.filter { it.offerType?.contains("base_on_cart_total") == true }
                .flatMap { it.freeGifts.orEmpty() }.map { it.productId?.encodeProductID() }
            // Gift rows whose product is not among the gifts of the qualifying cart-total offers
            // are removed. Gifts of product offers live in their base row's JSON, not in rows, so
            // they are not affected here.
            removeFreeItems.addAll(cartProductList.filter { it.isFreeGift && it.productId !in qualifyingGiftIds })
            freeGiftMotivators.filter { it.offerType?.contains("base_on_cart_total") == true }.forEach { motivator ->
                motivator.freeGifts?.forEach { gift ->
                    val inCart = cartProductList.any {
                        it.productId == gift.productId?.encodeProductID() &&
                                it.proVariantId == gift.variantId?.encodeVariantID() && it.isFreeGift
                    }
                    // A gift is added when it is ticked or its offer auto-adds, and it is neither
                    // in the cart nor marked as in the cart.
                    if (!inCart && (gift.isChecked || motivator.autoAdd) && !gift.isInCart) {
                        addFreeItems.add(freeGiftModel(motivator, gift))
                    }
                }
            }
        }
        // Removals and inserts each go to their own background executor.
        removeFreeItems.forEach { onRemoveProduct(it) }
        addFreeItems.forEach { insertProduct(it) }
    }

    private fun setUpCartData() {
        binding.rvCartList.layoutManager = LinearLayoutManager(requireContext())
        // A new adapter is built every time, bound to the same cartProductList. The default
        // position of onRemoveProduct lets it serve as the adapter's remove callback.
        cartAdapter = CartAdapter(
            requireContext(), cartProductList, this::onOpenProduct, this::onRemoveProduct,
            this::onIncreaseQuantity, this::onDecreaseQuantity, this::showProductOptionDialog
        )
        binding.rvCartList.adapter = cartAdapter
        setUpTotalPrice()
    }

    private fun setUpTermsAndConditions(data: AppSectionData) {
        if (data.termConditionText.isNullOrEmpty()) {
            // With no terms text there is nothing to accept, so the box is ticked and hidden and
            // isTermsAccepted passes.
            binding.cbTerms.isChecked = true
            binding.cbTerms.beGone()
        } else {
            binding.cbTerms.text = SpannableStringBuilder().append(getTermsSpan(data, mLanguage?.readMore.orEmpty()))
            // LinkMovementMethod is what makes the clickable read-more span respond to taps inside
            // the checkbox text.
            binding.cbTerms.movementMethod = LinkMovementMethod.getInstance()
        }
    }

    private fun setUpTotalPrice() {
        // Example: a row at 10 × 2 with an option price of 1.5, plus a row at 5 × 1, gives a total
        // of 10×2 + 1.5×2 + 5 = 28.0 and a quantity of 3.
        var productTotal = 0.0
        originalCartQuantity = 0
        originalCartWeight = 0.0
        cartProductList.forEach {
            it.productPrice?.let { price -> productTotal += price.toDouble() * it.productQuantity }
            it.propertiesPrice?.let { price -> productTotal += price.toDouble() * it.productQuantity }
            originalCartQuantity += it.productQuantity
            it.productWeight?.let { weight -> originalCartWeight += weight * it.productQuantity }
        }
        originalCartPrice = productTotal
        finalPayablePrice = productTotal
        binding.tvPayableTotal.text = BaseApplication.getFormattedPrice(productTotal.toString())
        binding.tvTotal.text = BaseApplication.getFormattedPrice(productTotal.toString())
        totalPrice = BaseApplication.getPrice(productTotal.toString())
        // Gift offers are recomputed from the new total. The full gift sync runs only the first
        // time, and the cart-total gift rows are synced every time.
        createFreeGiftArray()
        if (observerFirstTime) {
            observerFirstTime = false
            addToCartFreeGift()
        }
        removeBaseOnCartProduct()
    }

    private fun showProductOptionDialog(index: Int) {
        // The dialog is not cancelable, so only the close icon, which goes through poDialog,
        // closes it.
        val dialog = Dialog(requireContext()).apply { setCancelable(false) }
        poDialog = dialog
        dialog.setContentView(R.layout.dialog_product_option)
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
        dialog.window?.setGravity(Gravity.CENTER)
        dialog.window?.setLayout(MATCH_PARENT, WRAP_CONTENT)
        val rvProperties: RecyclerView = dialog.findViewById(R.id.rv_properties)
        val tvTitle: TextView = dialog.findViewById(R.id.tv_option_title)
        tvTitle.text = "Product Options"
        tvTitle.setTextFontSizeColor(requireContext(), BaseApplication.appSubHeadingFont)
        dialog.findViewById<ImageView>(R.id.iv_close_option).setOnClickListener(CartFragmentToggleListener(this, 1))
        // The row's properties JSON is shown as key:value lines; for example, {"Color":"Red"}
        // shows as Color:Red.
        val properties: Map<String?, Any?> = Gson().fromJson(cartProductList[index].properties, PropertiesMapType().type)
        rvProperties.adapter = PropertiesAdapter(requireContext(), ArrayList(properties.map { "${it.key}:${it.value}" }))
        rvProperties.layoutManager = LinearLayoutManager(requireContext())
        dialog.show()
    }

    fun updateProduct(model: CartModel) {
        // The update task runs on a new single-thread executor.
        Executors.newSingleThreadExecutor().execute(CartModelTask(this, model, 0))
    }

    private fun viewClickListeners() {
        binding.etDiscount.addTextChangedListener(object : TextWatcher {
            // The clear icon shows only while the code field has text.
            override fun afterTextChanged(s: Editable) = viewVisibility(binding.ivRemoveCode, s.isNotEmpty())
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        })
        binding.ivRemoveCode.setOnClickListener(CartFragmentToggleListener(this, 0))
        binding.btnApplyDiscount.setOnClickListener(CartFragmentButtonListener(this, 2))
        binding.btnCheckout.setOnClickListener(CartFragmentButtonListener(this, 0))
        binding.ivBanner.setOnClickListener(CartFragmentClickListener(this, 1))
        binding.etPickupSlot.setOnClickListener(CartFragmentClickListener(this, 0))
    }

    private fun giftButtonClicked() {
        // The offers are rebuilt first, so the dialog reflects the current cart and total.
        createFreeGiftArray()
        if (freeGiftMotivators.isEmpty()) {
            "No free gift found for available cart items!".showToast(requireContext())
            return
        }
        // The dialog is built once and reused, and setData hands it the freshly built offers each
        // time.
        val dialog = giftDialog ?: GiftCartDialog(requireContext()).also {
            it.setClick(FreeGiftCallBack())
            giftDialog = it
        }
        dialog.setData(freeGiftMotivators)
        dialog.openDialog()
    }

    /** The gift dialog's taps: toggles a gift within the offer's limits, and checks them before adding. */
    private inner class FreeGiftCallBack : GiftCartDialog.ClickCallBack {
        override fun clickProduct(mainPosition: Int, subPosition: Int) {
            val motivator = freeGiftMotivators[mainPosition]
            val gift = motivator.freeGifts!![subPosition]
            // The gift is toggled first and untoggled if that exceeds the maximum. For example,
            // with maximumChoice 2 and two gifts ticked, a third tap reverts and warns. Offers
            // that add all their gifts, or that auto-add, have no maximum here.
            gift.isChecked = !gift.isChecked
            if (motivator.freeProductsAddToCart != "all" && !motivator.autoAdd &&
                (motivator.freeGifts?.count { it.isChecked } ?: 0) > motivator.maximumChoice
            ) {
                gift.isChecked = false
                "You can not select more than ${motivator.maximumChoice} items".showToast(requireContext())
            }
            giftDialog?.notify(mainPosition)
        }

        override fun clickAddToCart() {
            for (it in freeGiftMotivators) {
                // Offers that add all their gifts, or that auto-add, skip validation. Zero ticks
                // pass. From 1 up to minimumChoice − 1 fails, as does anything above
                // maximumChoice. The first failing offer stops the whole add.
                if (it.freeProductsAddToCart == "all" || it.autoAdd) continue
                val count = it.freeGifts?.count { gift -> gift.isChecked } ?: 0
                val afterWord = if (it.offerType == "base_on_cart_total") "for cart"
                else "for ${it.productTitle}${if (!it.variantTitle.isNullOrEmpty()) " ${it.variantTitle}" else ""}"
                if (count > 0 && count < it.minimumChoice) {
                    showError("Minimum product(s) choice must be ${it.minimumChoice} $afterWord.")
                    return
                } else if (count > it.maximumChoice) {
                    showError("Maximum product(s) choice must be ${it.maximumChoice} $afterWord.")
                    return
                }
            }
            addToCartFreeGift()
        }
    }

    /**
     * Null or empty messages are dropped, so a missing language text shows nothing.
     */
    private fun showError(message: String?) {
        if (!message.isNullOrEmpty()) Snackbar.make(binding.mainLayout, message, Snackbar.LENGTH_LONG).show()
    }

    /** Checkout: terms, connection, order limits and the LogBase slot, then the draft-order, Recharge or Shopify route. */
    private fun onViewClicked() {
        if (!isTermsAccepted()) return
        if (!Utils.checkConnection(requireContext())) {
            showError(mLanguage?.noInternetConnection)
            return
        }
        if (AppFeatures.isOrderLimitsEnabled()) {
            mOrderLimits?.cartLimits?.let {
                it.minimumCartAmount?.let { amount ->
                    if (originalCartPrice < amount.toDouble()) {
                        mLanguage?.minimumCartAmount?.let { msg -> showError(msg + " " + BaseApplication.getFormattedPrice(amount)) }
                        return
                    }
                }
                it.minimumCartQuantity?.let { quantity ->
                    if (originalCartQuantity < quantity.toInt()) {
                        mLanguage?.minimumCartQuantity?.let { msg -> showError(msg + " " + quantity.toInt()) }
                        return
                    }
                }
                it.minimumCartWeight?.let { weight ->
                    if (originalCartWeight < weight.toDouble()) {
                        mLanguage?.minimumCartWeight?.let { msg ->
                            showError("$msg ${weight.toDouble()} ${BaseApplication.appDomain?.weightUnit}")
                        }
                        return
                    }
                }
            }
            // Product limits compare the summed quantity of all rows of that product, across
            // variants. For example, a minimum of 3 with rows of quantity 1 and 1 is blocked.
            // Products that are not in the cart are not checked.
            mOrderLimits?.productLimits?.forEach {
                val limitQuantity = it.minimumProductQuantity?.toInt() ?: 0
                val productId = it.products?.id?.let { id -> encode(id) }
                val cartProducts = cartProductList.filter { product -> product.productId == productId }
                if (cartProducts.isNotEmpty() && limitQuantity > cartProducts.sumOf { product -> product.productQuantity }) {
                    mLanguage?.minimumProductQuantity?.let { msg -> showError("${it.products?.title}. $msg $limitQuantity") }
                    return
                }
            }
        }
        val isAnyItemWithProductOptionPrice = cartProductList.any {
            // A zero written as "0", "0.0" or "0.00" counts as no price, while any other spelling
            // such as "0.000" counts as priced.
            !(it.propertiesPrice.isNullOrEmpty() || it.propertiesPrice == "0" || it.propertiesPrice == "0.0" || it.propertiesPrice == "0.00")
        }
        if (AppFeatures.isLogBaseEnabled() && binding.logBaseLayout.visibility == View.VISIBLE) {
            // A slot is required only while its field is shown, and it is hidden for Standard
            // Shipping.
            if (binding.layoutSlot.visibility == View.VISIBLE && binding.etPickupSlot.text.toString().trim() == "") {
                showError("Select an order slot to proceed")
                return
            }
            if (isAdditionalDetailsEnabled && isAdditionalDetailsRequired && binding.etAdditionalDetails.text.toString().trim() == "") {
                showError("Additional Details cannot be empty")
                return
            }
            logBaseDetailsMap["isLogBaseDateEnabled"] = isLogBaseDateEnabled
            logBaseDetailsMap["isLogBaseTimeEnabled"] = isLogBaseTimeEnabled
            logBaseDetailsMap["logBaseDate"] = logBaseDate
            logBaseDetailsMap["logBaseTime"] = logBaseTime
            logBaseDetailsMap["isAdditionalDetailsEnabled"] = isAdditionalDetailsEnabled
            logBaseDetailsMap["logBaseAdditionalDetails"] = binding.etAdditionalDetails.text.toString().trim()
            // Without a radio bar, the fulfillment is recorded as "Pickup / Delivery".
            logBaseDetailsMap["logBaseFulfillment"] = deliveryTypeAdapter?.let {
                when (deliveryTypeOptions[it.selectedMenuPosition]) {
                    LogBaseDeliveryOptionsMenu.LocalDelivery -> "Local Delivery"
                    LogBaseDeliveryOptionsMenu.StorePickup -> "Store Pickup"
                    LogBaseDeliveryOptionsMenu.PickupOrLocalDelivery -> "Pickup or Local Delivery"
                    LogBaseDeliveryOptionsMenu.StandardShipping -> "Standard Shipping"
                }
            } ?: "Pickup / Delivery"
        }
        // Priced options or discounts of the Product Options / Volume Discount apps are paid
        // through their draft order (the Volume Discount app's address when both are on).
        val draftOrderUrl = when {
            // Example: with both apps on, a row with options but no option price and totalDiscount
            // 0, the result is null, so no draft order is made and checkout falls through to the
            // later routes.
            AppFeatures.isProductOptionsEnabled() && AppFeatures.isVolumeDiscountEnabled() ->
                R.string.VD_URL.takeIf { (isAnyItemWithPO || isAnyItemWithVD) && (isAnyItemWithProductOptionPrice || totalDiscount > 0) }
            AppFeatures.isVolumeDiscountEnabled() ->
                R.string.VD_URL.takeIf { isAnyItemWithVD && (isAnyItemWithProductOptionPrice || totalDiscount > 0) }
            AppFeatures.isProductOptionsEnabled() ->
                R.string.PO_URL.takeIf { isAnyItemWithPO && isAnyItemWithProductOptionPrice }
            else -> null
        }
        if (draftOrderUrl != null) {
            // A draft order needs a logged-in shopper only when accounts are required.
            if (userAccount == "required" && preference.getAccessToken() == "") {
                Utils.startNewActivity(
                    requireContext(), Intent(requireContext(), LoginActivity::class.java).putExtra("loginFrom", "cartActivity")
                )
            } else if (!Utils.checkConnection(requireContext())) {
                showError(mLanguage?.noInternetConnection)
            } else {
                loader.show()
                mViewModel.createADraftOrder(RestClient(requireContext(), getString(draftOrderUrl)).apiService, createDraftOrderRequestBody())
            }
            return
        }
        // Recharge is used only when neither draft-order app is on and a subscribed row exists.
        // isReturnFromWebCheckout is set before the request, so the return triggers
        // checkCheckoutComplete.
        if (!AppFeatures.isProductOptionsEnabled() && !AppFeatures.isVolumeDiscountEnabled() && isSubscribeProductAdded) {
            loader.show()
            isReturnFromWebCheckout = true
            mViewModel.doRechargeCheckout(
                RestClient(requireContext(), "https://api.rechargeapps.com/").apiService, checkoutModel, AppFeatures.rechargeKey
            )
            return
        }
        // Everything else goes through the guest checkout screen or a Shopify checkout.
        checkoutURL()
    }
}
