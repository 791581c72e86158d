package com.bratelor.shopifymobileapp.ui.checkout

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.EditText
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.google.android.material.snackbar.Snackbar
import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.commons.extensions.beGone
import com.bratelor.shopifymobileapp.commons.extensions.beVisible
import com.bratelor.shopifymobileapp.commons.extensions.isLoggedIn
import com.bratelor.shopifymobileapp.commons.extensions.viewVisibility
import com.bratelor.shopifymobileapp.databinding.ActivityCheckoutBinding
import com.bratelor.shopifymobileapp.repository.models.responseModel.AddCouponResponse
import com.bratelor.shopifymobileapp.repository.models.responseModel.AppButton
import com.bratelor.shopifymobileapp.repository.models.responseModel.AppLanguage
import com.bratelor.shopifymobileapp.repository.models.responseModel.CheckoutShippingRate
import com.bratelor.shopifymobileapp.repository.models.responseModel.RemoveCouponResponse
import com.bratelor.shopifymobileapp.ui.commons.BaseActivity

class CheckoutActivity : BaseActivity() {

  private lateinit var binding: ActivityCheckoutBinding



  private var isAddressSelected = false
  private var mAppButton: AppButton? = null
  private lateinit var userAccount: String
  private var isCouponCodeEnabled = false
  private var isGiftCodeEnabled = false
  private var deliveryOptions: ArrayList<CheckoutShippingRate>? = null
  private var selectedDeliveryOptionsPos = 0
  private lateinit var applyCouponText: String
  private lateinit var applyGiftCode: String
  private var couponAmount = 0.0
  private var couponPercent = 0.0
  private var mLanguage: AppLanguage? = null


  /**
   * The picker returns the chosen index; a missing extra falls back to 0, the first option, before
   * the total is recounted.
   */
  inner class DeliveryOptionsCallback(activity: CheckoutActivity) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult?) {
      val intent = result?.data
      if (result?.resultCode == RESULT_OK && intent != null) {
        selectedDeliveryOptionsPos = intent.getIntExtra("selectedDeliveryOptionsPos", 0)
        countTotalPayable()
      }
    }
  }

  private fun onDeliveryOptionsClick(activity: CheckoutActivity, view: View) {
    // The picker only opens when options exist, and it receives the current index so it can mark
    // that option.
    if (!deliveryOptions.isNullOrEmpty()) {
      val intent = Intent(activity, DeliveryOptionsActivity::class.java)
        .putExtra("options", deliveryOptions)
        .putExtra("selectedDeliveryOptionsPos", selectedDeliveryOptionsPos)
      startActivityForResult(intent, DeliveryOptionsCallback(activity))
    }
  }

  private fun onPaymentMethodClick(activity: CheckoutActivity, view: View) {
    activity.showPaymentMethodDialog()
  }

  private fun onCheckoutClick(activity: CheckoutActivity, view: View) {
    if(!isAddressSelected) {
      val message = activity.mLanguage?.addressNotSelectedYet
      if (!message.isNullOrEmpty()) {
        Snackbar.make(binding.constraintLayout, message, Snackbar.LENGTH_LONG).show()
      }

    }

    if (activity.preference.isLoggedIn()) {
      activity.completeCheckout()
    } else {
      activity.callSendTokenApi()
    }

  }

  private fun initViews() {
    // Only "required", "optional" and "disabled" change the login and guest views; any other value
    // leaves them as laid out. userAccount must be set before this runs or the lateinit read
    // throws.
    when (userAccount) {
      "required" -> {
        binding.tvLogin.beVisible()
        binding.tvGuest.beGone()
      }
      "optional" -> {
        binding.tvLogin.beVisible()
        binding.tvGuest.beVisible()
      }
      "disabled" -> {
        binding.tvLogin.beGone()
        binding.tvGuest.beGone()
      }

    }

    binding.btnCoupon.viewVisibility(isCouponCodeEnabled)
    binding.btnGift.viewVisibility(isGiftCodeEnabled)

    // The fixed English labels are used when no language data or entry is present.
    applyCouponText = mLanguage?.applyDiscount ?: "Apply Discount"
    applyGiftCode = mLanguage?.applyGiftCard ?: "Apply Gift code"

    binding.btnCoupon.text = applyCouponText
    binding.btnGift.text = applyGiftCode

    binding.btnCoupon.setCustomBackgroundColor(mAppButton?.bgColor, mAppButton?.bgColor)
    binding.btnCoupon.setCustomTextColor(mAppButton?.textColor, mAppButton?.textColor)
    binding.btnGift.setCustomBackgroundColor(mAppButton?.bgColor, mAppButton?.bgColor)
    binding.btnGift.setCustomTextColor(mAppButton?.textColor, mAppButton?.textColor)

  }


  fun onToolbarClick(activity: CheckoutActivity, view: View) {
    handleToolbarClick(activity, view)
  }

  fun onGiftDialogAction(
    text: EditText,
    dialog: Dialog,
    activity: CheckoutActivity,
    view: View
  ) {
    confirmGiftDialog(text, dialog, activity, view)
  }


  fun onViewModelError(activity: CheckoutActivity, error: Throwable) {
    reportViewModelError(activity, error)
  }

  @SuppressLint("SetTextI18n")
  private fun listenToViewModel() {
    mViewModel.defaultAddressResponse.observe(this) {
        response ->
      loader.hide()
      try {
        if (response.shippingAddress == null) {
          updateAddress(response.addresses) {
            onAddressChanged(response.addresses)
          }
          return@observe
        }
        // Only the first address node is shown; an empty node list throws here, and the catch
        // below logs it instead of crashing the observer.
        val data = response.shippingAddress?.nodes?.get(0)

        binding.tvCustomerName.text = getString(
          R.string.name,
          data?.firstName.toString().plus(" ${data?.lastName.toString()}")
        )
        binding.tvCustomerAddress.text = data?.address1
        binding.tvCustomerCity.text = "${data?.city} , ${data?.province}"
        binding.tvCustomerContact.text = "Phone : ${data?.phone.toString()}"
        binding.lblAddress.beVisible()
        binding.lblName.beVisible()
        binding.lblContact.beVisible()
        binding.lblSelectAddress.text = getString(R.string.change_address)
        isAddressSelected = true
        binding.customerAddress.beVisible()


        updateAddress(response.addresses) {
          onAddressChanged(response.addresses)
        }


      } catch (e: Exception) {
        e.printStackTrace()
      }
    }

    mViewModel.checkoutShippingAddressUpdateResponse.observe(this) { response ->
      listenToShippingRates(response)
    }

    mViewModel.addCouponCodeResponse.observe(this) { response ->
      onCouponResponse(this, response)
    }

    mViewModel.removeCouponCodeResponse.observe(this) { response ->
      onRemoveCouponResponse(this, response)
    }

    mViewModel.addGiftCodeResponse.observe(this) { response ->
      loader.hide()
      // A response without data changes nothing besides hiding the loader.
      if (response?.data != null) {
        binding.btnGift.setText(resources.getString(R.string.remove_giftcode))
        binding.btnGift.setCustomTextColor(mAppButton?.textColor, mAppButton?.textColor)
        binding.lblAppliedGift.beVisible()
        binding.tvAppliedGift.beVisible()
        // Only the first applied gift card is shown, with "0" when its last characters are
        // missing.
        binding.tvAppliedGift.text = response.data?.checkoutGiftCardsAppend?.checkout?.appliedGiftCards?.get(0)?.lastCharacters?.text
          ?: "0"
        val message = mLanguage?.giftCardDiscountSuccessful
        if (!message.isNullOrEmpty()) {
          Snackbar.make(binding.constraintLayout, message, Snackbar.LENGTH_LONG).show()
        }
        binding.tvRewardAmount!!.text = response.data?.checkoutGiftCardsAppend?.checkout?.appliedGiftCards?.get(0)?.amountUsed?.amount.toString()
        applyGiftCode = "Remove Gift Code"
        countTotalPayable()
      }



    }

    // Removal resets the gift views and the reward amount to "0" whatever the response holds.
    mViewModel.removeGiftCodeResponse.observe(this) { response ->
      loader.hide()
      binding.lblAppliedGift.visibility = View.GONE
      binding.tvAppliedGift.visibility = View.GONE
      binding.btnGift.setText(resources.getString(R.string.apply_gift_card))
      binding.btnGift.setCustomTextColor(mAppButton?.textColor, mAppButton?.textColor)

      val message = mLanguage?.giftCardRemoveSuccessful
      if (!message.isNullOrEmpty()) {
        Snackbar.make(binding.constraintLayout, message, Snackbar.LENGTH_LONG).show()
      }
      binding.tvRewardAmount!!.text = "0"
      applyGiftCode = "Apply Gift Code"
      countTotalPayable()
    }

    mViewModel.generateCheckoutResponse.observe(this) { response ->
      if(supportFragmentManager.findFragmentByTag("EasyPayBSD")!=null){
        supportFragmentManager.beginTransaction().remove(supportFragmentManager.findFragmentByTag("EasyPayBSD")!!).commit()
      }
      try {
        if (response != null) {
          loader.hide()
          if (response.order == null) {
            // A null order shows the first customer error; if there is none, the !! throws and the
            // catch turns it into the generic toast.
            showErrorMsg(binding.constraintLayout,response?.customerUserErrors?.get(0)?.message!!)
            return@observe
          }
          // The cart and menu list are cleared before the id length check, so a short or missing
          // id (length 0) still empties the cart.
          mDataStorageManager.clearCart()
          mDataStorageManager.clearMenuList()
          val length = response.order?.shopifyOrderId?.length?:0

          // Order ids shorter than 13 characters are treated as not placed, and the success sheet
          // is not shown.
          if (length<13) {
            getString(R.string.order_not_placed_properly).toShortToast()
            return@observe
          }
          OrderPlacedBSDF { finish() }.show(supportFragmentManager,"EasyPayBSD")
        }

      }
      catch (e: java.lang.Exception) {
        // show some error
        "Something went wrong.".toShortToast()
      }

    }

    mViewModel.checkCheckoutResponse.observe(this) { response -> listenToGenerateCheckout(this, response) }

    mViewModel.checkoutViaGooglePayResponse.observe(this) { response ->
      loader.hide()
        listenToGooglePayGenerateCheckout(response)

    }

    mViewModel.draftOrderResponse.observe(this) { response ->
      loader.hide()
       listenToGooglePayCreateOrder(response?.data?.checkoutCreate?.checkout)

    }

    mViewModel.draftOrderResponse2.observe(this) { response ->
      loader.hide()
      listenToGooglePayCreateOrder(response?.data?.checkoutCreate?.checkout)
    }

    mViewModel.errorResponse.observe(this) { error -> onViewModelError(this, error) }
  }


  /**
   * Checks run from outer to inner: a null response is ignored, missing discount data calls
   * couponNotApplied, and an empty edge list resets the button and shows the unsuccessful message.
   */
  private fun onCouponResponse(activity: CheckoutActivity, response: AddCouponResponse?) {
    activity.loader.hide()
    if (response == null) return
    val discountData = response.data?.checkoutDiscountCodeApply?.checkout?.discountApplications
    if (discountData == null) {
      activity.couponNotApplied()
      return
    }
    val data = response.data?.checkoutDiscountCodeApply?.checkout?.discountApplications?.edges
    if (data == null) {
      activity.couponNotApplied()
      return
    }
    if (data.isEmpty()) {
      with(binding) {
        btnCoupon.setText(mLanguage?.applyDiscount)
        btnCoupon.setCustomTextColor(mAppButton?.textColor, mAppButton?.textColor)
        lblAppliedCoupon.beGone()
        tvAppliedCoupon.beGone()
      }
      val message = mLanguage?.couponCodeUnsuccessful
      if (!message.isNullOrEmpty()) {
        Snackbar.make(binding.constraintLayout, message, Snackbar.LENGTH_LONG).show()
      }
      return
    }
    // Only the first discount application is used; a null node returns silently, after the loader
    // is already hidden.
    val discountApplication = data[0].node ?: return
    if (!discountApplication.isApplicable) {
      val message = mLanguage?.couponCodeUnsuccessful
      if (!message.isNullOrEmpty()) {
        Snackbar.make(binding.constraintLayout, message, Snackbar.LENGTH_LONG).show()
      }
      return
    }
    with(binding) {
      btnCoupon.setTextColor(Color.parseColor("#54B18B"))
      btnCoupon.text = discountApplication.code
      val message = mLanguage?.couponCodeSuccessful
      if (!message.isNullOrEmpty()) {
        Snackbar.make(binding.constraintLayout, message, Snackbar.LENGTH_LONG).show()
      }
    }
    // A percentage only counts when above zero. A shipping-line target is not stored in
    // couponPercent, so the shown total excludes it.
    val percentage = discountApplication.value?.percentage
    if (percentage != null && percentage > 0.0) {
      if (discountApplication.targetType == "SHIPPING_LINE") {
        Snackbar.make(binding.constraintLayout, "Discount will be applied during final checkout", Snackbar.LENGTH_LONG).show()
      } else {
        couponPercent = percentage
        countTotalPayable()
      }
    }
    // When the value also carries an amount, the total is counted a second time, now including
    // couponAmount.
    val amount = discountApplication.value?.amount ?: return
    couponAmount = amount.toDouble()
    countTotalPayable()
  }



  private fun onRemoveCouponResponse(activity: CheckoutActivity, response: RemoveCouponResponse?) {
    activity.loader.hide()
    // A response without data leaves the applied coupon and its totals unchanged.
    if (response == null || response.data == null) return
    with(binding) {
      btnCoupon.setCustomTextColor(mAppButton?.textColor, mAppButton?.textColor)
      btnCoupon.setText(mLanguage?.applyDiscount)
      lblAppliedCoupon.beGone()
      tvAppliedCoupon.beGone()
      val message = mLanguage?.couponCodeRemovalMessage
      if (!message.isNullOrEmpty()) {
        Snackbar.make(binding.constraintLayout, message, Snackbar.LENGTH_LONG).show()
      }
      // Both discount kinds are reset, so the recount shows the total without any coupon.
      couponPercent = 0.0
      couponAmount = 0.0
      countTotalPayable()
    }
  }




}
