package com.bratelor.shopifymobileapp.ui.checkout

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.util.Log
import android.view.WindowManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task
import com.google.android.material.snackbar.Snackbar
import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.commons.extensions.accessToken
import com.bratelor.shopifymobileapp.commons.extensions.beGone
import com.bratelor.shopifymobileapp.commons.extensions.beVisible
import com.bratelor.shopifymobileapp.commons.extensions.userEmail
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.databinding.ActivityCheckoutBinding
import com.bratelor.shopifymobileapp.db.pojo.CartModel
import com.bratelor.shopifymobileapp.repository.models.responseModel.AppLanguage
import com.bratelor.shopifymobileapp.repository.models.responseModel.AppSection
import com.bratelor.shopifymobileapp.repository.models.responseModel.AppSectionData
import com.bratelor.shopifymobileapp.repository.models.responseModel.CheckOutResponse
import com.bratelor.shopifymobileapp.repository.models.responseModel.CheckoutShippingAddressUpdateResponse
import com.bratelor.shopifymobileapp.repository.models.sealedModels.PaymentMethod
import com.bratelor.shopifymobileapp.repository.service.AppFeatures
import com.bratelor.shopifymobileapp.ui.checkout.adapters.OrderImagesAdapter
import com.bratelor.shopifymobileapp.ui.commons.BaseActivity
import qb.h_2

class CheckoutActivity : BaseActivity() {
    private var giftPercent: Double = 0.0
    private var totalTax: Double = 0.0
    private var totalShipping: Double = 0.0
    private lateinit var binding: ActivityCheckoutBinding
    private lateinit var checkoutOptions: ArrayList<PaymentMethod>


    private var mLanguage: AppLanguage? = null
    private var collectionSetting: ArrayList<AppSection>? = null

    private var email: String = ""
    private var signInText: String? = null
    private var haveAnAccountText: String? = null
    private var signedInAs: String? = null


    private var logBaseDetailsMap: HashMap<String, Any> = HashMap()


    /** Drops Google Pay from the checkout options when the device reports it can't pay with it. */
    private fun onReadyToPayComplete(completedTask: Task<Boolean>) {
        try {
            val isReady = completedTask.getResult(ApiException::class.java)
            // Only an explicit false removes Google Pay. A null result or an ApiException leaves
            // it in the options.
            if (isReady != null && !isReady) {
                checkoutOptions.remove(PaymentMethod.GooglePay)
            }
        } catch (exception: ApiException) {
            Log.v("isReadyToPayFailed", exception.toString())
        }
    }

    private fun removeGift() {
        // The gift percent is cleared before recomputing, so the new total excludes the discount.
        giftPercent = 0.0
        countTotalPayable()

        binding.lblAppliedGift.beGone()
        binding.tvAppliedGift.beGone()

        mLanguage?.applyGiftCard?.let { binding.btnGift.setText(it) }

        binding.btnGift.setTextColor(Color.parseColor("#FFFFFF"))

        mLanguage?.giftCodeRemovedSuccessfully?.let {
            if (it.isNotEmpty()) Snackbar.make(
                binding.constraintLayout,
                it,
                Snackbar.LENGTH_LONG
            ).show()
        }
    }

    private fun setPreferenceData() {
        // Only non-empty language strings overwrite these fields. Otherwise they keep their
        // earlier values, which start as null.
        if (!mLanguage?.signedInAs.isNullOrEmpty()) {
            signedInAs = mLanguage?.signedInAs!!
        }
        if (!mLanguage?.loginButton.isNullOrEmpty()) {
            signInText = mLanguage?.loginButton!!
        }
        if (!mLanguage?.alreadyHaveAnAccountLabel.isNullOrEmpty()) {
            haveAnAccountText = mLanguage?.alreadyHaveAnAccountLabel!!
        }

        // Logged-in users see their e-mail, guests get a clickable login link
        if (preference.accessToken != "") {
            email = preference.userEmail
            val builder = SpannableStringBuilder()
            builder.append(getLoggedInSpan(email))
            binding.tvLogin.text = builder
            binding.tvGuest.beGone()
        } else {
            val builder = SpannableStringBuilder()
            builder.append(getLoginSpan())
            binding.tvLogin.text = builder
            // LinkMovementMethod lets the clickable login span receive taps. The logged-in text
            // doesn't set it.
            binding.tvLogin.movementMethod = LinkMovementMethod.getInstance()
        }
    }

    @SuppressLint("SetTextI18n")
    private fun setToolbar() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        // The built-in up arrow stays off. Back navigation goes through imageLeftMenu instead.
        supportActionBar?.setDisplayHomeAsUpEnabled(false)
        supportActionBar?.setBackgroundDrawable(ColorDrawable(Color.WHITE))
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)

        binding.textViewToolBarTitle.beVisible()
        binding.imageViewToolbar.beGone()
        binding.imageLeftMenu.beVisible()
        binding.imageLeftMenu.setImageResource(R.drawable.ic_back)
        binding.imageLeftMenu.setOnClickListener { onBackPressed() }
        binding.textViewToolBarTitle.text = mLanguage?.checkoutButton
        binding.textViewToolBarTitle.setTextColor(Color.parseColor("#333333"))
    }


    private fun setUpExtraAmountDeclarationCheckout(
        response: CheckOutResponse
    ) {
        // This local shadows the field; the field is set only in setUpTaxPrice. A null tax hides
        // the rows but keeps the previous field value and doesn't recompute the total.
        val totalTax = response.data?.checkoutCreate?.checkout?.totalTax
        if (totalTax != null) {
            setUpTaxPrice(totalTax)
        } else {
            binding.lblTax.beGone()
            binding.tvTaxCharge.beGone()
        }
    }

    private fun setUpExtraAmountDeclaration(
        response: CheckoutShippingAddressUpdateResponse
    ) {
        // This local shadows the field; the field is set only in setUpTaxPrice. A null tax hides
        // the rows but keeps the previous field value and doesn't recompute the total.
        val totalTax = response.data?.checkoutShippingAddressUpdate?.checkout?.totalTax
        if (totalTax != null) {
            setUpTaxPrice(totalTax)
        } else {
            binding.lblTax.beGone()
            binding.tvTaxCharge.beGone()
        }
    }

    /** An empty or zero charge hides the shipping row. */
    @SuppressLint("SetTextI18n")
    private fun setUpShippingPrice(shippingCharge: String) {
        // Only these exact spellings count as zero. Any other value is parsed.
        if (shippingCharge != "" && shippingCharge != "0" && shippingCharge != "0.0" && shippingCharge != "0.00") {
            try {
                binding.lblShipping.beVisible()
                binding.tvShippingCharge.beVisible()
                // If the value isn't numeric, the rows are already visible, totalShipping keeps
                // its previous value and the total isn't recomputed.
                totalShipping = shippingCharge.toDouble()
                binding.tvShippingCharge.text =
                    BaseApplication.getFormattedPrice(totalShipping.toString())
                countTotalPayable()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            binding.lblShipping.beGone()
            binding.tvShippingCharge.beGone()
            totalShipping = 0.0
            countTotalPayable()
        }
    }

    /** An empty or zero tax hides the tax row. */
    @SuppressLint("SetTextI18n")
    private fun setUpTaxPrice(taxPrice: String) {
        if (taxPrice != "" && taxPrice != "0" && taxPrice != "0.0" && taxPrice != "0.00") {
            try {
                binding.lblTax.beVisible()
                binding.tvTaxCharge.beVisible()
                // If the value isn't numeric, the rows are already visible, totalTax keeps its
                // previous value and the total isn't recomputed.
                totalTax = taxPrice.toDouble()
                binding.tvTaxCharge.text = BaseApplication.getFormattedPrice(totalTax.toString())
                countTotalPayable()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            binding.lblTax.beGone()
            binding.tvTaxCharge.beGone()
            totalTax = 0.0
            countTotalPayable()
        }
    }

    private fun setUpImages(list: ArrayList<CartModel>) {
        // The first collection section styles the images. An empty list falls back to a default
        // AppSectionData.
        val data = if (collectionSetting?.isNotEmpty()!!) collectionSetting?.get(0)?.data!! else AppSectionData()
        binding.rvOrderImages.adapter = OrderImagesAdapter(this, list, data)
        binding.rvOrderImages.layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
    }

    private fun setUpLogBaseAttributes(list: ArrayList<h_2.b_2>) {
        // With the feature off, the caller's list is left unchanged.
        if (!AppFeatures.isLogBaseEnabled()) return

        // Keys that are missing or null fall back to false or "", so a partly filled map still
        // yields entries.
        val isAdditionalDetailsEnabled =
            logBaseDetailsMap["isAdditionalDetailsEnabled"] as Boolean? ?: false
        val isDateEnabled = logBaseDetailsMap["isLogBaseDateEnabled"] as Boolean? ?: false
        val isTimeEnabled = logBaseDetailsMap["isLogBaseTimeEnabled"] as Boolean? ?: false
        val logBaseAdditionalDetails = logBaseDetailsMap["logBaseAdditionalDetails"] as String? ?: ""
        val logBaseFulfillment = logBaseDetailsMap["logBaseFulfillment"] as String? ?: ""
        val logBaseDate = logBaseDetailsMap["logBaseDate"] as String? ?: ""
        val logBaseTime = logBaseDetailsMap["logBaseTime"] as String? ?: ""

        // Either flag adds all four date and time entries, each possibly empty. Each date and time
        // value is added twice, plain and "Translated", in this order.
        if (isDateEnabled || isTimeEnabled) {
            list.add(h_2.b_2("Order Due Date", logBaseDate))
            list.add(h_2.b_2("Translated Order Due Date", logBaseDate))
            list.add(h_2.b_2("Order Due Time", logBaseTime))
            list.add(h_2.b_2("Translated Order Due Time", logBaseTime))
        }
        // Additional details are added only when enabled and non-empty.
        if (isAdditionalDetailsEnabled && logBaseAdditionalDetails != "") list.add(
            h_2.b_2(
                "Order Additional Details",
                logBaseAdditionalDetails
            )
        )
        // The fulfillment type is always appended, even when it is "".
        list.add(h_2.b_2("Order Fulfillment Type", logBaseFulfillment))
    }

}
