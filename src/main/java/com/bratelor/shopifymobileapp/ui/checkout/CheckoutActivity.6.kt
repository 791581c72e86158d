package com.bratelor.shopifymobileapp.ui.checkout

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.provider.Settings
import android.text.SpannableString
import android.widget.Toast
import androidx.activity.viewModels
import androidx.core.os.bundleOf
import com.google.android.material.snackbar.Snackbar
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.bratelor.shopifymobileapp.commons.extensions.accessToken
import com.bratelor.shopifymobileapp.commons.extensions.beGone
import com.bratelor.shopifymobileapp.commons.extensions.beVisible
import com.bratelor.shopifymobileapp.commons.extensions.decode
import com.bratelor.shopifymobileapp.commons.extensions.fcmToken
import com.bratelor.shopifymobileapp.commons.extensions.getClickableSpan
import com.bratelor.shopifymobileapp.commons.extensions.userId
import com.bratelor.shopifymobileapp.commons.utils.Utils
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.databinding.ActivityCheckoutBinding
import com.bratelor.shopifymobileapp.db.contracts.CartContract
import com.bratelor.shopifymobileapp.db.pojo.CartModel
import com.bratelor.shopifymobileapp.repository.models.requestBody.AbandonedCartConversionBody
import com.bratelor.shopifymobileapp.repository.models.requestBody.AbandonedCartConversionData
import com.bratelor.shopifymobileapp.repository.models.requestBody.AbandonedCartTags
import com.bratelor.shopifymobileapp.repository.models.requestBody.AbandonedCartTagsRequestBody
import com.bratelor.shopifymobileapp.repository.models.requestBody.MobileUserRequestBody
import com.bratelor.shopifymobileapp.repository.models.requestBody.SaleData
import com.bratelor.shopifymobileapp.repository.models.requestBody.SaleItem
import com.bratelor.shopifymobileapp.repository.models.requestBody.SaleRequestBody
import com.bratelor.shopifymobileapp.repository.models.requestBody.Tags
import com.bratelor.shopifymobileapp.repository.models.responseModel.AppButton
import com.bratelor.shopifymobileapp.repository.models.responseModel.AppLanguage
import com.bratelor.shopifymobileapp.repository.models.sealedModels.PaymentMethod
import com.bratelor.shopifymobileapp.ui.address.AddAddressActivity
import com.bratelor.shopifymobileapp.ui.address.AddressListActivity
import com.bratelor.shopifymobileapp.ui.commons.BaseActivity
import com.bratelor.shopifymobileapp.ui.login.LoginActivity

class CheckoutActivity : BaseActivity() {

    lateinit var binding: ActivityCheckoutBinding
    private var totalShipping = 0.0
    private var signInText: String? = null
    private var signedInAs: String? = null
    private var haveAnAccountText: String? = null
    private var mLanguage: AppLanguage? = null
    private var mAppButton: AppButton? = null

    var checkoutID: String? = null
    private var finalPayablePrice = 0.0
    var cartProductList = arrayListOf<CartModel>()

    var selectedAddressPosition = 0

    private var isAbandonedCart = false
    private var cartNote: String? = null
    var deviceId: String? = null

    @SuppressLint("SetTextI18n")
    private fun countTotalPayable() {
        // Reset first so repeated calls do not stack the previous discount.
        totalCoupon = 0.0

        if (couponPercent > 0)
            // A percentage coupon is taken from totalCart; for example 200.0 / 100 * 10 = 20.0. A
            // fixed couponAmount is then added on top, so both can apply together.
            totalCoupon = totalCart / 100 * couponPercent

        if (couponAmount != 0.0)
            totalCoupon += couponAmount

        // This only shows the coupon labels; couponNotApplied is what hides them again.
        if (totalCoupon > 0.0) {
            binding.lblAppliedCoupon.beVisible()
            binding.tvAppliedCoupon.beVisible()
            binding.tvAppliedCoupon.text =
                BaseApplication.getFormattedPrice(totalCoupon.toString())
        }

        val appliedGift = if (giftPercent > 0) {
            binding.tvAppliedGift.text = BaseApplication.getFormattedPrice(giftPercent.toString())
            giftPercent
        } else {
            binding.tvAppliedGift.text = " --- "
            0.0
        }

        // Coupon and gift are subtracted, then tax and shipping added; for example 200 - 20 - 5 +
        // 10 + 15 = 200. giftPercent is taken off as it stands, not as a share of totalCart. The
        // result is stored for the sale and abandoned-cart bodies.
        val payable = totalCart - totalCoupon - appliedGift + totalTax + totalShipping
        finalPayablePrice = payable
        binding.tvTotalPayable.text = BaseApplication.getFormattedPrice(payable.toString())
    }

    @SuppressLint("SetTextI18n")
    private fun couponNotApplied() {
        binding.btnCoupon.text = mLanguage?.applyDiscount
        binding.btnCoupon.setTextColor(mAppButton?.textColor, mAppButton?.textColor)
        binding.lblAppliedCoupon.beGone()
        binding.tvAppliedCoupon.beGone()
        mLanguage?.couponNotApplied?.let {
            if (it.isNotEmpty())
                Snackbar.make(binding.constraintLayout, it, Snackbar.LENGTH_LONG).show()
        }
    }

    @SuppressLint("HardwareIds")
    private fun getAbandonedCartConversionBody(): AbandonedCartConversionBody {
        val deviceId = Settings.Secure.getString(
            this.contentResolver,
            Settings.Secure.ANDROID_ID
        )
        val body = AbandonedCartConversionBody()
        body.shop = BaseApplication.DEV_URL
        body.deviceId = deviceId
        val data = AbandonedCartConversionData()
        data.total = finalPayablePrice.toString()
        body.data = data
        return body
    }

    private fun getCartData() {
        // The observer fires on every cart change, so the list is cleared and rebuilt each time
        // instead of appended to. A null list leaves it empty before the totals are recomputed.
        database.allCartData.observe(this) { cartList ->

            cartProductList.clear()

            // Free gifts are stored as JSON inside the cart row and listed before it
            cartList?.forEach { item ->

                item.freeGift?.takeUnless { it.isEmpty() }?.let {
                    Gson().fromJson<ArrayList<CartModel>>(
                        item.freeGift,
                        object : TypeToken<ArrayList<CartModel>>() {}.type
                    ).forEach { freeGiftItem ->
                        cartProductList.add(freeGiftItem)
                    }
                }

                cartProductList.add(item)
            }
            setUpTotalPrice()
        }
    }

    private fun getIntentData() {

        // With no extras the fields keep their defaults: not an abandoned cart, with no note or
        // checkout id.
        if (intent.extras != null) {
            cartNote = intent.getStringExtra("cartNote")
            checkoutID = intent.getStringExtra("checkoutID")
            isAbandonedCart = intent.getBooleanExtra("abandonedCart", false)

        }
    }

    private fun getLoggedInSpan(loggedinAs: String): SpannableString {

        return (signedInAs + " " + loggedinAs).getClickableSpan(
            loggedinAs,
            Color.parseColor(BaseApplication.appSubHeadingFont?.color!!),
            hasUnderline = false,
            isBoldSpan = true
        ) {

        }
    }

    private fun getLoginSpan(): SpannableString {

        return (haveAnAccountText + " " + signInText).getClickableSpan(
            signInText,
            Color.parseColor(BaseApplication.appSubHeadingFont?.color!!),
            hasUnderline = false,
            isBoldSpan = true
        ) {
            // After a successful login the activity is recreated, so address and cart state load
            // again for the signed-in user.
            startActivityForResult(
                Intent(this, LoginActivity::class.java)
                    .putExtra("loginFrom", "CheckoutActivity")
            ) { result ->
                if (result.resultCode == RESULT_OK) recreate()
            }
        }
    }

    private fun getOrderProductImages() {
        database.allCartData.observe(this) { list ->
            val imageList = arrayListOf<CartModel>()

            // Here each gift follows its cart row, the reverse of the order used in getCartData.
            list.forEach { item ->
                imageList.add(item)

                item.freeGift?.takeUnless { it.isEmpty() }?.let {
                    Gson().fromJson<ArrayList<CartModel>>(
                        item.freeGift,
                        object : TypeToken<ArrayList<CartModel>>() {}.type
                    ).forEach { freeGiftItem ->
                        imageList.add(freeGiftItem)
                    }
                }
            }

            // A copy is passed, so later changes to imageList do not reach the images.
            setUpImages(ArrayList(imageList))
        }
    }

    private fun getPaymentMethod(): ArrayList<PaymentMethod> {
        val paymentList = arrayListOf(
            PaymentMethod.CreditCard,
            PaymentMethod.GooglePay,
            PaymentMethod.Paypal
        )
        return paymentList
    }

    private fun getRemoveAbandonedCartBody(): AbandonedCartTagsRequestBody {
        val tags = AbandonedCartTags()
        tags.source = "sample_mobile_app"
        // userId is only set for a signed-in user, meaning a non-empty access token.
        if (preference.accessToken != "")
            tags.userId = Utils.convertBase64toID(preference.userId)!!
        tags.cartImage = ""
        tags.productName = ""
        tags.productId = ""
        tags.timeStamp = null

        val body = AbandonedCartTagsRequestBody()
        // Unlike the other request builders, this one reads the deviceId property instead of
        // ANDROID_ID.
        body.deviceId = deviceId
        body.tags = tags
        return body
    }

    @SuppressLint("HardwareIds")
    private fun getSaleRequestBody(orderId: String): SaleRequestBody {
        val deviceId = Settings.Secure.getString(
            this.contentResolver,
            Settings.Secure.ANDROID_ID
        )
        val body = SaleRequestBody()
        body.shop = BaseApplication.DEV_URL
        body.deviceId = deviceId

        val data = SaleData()
        data.orderId = orderId
        data.total = finalPayablePrice.toString()

        val items = arrayListOf<SaleItem>()

        // Ids are stored base64-encoded; only the last path segment is sent
        cartProductList.forEach {
            val item = SaleItem()
            item.title = it.productTitle
            // A decoded id is cut to its last path segment; for example "a/b/42" is sent as "42".
            // A null productId gives a null productId in the item.
            item.productId = it.productId?.decode()?.split("/")?.last()
            item.variantId = it.proVariantId.decode().split("/").last()
            item.price = it.productPrice
            items.add(item)
        }
        data.items = items
        body.data = data
        return body
    }

    @SuppressLint("HardwareIds")
    fun getMobileUserRequestBody(): MobileUserRequestBody {
        val deviceId = Settings.Secure.getString(
            this.contentResolver,
            Settings.Secure.ANDROID_ID
        )

        val body = MobileUserRequestBody()
        body.deviceId = deviceId
        body.fcmToken = preference.fcmToken
        body.deviceType = 1
        body.appVersion = "2.0"
        body.countryCode = Utils.getDeviceCountryCode(this)
        body.lanCode = "en"

        val tags = Tags()
        tags.source = "sample_mobile_app"
        tags.shopifyCustomerId = ""
        tags.cartUpdate = ""

        body.tags = tags
        return body
    }

    @SuppressLint("SetTextI18n")
    private fun initClickListeners() {
        binding.layoutAddress.setOnClickListener {

            // Guests with an empty token add an address and reload the screen. Signed-in users
            // pick from a list, which returns the chosen position.
            if (preference.accessToken == "")
                startActivityForResult(
                    Intent(this, AddAddressActivity::class.java)
                        .putExtra("addressFrom", "Checkout")
                ) { result ->
                    if (result.resultCode == RESULT_OK) recreate()
                }
            else
                startActivityForResult(
                    Intent(this, AddressListActivity::class.java)
                        .putExtra("addressFrom", "Checkout")
                        .putExtra("selectedAddressPosition", selectedAddressPosition)
                ) { result ->
                    if (result.resultCode == RESULT_OK)
                        // If no position comes back, the current selection is kept.
                        selectedAddressPosition = result.data?.getIntExtra(
                            "selectedAddressPosition",
                            selectedAddressPosition
                        ) ?: selectedAddressPosition
                }
        }

        binding.layoutDeliveryOption.setOnClickListener {
            startActivity(
                Intent(this, DeliveryOptionsActivity::class.java),
                bundleOf(
                    "selectedOption" to binding.tvDeliveryOption.text.toString()
                )
            )
        }

        binding.layoutPayment.beGone()
        binding.layoutPayment.setOnClickListener {
        }

        binding.btnCheckout.setOnClickListener {
            when {
                // -1 means no shipping address is chosen, so checkout is blocked until there is
                // one.
                whichAddressSelected(
                    binding.tvSelectedAddressShipTo,
                    binding.tvSelectedAddressLocation,
                    selectedAddressPosition
                ) != -1 -> {
                    // Payment only starts when every cart item allows COD; otherwise a toast
                    // explains why.
                    if (wasAllOrderCODAvailable(cartProductList)) {
                        startPaymentActivity(PaymentMethod.GooglePay)
                    } else {
                        showToastAlert(
                            mLanguage?.oppsThisOrderNotAllowedCOD,
                            position = Toast.LENGTH_LONG
                        )
                    }
                }
                else -> showToastAlert(
                    mLanguage?.selectOrCreateShippingAddress,
                    position = Toast.LENGTH_LONG
                )
            }
        }

        binding.btnCoupon.setOnClickListener {
            startActivity(
                Intent(this, AddCouponActivity::class.java)
                    .putExtra("cartNote", cartNote)
            )
        }

        binding.btnGift.setOnClickListener {
            // The button text decides the action: while it reads the cancel label, a gift is
            // applied and pressing it removes that gift.
            if (binding.btnGift.text == mLanguage?.cancelGift) {
                mViewModel.removeFreeGift()
            } else {
                startActivity(Intent(this, AddGiftActivity::class.java))
            }
        }
    }

    val mViewModel: CheckoutViewModel by viewModels()

    val preference by preference()
    val loader by loader()
    val database: CartContract by lazy { CartContract(this) }

    private var totalCart = 0.0
    private var totalCoupon = 0.0
    private var couponPercent = 0.0
    private var couponAmount = 0.0
    private var totalTax = 0.0
    private var giftPercent = 0.0
}
