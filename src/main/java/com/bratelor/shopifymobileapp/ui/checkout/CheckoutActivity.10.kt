package com.bratelor.shopifymobileapp.ui.checkout

import android.annotation.SuppressLint
import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.snackbar.Snackbar
import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.commons.extensions.beGone
import com.bratelor.shopifymobileapp.commons.extensions.setTextFontSizeColor
import com.bratelor.shopifymobileapp.commons.utils.Utils
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.databinding.ActivityCheckoutBinding
import com.bratelor.shopifymobileapp.db.pojo.CartModel
import com.bratelor.shopifymobileapp.repository.models.responseModel.AppButton
import com.bratelor.shopifymobileapp.repository.models.responseModel.AppLanguage
import com.bratelor.shopifymobileapp.repository.models.sealedModels.PaymentMethod
import com.bratelor.shopifymobileapp.ui.checkout.adapters.PaymentMethodAdapter
import com.bratelor.shopifymobileapp.ui.commons.BaseActivity

import java.util.ArrayList

import k0.b_2

import okhttp3.MediaType.Companion.toMediaType

class CheckoutActivity : BaseActivity() {

    /**
     * This is the content type used for JSON request bodies sent with OkHttp.
     */
    val mediaType = "application/json; charset=utf-8".toMediaType()

    private var isReturnFromWebCheckout: Boolean = false

    lateinit var binding: ActivityCheckoutBinding
    lateinit var cartProductList: ArrayList<CartModel>
    var isAddressSelected: Boolean = false

    var checkoutURL: String? = null

    private lateinit var mDialog: Dialog
    private lateinit var checkoutOptions: ArrayList<PaymentMethod>

    private var totalCart: Double = 0.0
    private var totalShipping: Double = 0.0
    private var totalTax: Double = 0.0

    private var applyGiftCode: String? = null
    private var applyCouponText: String? = null
    private var couponCodeTitle: String? = null
    private var giftCodeTitle: String? = null
    private var couponCodeBgImage: String? = null
    private var giftCodeBgImage: String? = null

    private var mAppButton: AppButton? = null
    private var mLanguage: AppLanguage? = null
    private lateinit var mAdapter: PaymentMethodAdapter

    @SuppressLint("SetTextI18n")
    private fun setUpTotalPrice() {
        var sumTotal = 0.0
        for (cartModel in cartProductList) {
            // The cart total is rebuilt from scratch on every call, and an empty cart gives 0.0. A
            // null price throws here, and so does a price string that is not a number. Prices go
            // through Float, so "19.99" × 2 adds about 39.98 rather than exactly 39.98.
            val productPrice = cartModel.productPrice!!.toFloat()
            sumTotal += productPrice * cartModel.productQuantity
        }
        // totalCart must be stored before countTotalPayable runs, because that call reads the new
        // total.
        totalCart = sumTotal
        binding.tvCartTotal.text = BaseApplication.getFormattedPrice(sumTotal.toString())
        countTotalPayable()
    }

    @SuppressLint("SetTextI18n")
    fun showAddressError() {
        if (mLanguage?.addShippingAddress != null)
            binding.tvShippingAddress.text = mLanguage?.addShippingAddress
        else
            binding.tvShippingAddress.text = "Add Shipping Address"
        // All address-dependent state is reset before checkAvailabilityOfPaymentButton runs, so
        // the payment button is evaluated with no URL, zero shipping and zero tax.
        checkoutURL = ""
        totalShipping = 0.0
        totalTax = 0.0
        isAddressSelected = false
        checkAvailabilityOfPaymentButton()
        binding.layoutDeliveryOption.beGone()
        binding.tvShippingCharge.beGone()
        binding.lblShipping.beGone()
    }

    @SuppressLint("InflateParams", "SetTextI18n")
    private fun showCouponDialog() {
        val layoutInflaterAndroid1 = LayoutInflater.from(this)
        val mView1: View = layoutInflaterAndroid1.inflate(R.layout.dialog_input_code, null)
        val alert = Dialog(this, R.style.CustomDialog)
        alert.setContentView(mView1)
        alert.setCancelable(true)
        alert.window?.setBackgroundDrawableResource(android.R.color.transparent)
        alert.window?.setGravity(Gravity.CENTER)
        alert.window?.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT
        )
        alert.show()
        val etCode: EditText = mView1.findViewById(R.id.etCode)
        val ivCoupon: ImageView = mView1.findViewById(R.id.ivCoupon)
        val ivClosePopUp: ImageView = mView1.findViewById(R.id.ivClosePopUp)
        val lblCouponCode: TextView = mView1.findViewById(R.id.lblCouponCode)
        val btnApply: MaterialButton = mView1.findViewById(R.id.btn_apply)
        val constraintEditBox: MaterialCardView = mView1.findViewById(R.id.constraint_edit_box)
        // The hint colour below turns "#d1d1d1" into "#66d1d1d1", which adds an alpha of 0x66
        // (102/255, about 40%). It expects the colour in six-digit #RRGGBB form.
        lblCouponCode.setTextFontSizeColor(this, BaseApplication.appSubHeadingFont)
        // Hint uses the body font colour with a translucent alpha prefix
        etCode.setHintTextColor(
            Color.parseColor(
                (BaseApplication.appBodyFont?.color ?: "#d1d1d1").replace(
                    "#",
                    "#66"
                )
            )
        )
        etCode.setTextFontSizeColor(this, BaseApplication.appBodyFont)
        // Closing the dialog by any route hides the keyboard opened for etCode.
        alert.setOnDismissListener { Utils.dialogHideKeyboard(this, etCode) }
        Utils.dialogShowKeyboard(this, etCode)
        if (couponCodeTitle != null) {
            lblCouponCode.text = couponCodeTitle.toString()
            etCode.hint = couponCodeTitle.toString()
        } else {
            lblCouponCode.text = "ENTER A DISCOUNT CODE"
            etCode.hint = "ENTER A DISCOUNT CODE"
        }

        // mAppButton must be set before this dialog opens. A null bgColor or textColor makes
        // parseColor throw, and a null mAppButton fails on the !! below.
        btnApply.setBackgroundColor(Color.parseColor(mAppButton?.bgColor))
        btnApply.setTextColor(Color.parseColor(mAppButton?.textColor))
        constraintEditBox.setStrokeColor(Color.parseColor(mAppButton?.bgColor!!))
        btnApply.text = applyCouponText

        // Without a background image URL, ivCoupon keeps its layout default.
        if (couponCodeBgImage != null) {
            b_2.f(this).f(couponCodeBgImage).l(R.drawable.place_holder)
                .H(ivCoupon)
        }
        btnApply.setOnClickListener { onApplyCouponClick(etCode, alert, it) }
        ivClosePopUp.setOnClickListener { alert.dismiss() }
    }

    @SuppressLint("InflateParams", "SetTextI18n")
    private fun showGiftDialog() {
        val layoutInflaterAndroid1 = LayoutInflater.from(this)
        val mView1: View = layoutInflaterAndroid1.inflate(R.layout.dialog_input_code, null)
        val alert = Dialog(this, R.style.CustomDialog)
        alert.setContentView(mView1)
        alert.setCancelable(true)
        alert.window?.setBackgroundDrawableResource(android.R.color.transparent)
        alert.window?.setGravity(Gravity.CENTER)
        alert.window?.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT
        )
        alert.show()
        val etCode: EditText = mView1.findViewById(R.id.etCode)
        val ivCoupon: ImageView = mView1.findViewById(R.id.ivCoupon)
        val ivClosePopUp: ImageView = mView1.findViewById(R.id.ivClosePopUp)
        val lblCouponCode: TextView = mView1.findViewById(R.id.lblCouponCode)
        val btnApply: MaterialButton = mView1.findViewById(R.id.btn_apply)
        val constraintEditBox: MaterialCardView = mView1.findViewById(R.id.constraint_edit_box)
        lblCouponCode.setTextFontSizeColor(this, BaseApplication.appSubHeadingFont)
        // Hint uses the body font colour with a translucent alpha prefix
        etCode.setHintTextColor(
            Color.parseColor(
                (BaseApplication.appBodyFont?.color ?: "#d1d1d1").replace(
                    "#",
                    "#66"
                )
            )
        )
        etCode.setTextFontSizeColor(this, BaseApplication.appBodyFont)
        alert.setOnDismissListener { Utils.dialogHideKeyboard(this, etCode) }

        if (giftCodeTitle != null) {
            lblCouponCode.text = giftCodeTitle.toString()
            etCode.hint = giftCodeTitle.toString()
        } else {
            lblCouponCode.text = "ENTER A GIFT CODE"
            etCode.hint = "ENTER A GIFT CODE"
        }

        Utils.dialogShowKeyboard(this, etCode)
        // The same mAppButton precondition as the coupon dialog applies here.
        btnApply.setBackgroundColor(Color.parseColor(mAppButton?.bgColor))
        btnApply.setTextColor(Color.parseColor(mAppButton?.textColor))
        constraintEditBox.setStrokeColor(Color.parseColor(mAppButton?.bgColor!!))
        btnApply.text = applyGiftCode

        if (giftCodeBgImage != null) {
            b_2.f(this).f(giftCodeBgImage).l(R.drawable.place_holder)
                .H(ivCoupon)
        }
        btnApply.setOnClickListener { onApplyGiftClick(etCode, alert, it) }
        ivClosePopUp.setOnClickListener { alert.dismiss() }
    }

    fun showNoInternetMessage() {
        val constraintLayout = binding.constraintLayout
        // The message is shown only when the language text exists and is non-empty. There is no
        // fallback string.
        mLanguage?.noInternetConnection?.let {
            if (it.isNotEmpty()) Snackbar.make(
                constraintLayout, it, Snackbar.LENGTH_LONG
            ).show()
        }
    }

    private fun showPaymentMethodDialog() {
        // mDialog is replaced on every call, so it always refers to the most recently opened
        // payment dialog.
        mDialog = Dialog(this, R.style.CustomDialog)
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        mDialog.setCancelable(true)
        mDialog.setContentView(R.layout.dialog_payment_method)
        mDialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
        mDialog.window?.setGravity(Gravity.CENTER)
        mDialog.window?.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT
        )
        val listPaymentMethod: RecyclerView = mDialog.findViewById(R.id.listPaymentMethod)
        val rootLayout: LinearLayout = mDialog.findViewById(R.id.rootLayout)
        // The options list is rebuilt each time the dialog opens. possibilityOfPaymentByGooglePay
        // runs after the list is built and before the adapter receives it.
        checkoutOptions = getPaymentMethod()
        possibilityOfPaymentByGooglePay()
        mAdapter = PaymentMethodAdapter(
            this, checkoutOptions
        ) { position, item -> onPaymentClick(position, item) }
        listPaymentMethod.layoutManager = LinearLayoutManager(this)
        listPaymentMethod.adapter = mAdapter
        mDialog.show()
        // Tapping the root layout cancels the dialog, which counts as a cancel rather than a plain
        // dismiss.
        rootLayout.setOnClickListener { mDialog.cancel() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must exist before setContentView and before any step below touches views.
        binding = ActivityCheckoutBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Intent data is read first so that every later setup step can use it.
        getIntentData()
        initComponent()
        initViews()
        initClickListeners()
        setToolbar()
        applyTheme()
        setPreferenceData()
        getOrderProductImages()
        // The view model is observed before getCartData and callDefaultAddressAPI start. Keep this
        // order if those calls report their results through it.
        listenToViewModel()
        getCartData()
        callDefaultAddressAPI()
    }

    override fun onResume() {
        super.onResume()
        // The flag is cleared before the check, so one return from web checkout triggers
        // checkCheckoutComplete only once, even if onResume fires again.
        if (isReturnFromWebCheckout) {
            isReturnFromWebCheckout = false
            checkCheckoutComplete()
        }
    }
}
