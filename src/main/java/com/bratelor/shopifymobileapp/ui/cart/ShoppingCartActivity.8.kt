package com.bratelor.shopifymobileapp.ui.cart

import android.content.Intent
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.analytics.FirebaseAnalytics
import com.bratelor.shopifymobileapp.commons.extensions.beVisible
import com.bratelor.shopifymobileapp.commons.extensions.encodeProductID
import com.bratelor.shopifymobileapp.commons.extensions.encodeVariantID
import com.bratelor.shopifymobileapp.commons.extensions.toArrayList
import com.bratelor.shopifymobileapp.commons.utils.Utils
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.databinding.ActivityShoppingCartBinding
import com.bratelor.shopifymobileapp.db.pojo.CartModel
import com.bratelor.shopifymobileapp.repository.models.local.FreeGiftMotivator
import com.bratelor.shopifymobileapp.repository.models.requestBody.Checkout
import com.bratelor.shopifymobileapp.repository.models.requestBody.CheckoutRequest
import com.bratelor.shopifymobileapp.repository.models.requestBody.DraftOrderResponse
import com.bratelor.shopifymobileapp.repository.models.requestBody.DraftOrderStatusResponse
import com.bratelor.shopifymobileapp.repository.models.requestBody.LineItem
import com.bratelor.shopifymobileapp.repository.models.responseModel.AppLanguage
import com.bratelor.shopifymobileapp.repository.models.responseModel.LogBaseSlots
import com.bratelor.shopifymobileapp.repository.models.responseModel.LogBaseSlotsResponse
import com.bratelor.shopifymobileapp.repository.models.sealedModels.LogBaseDeliveryOptionsMenu
import com.bratelor.shopifymobileapp.repository.service.GoogleAnalyticsManager
import com.bratelor.shopifymobileapp.ui.commons.BaseActivity
import com.bratelor.shopifymobileapp.ui.dashboard.cart.CartAdapter
import com.bratelor.shopifymobileapp.ui.productDetail.ProductDetailActivity
import com.bratelor.shopifymobileapp.ui.thankYou.ThankYouActivity
import com.bratelor.shopifymobileapp.ui.webView.WebViewActivity
import java.util.Locale
import java.util.concurrent.Executors
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class ShoppingCartActivity : BaseActivity() {

    companion object {
        var cartActivity: ShoppingCartActivity? = null
    }

    private lateinit var binding: ActivityShoppingCartBinding
    private lateinit var cartAdapter: CartAdapter
    private var checkoutModel: CheckoutRequest? = null
    private var finalPayablePrice = 0.0
    private lateinit var firebaseAnalytics: FirebaseAnalytics
    private var isAbandonedCart = false
    private var isAdditionalDetailsEnabled = false
    private var isAdditionalDetailsRequired = false
    private var isClickPlusOrMinus = false
    private var isLogBaseDateEnabled = false
    private var isReturnFromWebCheckout = false
    private var isSeparateSettingsEnabled = false
    private var logBaseSlots: ArrayList<LogBaseSlots>? = ArrayList()
    private var mLanguage: AppLanguage? = null
    private var draftOrderId = ""
    private var slotOptional = ""
    private var pickupSlots = ArrayList<LogBaseSlots>()
    private var deliverySlots = ArrayList<LogBaseSlots>()
    private var deliveryTypeOptions: ArrayList<LogBaseDeliveryOptionsMenu> = ArrayList()
    private var cartProductList = ArrayList<CartModel>()
    private var freeGiftMotivators = ArrayList<FreeGiftMotivator>()

    private fun onDraftOrderResponse(response: DraftOrderResponse?) {
        getLoader().hide()
        // The loader is hidden before any check, so a null response or an invalid URL ends the
        // call with nothing shown and no navigation.
        if (response != null && Utils.isValidUrl(response.url)) {
            // A missing order id leaves an empty string, never null.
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
            // Set before the web view opens, so the flag is already true when this screen resumes
            // after checkout.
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

    private fun onLogBaseSlotsResponse(response: LogBaseSlotsResponse?) {
        getLoader().hide()
        if (response != null) {
            binding.logBaseLayout.beVisible()
            // Options are rebuilt from scratch on every response, so a repeated response does not
            // duplicate radio entries.
            deliveryTypeOptions.clear()
            isSeparateSettingsEnabled = response.setup?.isSeparateSettingsEnabled ?: false
            isAdditionalDetailsEnabled = response.setup?.isAdditionalDetailsEnabled ?: false
            isAdditionalDetailsRequired = response.setup?.isAdditionalDetailsRequired ?: false
            slotOptional = response.setup?.slotOptional ?: ""
            logBaseSlots = response.slots
            // Pickup and delivery lists are only split when separate settings are on and slots
            // exist; otherwise they keep their earlier contents.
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
            // If slotOptional is neither "yes" nor "no", including the empty default, no option is
            // added and the bar is set up from an empty list.
            setUpLogBaseRadioBar()
        }
    }

    private fun onDraftOrderStatusResponse(response: DraftOrderStatusResponse?) {
        getLoader().hide()
        // Only a "completed" draft order acts; a null response or any other status just hides the
        // loader.
        if (response?.draftOrder?.status == "completed") {
            callSaleProductApi()
            // For Abandon Cart
            if (isAbandonedCart) {
                callAbandonedCartConversionAPI()
            }
            // Navigation and the purchase event are posted to the main thread, so this handler may
            // run on a background thread.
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
            // The local cart is emptied on a background coroutine, separately from the UI work
            // above.
            GlobalScope.launch {
                getDatabase().deleteAllCartItem()
            }
        }
    }

    private fun onError(e: Throwable) {
        getLoader().hide()
        val mainLayout = binding.mainLayout
        val errorMessage = e.localizedMessage
        // A null or empty message shows no snackbar.
        if (!errorMessage.isNullOrEmpty()) {
            Snackbar.make(mainLayout, errorMessage, Snackbar.LENGTH_LONG).show()
        }
    }

    private fun onDecreaseQuantity(position: Int) {
        // Quantity never drops below 1; a decrease at 1 does nothing.
        if (cartProductList[position].productQuantity > 1) {
            val quantity = cartProductList[position].productQuantity - 1
            // The database write and cart call run off the main thread, and the in-memory quantity
            // changes only after the write.
            Executors.newSingleThreadExecutor().execute {
                getDatabase().updateCartItem(
                    cartProductList[position].proVariantId,
                    quantity,
                    cartProductList[position].productIsSubscribed,
                    cartProductList[position].properties,
                    cartProductList[position].propertiesPrice
                )
                callCartPerformApi(quantity)
                cartProductList[position].productQuantity = quantity
            }
            cartAdapter.notifyItemChanged(position)
        }
    }

    private fun onIncreaseQuantity(position: Int) {
        // An increase is not applied directly but goes through the variant availability check with
        // the proposed quantity.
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

    private fun prepareCheckoutBody() {
        val lineItems: ArrayList<LineItem> = ArrayList()
        cartProductList.forEach {
            val lineItem = LineItem()
            // Line price is unit price times quantity, e.g. "12.50" × 3 = 37.5; a null price
            // leaves both prices null, and a non-numeric price throws.
            lineItem.linePrice = it.productPrice?.toDouble()?.times(it.productQuantity)
            lineItem.price = it.productPrice?.toDouble()
            lineItem.quantity = it.productQuantity
            // Ids are stored base64-encoded and decoded back to numeric ids here.
            lineItem.productId = Utils.convertBase64toID(it.productId)?.toLong()
            lineItem.variantId = Utils.convertBase64toID(it.proVariantId)?.toLong()
            if (it.productIsSubscribed) {
                // Interval is stored as "<frequency> <unit>"
                val day = it.productSubscribeIntervalUnit.split(" ")
                if (day.size > 1) {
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
            // removed only when no offers remain at all.
            val getData = freeGiftMotivators.filter {
                it.offerType.contains("base_on_cart_total")
            }
            getData.forEach {
                it.freeGifts?.forEach { menu ->
                    val cart = cartProductList.filter { cartModel ->
                        cartModel.productId == menu.productId?.encodeProductID() && cartModel.proVariantId == menu.variantId?.encodeVariantID() && cartModel.isFreeGift
                    }
                    // add selected or auto-added gifts that are not in the cart yet
                    when {
                        // A gift is added once: only if no matching free item is in the cart and
                        // it is checked or auto-added, and not already flagged as in the cart.
                        cart.isNullOrEmpty() && (menu.isChecked
                                || it.autoAdd || (it.freeProductsAddToCart == "all" && menu.isChecked)) && !menu.isInCart -> {
                            val cartModel = CartModel()
                            cartModel.productTitle = menu.productTitle
                            cartModel.productImage = menu.originalSrc
                            cartModel.isFreeGift = true
                            cartModel.freeGiftMainId = it.productId?.encodeProductID()
                            // Dummy gifts carry an empty variant id instead of an encoded one.
                            cartModel.proVariantId = if (menu.isDummy) "" else menu.variantId?.encodeVariantID() ?: ""
                            cartModel.productPrice = "0"
                            // Throws if the gift has no variant title.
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
        // Removals run before insertions.
        removeFreeItem.forEach {
            onRemoveProduct(it)
        }
        addFreeItems.forEach {
            insertProduct(it)
        }
    }

}
