package com.bratelor.shopifymobileapp.ui.cart

import android.annotation.SuppressLint
import android.content.SharedPreferences
import android.graphics.Color
import android.preference.PreferenceManager
import android.provider.Settings
import android.text.SpannableString
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.snackbar.Snackbar
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.commons.extensions.beGone
import com.bratelor.shopifymobileapp.commons.extensions.beVisible
import com.bratelor.shopifymobileapp.commons.extensions.decode
import com.bratelor.shopifymobileapp.commons.extensions.getAccessToken
import com.bratelor.shopifymobileapp.commons.extensions.getClickableSpan
import com.bratelor.shopifymobileapp.commons.extensions.getTags
import com.bratelor.shopifymobileapp.commons.extensions.getUserId
import com.bratelor.shopifymobileapp.commons.extensions.isLoggedIn
import com.bratelor.shopifymobileapp.commons.utils.ProgressUtil
import com.bratelor.shopifymobileapp.commons.utils.Utils
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.databinding.ActivityShoppingCartBinding
import com.bratelor.shopifymobileapp.db.contracts.CartContract
import com.bratelor.shopifymobileapp.db.pojo.CartModel
import com.bratelor.shopifymobileapp.repository.models.requestBody.AbandonedCartTags
import com.bratelor.shopifymobileapp.repository.models.requestBody.AbandonedCartTagsRequestBody
import com.bratelor.shopifymobileapp.repository.models.requestBody.CartData
import com.bratelor.shopifymobileapp.repository.models.requestBody.CartDetails
import com.bratelor.shopifymobileapp.repository.models.requestBody.CartDetailsCustomer
import com.bratelor.shopifymobileapp.repository.models.requestBody.CartDetailsRequestBody
import com.bratelor.shopifymobileapp.repository.models.requestBody.CartItem
import com.bratelor.shopifymobileapp.repository.models.requestBody.SaleData
import com.bratelor.shopifymobileapp.repository.models.requestBody.SaleItem
import com.bratelor.shopifymobileapp.repository.models.requestBody.SaleRequestBody
import com.bratelor.shopifymobileapp.repository.models.responseModel.AppLanguage
import com.bratelor.shopifymobileapp.repository.models.responseModel.AppSectionData
import com.bratelor.shopifymobileapp.repository.models.responseModel.LogBaseSlots
import com.bratelor.shopifymobileapp.repository.service.AppFeatures
import com.bratelor.shopifymobileapp.repository.service.RestClient
import com.bratelor.shopifymobileapp.ui.commons.BaseActivity

class ShoppingCartActivity : BaseActivity() {

    lateinit var binding: ActivityShoppingCartBinding

    val database: CartContract by lazy { CartContract(this) }
    val loader: ProgressUtil by lazy { ProgressUtil(this) }
    private val mViewModel: ShoppingCartViewModel by lazy {
        ViewModelProvider(this)[ShoppingCartViewModel::class.java]
    }
    val preference: SharedPreferences by lazy { PreferenceManager.getDefaultSharedPreferences(this) }

    var mLanguage: AppLanguage? = null // Language Data
    lateinit var cartProductList: ArrayList<CartModel>
    var logBaseSlots: ArrayList<LogBaseSlots>? = null

    private var isAbandonedCart = false

    private lateinit var cartData: AppSectionData
    private var finalPayablePrice: Double = 0.0
    private var draftOrderId: String? = null
    private fun getCartDetails() {
        val body = CartDetailsRequestBody()
        val cartCollectionList = HashMap<Any, Any>()


        /* Transform Cart model into Cart items */
        val cartItemMap = HashMap<String, Any>()
        var totalPrice = 0.0
        (cartProductList.indices).forEach { i ->
            val cartModel = cartProductList[i]

            // Prices are sent in minor units as Doubles, so a price of "12.50" becomes 1250.0 and
            // is sent as "1250.0". A non-numeric price throws NumberFormatException, and a null
            // price throws NullPointerException.
            val productPrice = cartModel.productPrice!!.toDouble() * 100
            // Line total for one row. For example, 12.50 × 3 × 100 gives 3750.0.
            val linePrice =
                (cartModel.productPrice!!.toDouble() * cartModel.productQuantity) * 100
            // The cart total is the sum of the line totals. For example, rows of 3750.0 and 500.0
            // give 4250.0.
            totalPrice += linePrice

            val item = CartItem()
            // Keeps only the text after the last "/" of the decoded id, so "a/b/42" gives "42". A
            // value with no "/" is kept whole.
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

            // Items are keyed by their list position as strings ("0", "1", ...). The HashMap does
            // not keep insertion order.
            cartItemMap[i.toString()] = item // Add All Cart Items in Cart Item Map

            if (!cartModel.collections.isNullOrEmpty()) {
                // Only rows with a non-empty collections JSON get an entry. The entry is keyed by
                // variant id, so two rows with the same variant leave only the later row's
                // collections.
                cartCollectionList[decode(cartModel.proVariantId).split("/").last()] =
                    Gson().fromJson(cartModel.collections, Array<String>::class.java)
            }
        }

        /*CUSTOMER OBJECT*/
        val customer = CartDetailsCustomer()
        if (isLoggedIn(preference)) {
            // Throws if the stored user id cannot be converted.
            customer.id = Utils.convertBase64toID(getUserId(preference))!!
        }
        /*CART ITEMS*/
        val items = CartDetails()
        items.note = binding.etNotes.text.toString()
        items.originalTotalPrice = totalPrice.toString() // Total Order Price in minor units
        items.totalPrice = totalPrice.toString() // Total Order Price in minor units

        items.totalDiscount = "0" // Total Discount Always 0
        items.totalWeight = "0" // Total Weight Always 0
        // Counts cart rows, not units. Rows with quantities 3 and 1 give "2".
        items.itemCount = cartProductList.size.toString() // Total Items in The Cart
        items.items = cartItemMap
        items.requiresShipping = "true" // Requires Shipping Always True
        // Money template with only the amount placeholder and no currency symbol.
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
        // Tags are joined with commas, and an empty tag list gives an empty string.
        body.customerTags = getTags(preference).joinToString(",")


        // Without a connection nothing is sent and no message is shown.
        if (Utils.checkConnection(this)) {
            // Avoids showing the loader a second time when it is already visible.
            if (!loader.isShowing) {
                loader.show()
            }
            // When both features are on, the volume-discount endpoint is used. The product-options
            // endpoint is used only when volume discount is off.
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
                // With neither feature enabled no request is made, so the loader shown above is
                // hidden again.
                loader.hide()
            }
        }
    }

    private fun getIntentData() {
        if (intent != null) {
            // Defaults to false when the extra is absent.
            isAbandonedCart = intent.getBooleanExtra("abandonedCart", false)
        }
    }

    /**
     * Fetches the available delivery slots from LogBase when the feature is enabled.
     */
    private fun getLogBaseSlots() {
        // Returns before the connectivity check, so the loader is never shown when the feature is
        // off.
        if (!AppFeatures.isLogBaseEnabled) return
        if (Utils.checkConnection(this)) {
            loader.show()
            mViewModel.getLogBaseSlots(
                RestClient(this, "https://slots-app.logbase.io/api/").apiService
            )
        }
    }

    @SuppressLint("HardwareIds")
    private fun getRemoveAbandonedCartBody(): AbandonedCartTagsRequestBody {
        val androidId =
            Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)
        val tagsBody = AbandonedCartTags()

        tagsBody.source = "example_mobile_app"
        // The user id is set only when a non-empty access token is stored.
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
            // This is the stored price string, not minor units as in the cart details request.
            item.price = cartData.productPrice
            saleItemList.add(item)
        }

        val data = SaleData()
        data.orderId = "*"
        // Sends whatever finalPayablePrice holds at call time, starting from 0.0.
        data.total = finalPayablePrice.toString()
        data.items = saleItemList

        body.data = data
        return body
    }

    /**
     * This Method Fetches The Status Of The Draft Order.
     */
    private fun getStatusOfAnOrder() {
        if (Utils.checkConnection(this)) {
            loader.show()
            // Throws NullPointerException if the base URL, the token or the API version is null.
            mViewModel.getStatusOfAnOrder(
                RestClient(this, BaseApplication.SHOP_BASE_URL!!).apiService
                , BaseApplication.credential?.shopifyToken!!, draftOrderId, BaseApplication.API_VERSION!!
            )
        } else {
            val root = binding.root
            val message = mLanguage?.noInternetConnection
            // No Snackbar is shown when the language data or its message is missing or empty.
            if (!message.isNullOrEmpty()) {
                Snackbar.make(root, message, Snackbar.LENGTH_SHORT).show()
            }
        }
    }

    private fun getTermsSpan(data: AppSectionData, visibleText: String): SpannableString? {
        return data.termConditionText?.plus(" $visibleText")?.getClickableSpan(
            visibleText, Color.parseColor(BaseApplication.appSubHeadingFont?.color!!), true, false,
            termsClickHandler(data, this)
        )
    }

    companion object {

        /**
         * Requires cartProductList to be initialised, and cartData as well when the list is not
         * empty. Otherwise a lateinit access throws.
         */
        private fun updateCartVisibility(activity: ShoppingCartActivity) {
            if (activity.cartProductList.isNotEmpty()) {
                activity.binding.rvCartList.beVisible()
                activity.binding.cartInfoLayout.beVisible()
                activity.binding.layoutPlaceHolder.mainLayout.beGone()
                activity.binding.btnCheckout.beVisible()
                // The notes layout is only ever shown here. It is hidden only when the cart is
                // empty.
                if (activity.cartData.isCartNotes) {
                    activity.binding.layoutNotes.beVisible()
                }
                if (activity.cartData.isTermCondition) {
                    activity.binding.cbTerms.beVisible()
                    activity.setUpTermsAndConditions(activity.cartData)
                } else {
                    activity.binding.cbTerms.beGone()
                }
                // getCartDetails reads the notes and discount fields at call time, so it runs
                // after the cart views are set up.
                activity.setUpCartData()
                activity.prepareCheckoutBody()
                activity.getCartDetails()
                // Slots are requested only while none are held yet.
                if (activity.logBaseSlots.isNullOrEmpty()) activity.getLogBaseSlots()
            } else {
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

    }


}
