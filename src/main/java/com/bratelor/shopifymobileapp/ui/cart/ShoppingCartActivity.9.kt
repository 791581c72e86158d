package com.bratelor.shopifymobileapp.ui.cart

import actionbar.ActionBarColorHelper
import android.annotation.SuppressLint
import android.app.Dialog
import android.graphics.Color
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.commons.extensions.beGone
import com.bratelor.shopifymobileapp.commons.extensions.beVisible
import com.bratelor.shopifymobileapp.commons.extensions.setTextFontSizeColor
import com.bratelor.shopifymobileapp.commons.extensions.viewVisibility
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.databinding.ActivityShoppingCartBinding
import com.bratelor.shopifymobileapp.db.pojo.CartModel
import com.bratelor.shopifymobileapp.repository.models.responseModel.AppLanguage
import com.bratelor.shopifymobileapp.repository.models.responseModel.AppSectionData
import com.bratelor.shopifymobileapp.repository.models.sealedModels.LogBaseDeliveryOptionsMenu
import com.bratelor.shopifymobileapp.ui.commons.BaseActivity
import com.bratelor.shopifymobileapp.ui.dashboard.cart.CartAdapter
import com.bratelor.shopifymobileapp.ui.dashboard.cart.LogBaseDeliveryTypeAdapter
import com.bratelor.shopifymobileapp.ui.dashboard.cart.PropertiesAdapter
import java.util.concurrent.Executors

class ShoppingCartActivity : BaseActivity() {
    internal lateinit var binding: ActivityShoppingCartBinding
    var totalPrice: Double = 0.0
    private var finalPayablePrice: Double = 0.0
    private var originalCartWeight: Double = 0.0
    private var originalCartQuantity = 0
    private var originalCartPrice: Double = 0.0
    private var poDialog: Dialog? = null
    internal var cartProductList: ArrayList<CartModel> = ArrayList()
    private var cartAdapter: CartAdapter? = null

    private var deliveryTypeOptions = ArrayList<LogBaseDeliveryOptionsMenu>()
    internal var deliveryTypeAdapter: LogBaseDeliveryTypeAdapter? = null
    private var observerFirstTime = false
    var mLanguage: AppLanguage? = null

    private fun setToolbar() {
        setSupportActionBar(binding.toolbar)

        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(false)
        supportActionBar?.let { ActionBarColorHelper.set(Color.WHITE, it) }
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        binding.textViewToolBarTitle.beVisible()
        binding.imageViewToolbar.beGone()
        binding.imageLeftMenu.beVisible()
        binding.imageLeftMenu.setImageResource(R.drawable.ic_back)
        binding.imageLeftMenu.setOnClickListener {
            onBackPressed()

        }
        // If cartText is null, the title keeps the text from the layout.
        mLanguage?.cartText?.let {
            binding.textViewToolBarTitle.text = it
        }
        binding.textViewToolBarTitle.setTextColor(Color.parseColor("#333333"))

    }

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
        // The totals are recalculated as soon as the adapter is attached.
        setUpTotalPrice()
    }

    private fun setUpLogBaseRadioBar() {
        // With no delivery options, the selector is hidden and no adapter is created.
        if (deliveryTypeOptions.isEmpty()) {
            binding.rvDeliveryType.beGone()
        } else {
            binding.rvDeliveryType.beVisible()
            deliveryTypeAdapter = LogBaseDeliveryTypeAdapter(deliveryTypeOptions,
               object :  com.bratelor.shopifymobileapp.ui.dashboard.cart.DeliveryTypeSelectListener{

                   override fun onSelected() {
                   }
               }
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
        binding.etPickupSlot.setOnClickListener {
        }
    }

    private fun setUpTermsAndConditions(data: AppSectionData) {
        val readMoreDecoration = mLanguage?.readMore
        // With null or empty terms text, the box is pre-checked and hidden, so the user is never
        // asked to accept terms that aren't shown.
        if (data.termConditionText == null) {
            binding.cbTerms.isChecked = true
            binding.cbTerms.beGone()
        } else if (data.termConditionText != "") {
            val stringBuilder = SpannableStringBuilder()
            stringBuilder.append(getTermsSpan(data, readMoreDecoration))
            binding.cbTerms.text = stringBuilder
            // Without LinkMovementMethod, the link spans in the terms text would not respond to
            // taps.
            binding.cbTerms.movementMethod = LinkMovementMethod.getInstance()

        } else {
            binding.cbTerms.isChecked = true
            binding.cbTerms.beGone()
        }
    }

    @SuppressLint("SetTextI18n")
    private fun setUpTotalPrice() {
        var productTotal = 0.0
        originalCartQuantity = 0
        originalCartWeight = 0.0
        cartProductList.forEach {
            if (it.productPrice != null) {
                // Base price and option price are both per unit, so each is multiplied by
                // quantity. For example, price 10.00, options 2.50 and quantity 3 add 37.50. Null
                // prices add nothing.
                productTotal += (it.productPrice!!.toDouble() * it.productQuantity)
            }
            if (it.propertiesPrice != null) {
                productTotal += (it.propertiesPrice!!.toDouble() * it.productQuantity)
            }
            // Quantity is counted for every item, even one with no price.
            originalCartQuantity += it.productQuantity
            // Items with no weight are left out of the cart weight.
            if (it.productWeight != null) {
                val weightPrice = (it.productWeight!!) * it.productQuantity
                originalCartWeight += weightPrice
            }
        }
        // The original and payable totals start out equal.
        originalCartPrice = productTotal
        finalPayablePrice = productTotal
        binding.tvPayableTotal.text = BaseApplication.getFormattedPrice(productTotal.toString())
        binding.tvTotal.text = BaseApplication.getFormattedPrice(productTotal.toString())
        totalPrice = BaseApplication.getPrice(productTotal.toString())
        createFreeGiftArray()
        // The flag is cleared before the call, so addToCartFreeGift runs at most once each time
        // the flag is set.
        if (observerFirstTime) {
            observerFirstTime = false
            addToCartFreeGift()
        }
        removeBaseOnCartProduct()
    }

    @SuppressLint("SetTextI18n")
    private fun showProductOptionDialog(index: Int) {
        // Each call builds a new dialog and replaces the poDialog reference. Since it can't be
        // cancelled, only the close icon dismisses it.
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
        // Gson reads untyped numbers as Double, so a stored 2 is listed as "2.0".
        val propertiesList: Map<String?, Any?> = Gson().fromJson(
            cartProductList[index].properties,
            object : TypeToken<HashMap<String?, Any?>?>() {}.type
        )
        val properties = ArrayList<String>()
        // Each entry is shown as "key:value", in the map's iteration order.
        propertiesList.forEach {
            properties.add("${it.key}:${it.value}")
        }
        rvProperties.adapter = PropertiesAdapter(this, properties)
        rvProperties.layoutManager = LinearLayoutManager(this)
        poDialog!!.show()
    }

    internal fun updateProduct(model: CartModel) {
        // Each call gets its own executor, which keeps the write off the main thread. Two quick
        // updates are not ordered against each other.
        Executors.newSingleThreadExecutor().execute {
            getDatabase().updateCart(model)
        }
    }


    private fun viewClickListeners() {
        binding.etDiscount.addTextChangedListener(
            object : TextWatcher {
                override fun afterTextChanged(s: Editable) {
                    // The clear icon is shown only while the field has text.
                    viewVisibility(binding.ivRemoveCode, s.toString().length > 0)
                }

                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                }
            }
        )

        binding.ivRemoveCode.setOnClickListener {
            // Clearing the field fires afterTextChanged, which hides the clear icon again.
            binding.etDiscount.text = SpannableStringBuilder("")
            binding.etDiscount.requestFocus()
        }
        binding.btnApplyDiscount.setOnClickListener {

        }
        binding.btnCheckout.setOnClickListener {
            openCheckoutActivityLevel(true)
        }
        binding.ivBanner.setOnClickListener {

        }
    }
}
