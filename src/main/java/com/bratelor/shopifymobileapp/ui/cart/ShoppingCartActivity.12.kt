package com.bratelor.shopifymobileapp.ui.cart

import android.os.Bundle
import android.view.View
import com.google.firebase.analytics.FirebaseAnalytics
import com.bratelor.shopifymobileapp.commons.extensions.showToast
import com.bratelor.shopifymobileapp.databinding.ActivityShoppingCartBinding
import com.bratelor.shopifymobileapp.db.pojo.CartModel
import com.bratelor.shopifymobileapp.repository.models.local.FreeGiftMotivator
import com.bratelor.shopifymobileapp.repository.service.AppFeatures
import com.bratelor.shopifymobileapp.repository.service.GoogleAnalyticsManager
import com.bratelor.shopifymobileapp.ui.cart.giftCart.GiftCartDialog
import com.bratelor.shopifymobileapp.ui.commons.BaseActivity
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog

class ShoppingCartActivity : BaseActivity() {

    lateinit var binding: ActivityShoppingCartBinding
    var cartProductList: ArrayList<CartModel>? = null
    lateinit var firebaseAnalytics: FirebaseAnalytics

    lateinit var freeGiftMotivators: ArrayList<FreeGiftMotivator>
    var dateDialog: DatePickerDialog? = null
    var giftDialog: GiftCartDialog? = null
    companion object {
        /**
         * Holds the most recently created instance.
         */
        var cartActivity: ShoppingCartActivity? = null
    }

    // Set before opening the web checkout; checked when the activity resumes
    private var isReturnFromWebCheckout = false


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //SET LAYOUT VIEW.
        binding = ActivityShoppingCartBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // SHOPPING CART ACTIVITY INSTANCE
        cartActivity = this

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


    private fun giftButtonClicked(v: View) {
        createFreeGiftArray()
        // An empty list shows a toast and opens no dialog.
        if (freeGiftMotivators.size <= 0) {
            "No free gift found for available cart items!".showToast(this)
        } else {
            if (giftDialog != null) {
                // The gift list is rebuilt on every click, so the reused dialog gets fresh data.
                giftDialog!!.setData(freeGiftMotivators)
                giftDialog!!.openDialog()
            } else {
                giftDialog = GiftCartDialog(this)
                giftDialog!!.setData(freeGiftMotivators)
                // The click listener is attached only when the dialog is first created; later
                // clicks reuse it.
                giftDialog!!.setClick(GiftCartClickListener(this));
                giftDialog!!.openDialog()
            }

        }
    }


    override fun onDestroy() {
        super.onDestroy()
        dateDialog = null
    }

    override fun onResume() {
        super.onResume()
        //**CHECK IF USER IS BACK FROM CHECKOUT WEBVIEW**
        if (isReturnFromWebCheckout) {
            // Recharge takes precedence: when it is enabled, only the checkout-complete check
            // runs, even if the other features are also on. If no branch applies, the flag stays
            // set and is checked again on every resume.
            if (AppFeatures.isRechargeEnable())
            {
                // Cleared before the check so one return from checkout triggers it only once.
                isReturnFromWebCheckout = false
                checkCheckoutComplete()
            }
            else if (AppFeatures.isProductOptionsEnabled() || AppFeatures.isVolumeDiscountEnabled())
            {
                isReturnFromWebCheckout = false

                getStatusOfAnOrder()
            }
        }

        // Logged on every resume, including when the cart list is still null.
        GoogleAnalyticsManager.logAnalyticsViewCartEvent(firebaseAnalytics, cartProductList)
    }

}
