package com.bratelor.shopifymobileapp.ui.cart

import android.annotation.SuppressLint
import android.provider.Settings
import android.view.View
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.bratelor.shopifymobileapp.commons.extensions.beGone
import com.bratelor.shopifymobileapp.commons.extensions.beVisible
import com.bratelor.shopifymobileapp.commons.extensions.decode
import com.bratelor.shopifymobileapp.commons.extensions.decodeShopifyId
import com.bratelor.shopifymobileapp.commons.extensions.encodeProductID
import com.bratelor.shopifymobileapp.commons.extensions.encodeVariantID
import com.bratelor.shopifymobileapp.commons.extensions.getAccessToken
import com.bratelor.shopifymobileapp.commons.extensions.getUserId
import com.bratelor.shopifymobileapp.commons.utils.Utils
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.databinding.ActivityShoppingCartBinding
import com.bratelor.shopifymobileapp.db.pojo.CartModel
import com.bratelor.shopifymobileapp.repository.models.local.FreeGiftMotivator
import com.bratelor.shopifymobileapp.repository.models.local.FreeGifts
import com.bratelor.shopifymobileapp.repository.models.requestBody.AbandonedCartConversionBody
import com.bratelor.shopifymobileapp.repository.models.requestBody.AbandonedCartConversionData
import com.bratelor.shopifymobileapp.repository.models.requestBody.AbandonedCartTags
import com.bratelor.shopifymobileapp.repository.models.requestBody.AbandonedCartTagsRequestBody
import com.bratelor.shopifymobileapp.repository.models.responseModel.CheckOutResponse
import com.bratelor.shopifymobileapp.repository.models.responseModel.FreeProductMain
import com.bratelor.shopifymobileapp.repository.models.responseModel.FreeProductMotivator
import com.bratelor.shopifymobileapp.repository.models.responseModel.LogBaseSlotsResponse
import com.bratelor.shopifymobileapp.ui.commons.BaseActivity

class ShoppingCartActivity :
    BaseActivity() {
    lateinit var binding: ActivityShoppingCartBinding

    private var totalPrice: Double = 0.0
    var cartProductList: ArrayList<CartModel> = ArrayList()
    private var isSubscribeProductAdded = false
    private var isAnyItemWithPO = false

    private var giftMotivator: ArrayList<FreeProductMotivator>? = null

    private var finalPayablePrice: Double = 0.0

    var freeGiftMotivators: ArrayList<FreeGiftMotivator> = ArrayList()

    private fun createFreeGiftArray() {
        // A null or empty list hides the banner and returns before freeGiftMotivators is cleared
        // or rebuilt.
        if (giftMotivator == null || giftMotivator?.isEmpty() == true) {
            binding.ivBanner.beGone()
            return
        }
        // The list is rebuilt from scratch on every call, so repeated calls do not pile up
        // entries.
        freeGiftMotivators.clear()
        val freeGiftList: ArrayList<FreeProductMotivator> = ArrayList()
        giftMotivator?.filter {
            it.offerType.equals("base_on_cart_total")
        }
            ?.forEach {
                // The threshold is inclusive: a total of 50.0 qualifies for a minimumAmount of
                // 50.0.
                if (totalPrice >= it.minimumAmount) {
                    freeGiftList.add(it)
                }
            }

        val productMotivators = giftMotivator?.filter {
            it.offerType.equals("base_on_product")
        }
        cartProductList.forEach { cartItem ->
            try {
                // A cart product must match exactly one motivator, otherwise it is skipped
                productMotivators?.single {
                    it.mainProduct?.id.equals(cartItem.productId?.decodeShopifyId())
                }?.let { item ->
                    item.mainProduct?.variants?.forEach {
                        // Each matching cart variant becomes its own motivator copy whose
                        // mainProduct holds just that variant, so variants[0] later is the cart's
                        // variant.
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

                // For cart-total offers only the first variant is shown; an empty variant list
                // leaves variantId and variantTitle unset.
                if (variants.isNotEmpty()) {
                    freeGiftMotivatorVariant.variantId = variants[0].id
                    freeGiftMotivatorVariant.variantTitle = variants[0].title
                }
            }

            val freeGifts: ArrayList<FreeGifts> = ArrayList()
            // One FreeGifts entry is produced per variant of every free product, each starting
            // unchecked and not in cart.
            freeMotivatorItem.freeProducts?.forEach { freeGiftItem ->
                freeGiftItem.variants?.forEach { freeGiftVariants ->
                    val freeGift = FreeGifts()
                    freeGift.productId = freeGiftItem.id
                    freeGift.originalSrc = freeGiftItem.image?.originalSrc
                    freeGift.productTitle = freeGiftItem.title
                    freeGift.handle = freeGiftItem.handle
                    freeGift.variantId = freeGiftVariants.id
                    freeGift.variantTitle = freeGiftVariants.title
                    freeGift.checked = false
                    freeGift.inCart = false
                    freeGift.dummy = freeGiftVariants.isDummy
                    when (freeGiftMotivatorVariant.offerType) {
                        "base_on_product" -> {
                            try {
                                // single() throws when the parent line is missing or duplicated;
                                // the catch then leaves the gift unchecked and not in cart.
                                cartProductList.single {
                                    // Motivator ids are kept decoded, while cart rows hold encoded
                                    // ids, so they are re-encoded before comparing.
                                    it.productId == freeGiftMotivatorVariant.productId?.encodeProductID()
                                            && it.proVariantId == freeGiftMotivatorVariant.variantId?.encodeVariantID()
                                }.let {
                                    // For product offers, the chosen gifts are stored on the
                                    // parent cart row as a JSON array of CartModel, not as
                                    // separate rows.
                                    if (!it.freeGift.isNullOrEmpty()) {
                                        val freeGiftItemsList: ArrayList<CartModel> = Gson().fromJson(
                                            it.freeGift!!,
                                            object : TypeToken<ArrayList<CartModel>>() {}.type
                                        )
                                        freeGiftItemsList.forEach { freeGiftItem ->
                                            if (freeGiftItem.productId == freeGift.productId?.encodeProductID() && freeGiftItem.proVariantId == freeGift.variantId?.encodeVariantID()) {
                                                freeGift.checked = true
                                                freeGift.inCart = true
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
                                // For cart-total offers, a gift counts as in the cart only when a
                                // separate cart row with the same ids carries isFreeGift.
                                if (cartProductList.filter {
                                        it.productId == freeGift.productId?.encodeProductID()
                                                && it.proVariantId == freeGift.variantId?.encodeVariantID()
                                                && it.isFreeGift
                                    }.let {
                                        it.isNotEmpty()
                                    }) {
                                    freeGift.checked = true
                                    freeGift.inCart = true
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


        // The banner shows only when both the cart and the built motivator list are non-empty.
        if (cartProductList.isNotEmpty() && freeGiftMotivators.isNotEmpty()) {
            binding.ivBanner.beVisible()
        } else {
            binding.ivBanner.beGone()
        }


    }

    companion object {
        @JvmStatic
        fun forwardCheckOutResponse(
            activity: ShoppingCartActivity,
            response: CheckOutResponse
        ) {
            listenToViewModelLambda72(activity, response)
        }

        @JvmStatic
        fun forwardLogBaseSlotsResponse(
            activity: ShoppingCartActivity,
            response: LogBaseSlotsResponse
        ) {
            listenToViewModelLambda92(activity, response)
        }

        @JvmStatic
        fun forwardViewClick(activity: ShoppingCartActivity, view: View) {
            viewClickListenersLambda18(activity, view)
        }

        @JvmStatic
        fun forwardToolbarClick(activity: ShoppingCartActivity, view: View) {
            setToolbarLambda66(activity, view)
        }
    }

    @SuppressLint("HardwareIds")
    private fun getAbandonedCartBody(cartModel: CartModel): AbandonedCartTagsRequestBody {
        val androidDeviceId = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)
        val tags = AbandonedCartTags().apply {
            this.source = "hulk_mobile_app"
            // userId is sent only while an access token exists; the !! throws if the conversion
            // returns null.
            if (preference.getAccessToken() != "") this.userId =
                Utils.convertBase64toID(preference.getUserId())!!
            this.cartImage = cartModel.productImage
            this.productName = cartModel.productTitle
            // Only the last "/" segment of the decoded id is kept, so "a/b/123" becomes "123".
            this.productId = cartModel.productId?.decode()?.split("/")?.last()
            // Seconds since the epoch, not milliseconds.
            this.timeStamp = System.currentTimeMillis() / 1000
        }

        val requestAbandonCartBody = AbandonedCartTagsRequestBody().apply {
            this.deviceId = androidDeviceId
            this.tags = tags
        }

        return requestAbandonCartBody
    }

    @SuppressLint("HardwareIds")
    private fun getAbandonedCartConversionBody(): AbandonedCartConversionBody {
        val androidDeviceId = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)
        val body = AbandonedCartConversionBody().apply {
            this.shop = BaseApplication.DEV_URL
            this.deviceId = androidDeviceId
            // The total is sent as the Double's string form, so 12.5 becomes "12.5".
            this.data = AbandonedCartConversionData().apply { this.total = finalPayablePrice.toString()}
        }
        return body
    }

    private fun getCartData() {
        // The observer runs on every cart table change; the list is refilled in place so holders
        // of cartProductList see the new rows.
        database.getAllCartData().observe(this) {
            cartProductList.clear()
            cartProductList.addAll(it)

            isSubscribeProductAdded = cartProductList.any { it.productIsSubscribed }

            // A row counts as having properties only when the value is not null, not empty and not
            // an empty JSON object "{}".
            isAnyItemWithPO = cartProductList.any {
                it.properties != null && it.properties != ""
                        && it.properties != "{}"
            }
            runOnUiThread {
                forwardCartDataUpdate(this)
            }
        }
    }
}
