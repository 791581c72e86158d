package com.bratelor.shopifymobileapp.ui.cart

import android.content.Intent
import com.google.android.material.snackbar.Snackbar
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.bratelor.shopifymobileapp.commons.extensions.decode
import com.bratelor.shopifymobileapp.commons.extensions.encodeProductID
import com.bratelor.shopifymobileapp.commons.extensions.encodeVariantID
import com.bratelor.shopifymobileapp.commons.extensions.getAccessToken
import com.bratelor.shopifymobileapp.commons.extensions.getTags
import com.bratelor.shopifymobileapp.commons.extensions.getUserId
import com.bratelor.shopifymobileapp.commons.extensions.isLoggedIn
import com.bratelor.shopifymobileapp.commons.extensions.isVisible
import com.bratelor.shopifymobileapp.commons.utils.Utils
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.databinding.ActivityShoppingCartBinding
import com.bratelor.shopifymobileapp.db.pojo.CartModel
import com.bratelor.shopifymobileapp.repository.models.local.FreeGiftMotivator
import com.bratelor.shopifymobileapp.repository.models.requestBody.CartData
import com.bratelor.shopifymobileapp.repository.models.requestBody.CartDetails
import com.bratelor.shopifymobileapp.repository.models.requestBody.CartDetailsCustomer
import com.bratelor.shopifymobileapp.repository.models.requestBody.CartItem
import com.bratelor.shopifymobileapp.repository.models.requestBody.DraftOrderRequestBody
import com.bratelor.shopifymobileapp.repository.models.responseModel.AppLanguage
import com.bratelor.shopifymobileapp.repository.service.AppFeatures
import com.bratelor.shopifymobileapp.repository.service.RestInterface
import com.bratelor.shopifymobileapp.ui.checkout.CheckoutActivity
import com.bratelor.shopifymobileapp.ui.commons.BaseActivity
import com.bratelor.shopifymobileapp.ui.login.LoginActivity
import java.util.ArrayList
import java.util.HashMap
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class ShoppingCartActivity : BaseActivity() {
    private lateinit var binding: ActivityShoppingCartBinding
    private lateinit var rechargeService: RestInterface
    private var mLanguage: AppLanguage? = null
    private var userAccount: String? = null
    private var cartProductList = ArrayList<CartModel>()
    private var originalCartPrice = 0.0
    private var logBaseDetailsMap = HashMap<String, Any>()
    private var freeGiftMotivators = ArrayList<FreeGiftMotivator>()

    /**
     * Builds the draft-order body. Money fields are sent in minor units as Double strings: a price
     * of "12.5" with quantity 3 gives a unit price of "1250.0" and a line price of "3750.0".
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
            // Items are keyed by their list position as a string ("0", "1", ...), not by variant
            // id.
            items[index.toString()] = mCartDetailsLineItem
            val collectionValue = cartDetailsModel.collections
            // Only rows with a non-empty collections string add an entry. Two rows with the same
            // variant id share one key, so the later row replaces the earlier one.
            if (collectionValue != null && collectionValue.isNotEmpty()) {
                val id = cartDetailsModel.proVariantId.decode().split("/").last()
                val mCollection: Array<String> = Gson().fromJson(cartDetailsModel.collections, Array<String>::class.java)
                collections[id] = mCollection
            }
        }
        val cartDetailCustomer = CartDetailsCustomer()
        if (preference.isLoggedIn()) {
            val userId = Utils.convertBase64toID(preference.getUserId())
            // Throws if the stored user id cannot be converted, so a logged-in user with an
            // unreadable id cannot build a body.
            cartDetailCustomer.id = userId!!
        }
        val cartDetails = CartDetails()
        cartDetails.note = binding.etNotes.text.toString()
        // Cart totals come from originalCartPrice, not from the line prices above, so the two must
        // be kept in step by whoever sets originalCartPrice.
        cartDetails.originalTotalPrice = (originalCartPrice * 100).toString()
        cartDetails.totalPrice = (originalCartPrice * 100).toString()
        cartDetails.totalDiscount = "0"
        cartDetails.totalWeight = "0"
        // Counts cart rows, not units: two rows of quantity 3 give "2".
        cartDetails.itemCount = cartProductList.size.toString()
        cartDetails.items = items
        cartDetails.requiresShipping = "true"
        cartDetails.currency = "{{amount}}"
        cartDetails.itemsSubtotalPrice = (originalCartPrice * 100).toString()
        if (AppFeatures.isLogBaseEnabled()) {
            // Attributes are sent only when the feature is on and the layout is shown; otherwise
            // cart.attributes is left untouched.
            if (binding.logBaseLayout.isVisible()) {
                val logBaseMap = HashMap<String, Any>()
                // Missing keys fall back to false or "", but a value of another type makes the
                // cast throw.
                val isAdditionalDetailsEnabled = logBaseDetailsMap["isAdditionalDetailsEnabled"] as Boolean? ?: false
                val isLogBaseDateEnabled = logBaseDetailsMap["isLogBaseDateEnabled"] as Boolean? ?: false
                val isLogBaseTimeEnabled = logBaseDetailsMap["isLogBaseTimeEnabled"] as Boolean? ?: false
                val mLogAdditionalDetails = logBaseDetailsMap["logBaseAdditionalDetails"] as String? ?: ""
                val mLogFulfillment = logBaseDetailsMap["logBaseFulfillment"] as String? ?: ""
                val mLogDate = logBaseDetailsMap["logBaseDate"] as String? ?: ""
                val mLogTime = logBaseDetailsMap["logBaseTime"] as String? ?: ""
                // Date and time are both written when either is enabled, so a disabled half goes
                // out as "".
                if (isLogBaseDateEnabled || isLogBaseTimeEnabled) {
                    logBaseMap["Order Due Date"] = mLogDate
                    logBaseMap["Translated Order Due Date"] = mLogDate
                    logBaseMap["Order Due Time"] = mLogTime
                    logBaseMap["Translated Order Due Time"] = mLogTime
                }
                if (isAdditionalDetailsEnabled && mLogAdditionalDetails != "") {
                    logBaseMap["Order Additional Details"] = mLogAdditionalDetails
                }
                // The fulfillment type is always written here, even when it is empty.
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

        val order = DraftOrderRequestBody()
        order.cartCollections = collections
        order.customerTags = preference.getTags().joinToString(",")
        order.storeId = BaseApplication.DEV_URL
        order.discountCode = binding.etDiscount.text.toString()
        order.cartJson = cartData
        return order
    }

    /**
     * Syncs the cart with the free-gift choices. Gifts of product-based offers live as a JSON list
     * inside the base product's freeGift field. Gifts of cart-total offers are their own cart
     * rows.
     */
    private fun addToCartFreeGift() {
        val cartProductsToRemove = arrayListOf<CartModel>()
        for (motivator in freeGiftMotivators) {
            motivator.freeGifts?.forEach { freeGift ->
                if (freeGift.isInCart && !freeGift.isChecked && !motivator.autoAdd) {
                    if (motivator.offerType == "base_on_product") {
                        val mBaseProduct = cartProductList.filter { product ->
                            return@filter product.productId == motivator.productId?.encodeProductID()
                                    && product.proVariantId == motivator.variantId?.encodeVariantID()
                        }
                        if (mBaseProduct.isNotEmpty()) {
                            val mArrayListProducts = ArrayList<CartModel>()
                            // Matches are removed from a copy while the parsed list is walked, so
                            // the list being iterated is never changed.
                            if (!mBaseProduct[0].freeGift.isNullOrEmpty()) {
                                val list = Gson().fromJson(
                                    mBaseProduct[0].freeGift!!,
                                    object : TypeToken<ArrayList<CartModel>>() {}.type
                                ) as ArrayList<CartModel>
                                mArrayListProducts.addAll(list)
                                list.forEach {
                                    if (it.productId == freeGift.productId?.encodeProductID()
                                        && it.proVariantId == freeGift.variantId?.encodeVariantID()
                                    ) {
                                        mArrayListProducts.remove(it)
                                    }
                                }
                            }
                            // Always saved, even when nothing matched; an empty list is written as
                            // "[]".
                            mBaseProduct[0].freeGift = Gson().toJson(mArrayListProducts).toString()
                            updateProduct(mBaseProduct[0])
                        }
                    } else if (motivator.offerType == "base_on_cart_total") {
                        val mBaseProduct = cartProductList.filter { product ->
                            return@filter product.productId == freeGift.productId?.encodeProductID()
                                    && product.proVariantId == freeGift.variantId?.encodeVariantID()
                                    && product.isFreeGift
                        }
                        if (mBaseProduct.isNotEmpty()) {
                            // Only collected here; removal runs after all motivators are
                            // processed.
                            cartProductsToRemove.add(mBaseProduct[0])
                        }
                    }
                } else if ((freeGift.isChecked || motivator.autoAdd
                            || (motivator.freeProductsAddToCart == "all" && freeGift.isChecked))
                    && !freeGift.isInCart
                ) {
                    // A gift row is priced "0" with quantity 1.
                    val mFreeGiftCartModel = CartModel().apply {
                        productTitle = freeGift.productTitle
                        productImage = freeGift.originalSrc
                        isFreeGift = true
                        freeGiftMainId = motivator.productId?.encodeProductID()
                        // Dummy gifts carry an empty variant id.
                        proVariantId = if (!freeGift.isDummy) freeGift.variantId?.encodeVariantID() ?: "" else ""
                        productPrice = "0"
                        // Throws if the gift has no variant title.
                        proVariantTitle = freeGift.variantTitle!!
                        productWeight = 0.0
                        offerType = motivator.offerType
                        productId = freeGift.productId?.encodeProductID()
                        productQuantity = 1
                    }
                    if (motivator.offerType != "base_on_cart_total") {
                        val mBaseProduct = cartProductList.filter { product ->
                            product.productId == motivator.productId?.encodeProductID()
                                    && product.proVariantId == motivator.variantId?.encodeVariantID()
                        }
                        // Only the first matching base product receives the gift.
                        if (mBaseProduct.isNotEmpty()) {
                            var mArrayListProducts = ArrayList<CartModel>()
                            var isNewProduct = true
                            if (!mBaseProduct[0].freeGift.isNullOrEmpty()) {
                                mArrayListProducts = Gson().fromJson(
                                    mBaseProduct[0].freeGift!!,
                                    object : TypeToken<ArrayList<CartModel>>() {}.type
                                ) as ArrayList<CartModel>
                                mArrayListProducts.forEach {
                                    // The product id is matched with contains, not equality, while
                                    // the variant ids must be equal.
                                    if (it.productId.contains(mFreeGiftCartModel.productId)
                                        && it.proVariantId == mFreeGiftCartModel.proVariantId
                                    ) {
                                        isNewProduct = false
                                    }
                                }
                            }
                            // The base product is updated only when the gift is not already in its
                            // list, so repeated calls add no duplicates.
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
                        // A cart-total gift row is inserted only when no matching free-gift row
                        // exists.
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
     * With userAccount "required", a user without an access token is sent to login first.
     * Otherwise a guest goes straight to CheckoutActivity with the note and the log-base map, and
     * a logged-in user gets a checkout URL.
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
                    // Without a translated message nothing is shown at all.
                    val message = mLanguage?.noInternetConnection
                    if (!message.isNullOrEmpty()) {
                        Snackbar.make(binding.mainLayout, message, Snackbar.LENGTH_LONG).show()
                    }
                }
            }
        } else {
            if (preference.getAccessToken() == "") {
                // The loader is hidden only on the guest path; the other paths leave it as it is.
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
     * Does nothing when no recharge key is configured. Otherwise the loader is shown before the
     * request.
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

}
