package com.bratelor.shopifymobileapp.ui.checkout

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.view.View

import com.cooltechworks.creditcarddesign.CardEditActivity
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.analytics.FirebaseAnalytics
import com.bratelor.shopifymobileapp.commons.extensions.beGone
import com.bratelor.shopifymobileapp.commons.extensions.beVisible
import com.bratelor.shopifymobileapp.commons.extensions.decode
import com.bratelor.shopifymobileapp.commons.utils.Utils
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.databinding.ActivityCheckoutBinding
import com.bratelor.shopifymobileapp.db.pojo.CartModel
import com.bratelor.shopifymobileapp.repository.models.responseModel.AddCouponResponse
import com.bratelor.shopifymobileapp.repository.models.responseModel.AddGiftCodeResponse
import com.bratelor.shopifymobileapp.repository.models.responseModel.AddressResponseModel2
import com.bratelor.shopifymobileapp.repository.models.responseModel.AppLanguage
import com.bratelor.shopifymobileapp.repository.models.responseModel.CheckCheckoutResponse
import com.bratelor.shopifymobileapp.repository.models.responseModel.CheckoutViaGooglePayModel
import com.bratelor.shopifymobileapp.repository.models.responseModel.DraftOrderModel
import com.bratelor.shopifymobileapp.repository.models.responseModel.FilledCreditCard
import com.bratelor.shopifymobileapp.repository.models.responseModel.RemoveGiftResponse
import com.bratelor.shopifymobileapp.repository.models.sealedModels.PaymentMethod
import com.bratelor.shopifymobileapp.repository.service.GoogleAnalyticsManager
import com.bratelor.shopifymobileapp.ui.checkout.adapters.PaymentMethodAdapter
import com.bratelor.shopifymobileapp.ui.commons.BaseActivity
import com.bratelor.shopifymobileapp.ui.thankYou.ThankYouActivity
import com.bratelor.shopifymobileapp.ui.webView.WebViewActivity

import java.util.ArrayList

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class CheckoutActivity : BaseActivity() {


    var checkoutURL: String? = null
    var giftCode: String? = null
    private var isPaymentSelected = false
    private var isReturnFromWebCheckout = false
    private lateinit var firebaseAnalytics: FirebaseAnalytics
    var cartProductList = ArrayList<CartModel>()
    private var totalCart = 0.0
    private var totalShipping = 0.0
    private var totalTax = 0.0
    private var totalCoupon = 0.0


    private lateinit var binding: ActivityCheckoutBinding
    private var mAdapter: PaymentMethodAdapter? = null
    private var isAbandonedCart: Boolean = false
    private var mCreditCardInfo: FilledCreditCard? = null
    private var mLanguage: AppLanguage? = null
    private var giftPercent = 0.0

    private lateinit var mDialog: Dialog


    /**Handles the result of applying a gift card code*/
    private fun listenToViewModelLambda51(activity: CheckoutActivity, response: AddGiftCodeResponse?) {
        // The loader is hidden first, so it clears even when the response is null or carries no
        // checkout.
        activity.loader.hide()
        response?.data?.checkoutGiftCardApply?.let { model ->
            model.checkout?.let { item ->
                val isApplied = item.appliedGiftCards?.let { list ->
                    if (list.isNotEmpty()) {
                        // Only the first applied gift card counts. An empty list or a null
                        // amountUsed is treated as not applied.
                        val totalAmount = list [0].amountUsed
                        if (totalAmount != null) {
                            val gCode = activity.giftCode
                            activity.binding.btnGift.setTextColor(Color.parseColor("#54B18B"))
                            activity.binding.btnGift.text = gCode
                            activity.binding.lblAppliedGift.beVisible()
                            activity.binding.tvAppliedGift.beVisible()
                            val successMessage = activity.mLanguage?.giftCardSuccessful
                            if (!successMessage.isNullOrEmpty()) {
                                Snackbar.make(activity.binding.constraintLayout, successMessage, Snackbar.LENGTH_LONG).show()
                            }
                            // giftPercent holds the first card's amountUsed, for example 25.0. It
                            // must be set before countTotalPayable so the new total includes it.
                            activity.giftPercent = totalAmount.toDouble()
                            activity.countTotalPayable()
                            true//giftPercent update and call totalPayable function
                        } else {
                            false
                        }
                    } else {
                        false
                    }
                } ?: false
                // This branch resets the button text and color and hides the gift labels. It runs
                // whenever no card amount was found.
                if (!isApplied) {
                    activity.binding.btnGift.setTextColor(Color.parseColor("#FFFFFF"))
                    activity.mLanguage?.applyGiftCard?.let { text ->
                        activity.binding.btnGift.text = text
                    }
                    activity.binding.lblAppliedGift.beGone()
                    activity.binding.tvAppliedGift.beGone()
                    val failureMessage = activity.mLanguage?.giftCardUnsuccessful
                    if (!failureMessage.isNullOrEmpty()) {
                        Snackbar.make(activity.binding.constraintLayout, failureMessage, Snackbar.LENGTH_LONG).show()
                    }
                }
            }
        }
    }

    /**Handles the result of removing the gift card*/
    private fun listenToViewModelLambda53(activity: CheckoutActivity, response: RemoveGiftResponse?) {
        activity.loader.hide()
        // A non-null userErrors, even an empty list, clears the gift amount and recomputes the
        // total. The snackbar shows only when the first error has a message. A null response or
        // null userErrors calls removeGift instead.
        response?.data?.checkoutGiftCardRemove?.userErrors?.let { errors ->
            val message = errors.firstOrNull()?.message
            if (!message.isNullOrEmpty()) {
                Snackbar.make(activity.binding.mainLayout, message, Snackbar.LENGTH_LONG).show()
            }
            activity.giftPercent = 0.0
            activity.countTotalPayable() //update giftPercent and call total function
        } ?: activity.removeGift()
    }

    /**Handles the result of checking whether the checkout has turned into an order*/
    private fun listenToViewModelLambda61(activity: CheckoutActivity, response: CheckCheckoutResponse?) {
        // The loader is hidden regardless of the result. Nothing else happens until the checkout
        // has an order.
        activity.loader.hide()
        if(response?.data?.node?.order != null) {
            // The order number is the last path segment of the decoded order id, without its query
            var orders = response.data?.node?.order?.id?.decode()?.split("/")?.lastOrNull()?.split("?")?.firstOrNull()
            if(orders != null) {
                activity.callSaleProductApi(orders)
            }
            // The abandoned-cart conversion is reported only when this checkout came from an
            // abandoned cart.
            if (activity.isAbandonedCart) {
                activity.callAbandonedCartConversionAPI()
            }
            // Starting the thank-you screen and logging the purchase run on the UI thread, with
            // the stored totals and product list.
            activity.runOnUiThread {
                activity.callRemoveAbandonedCartProductAPI()
                activity.startActivity(
                    Intent(activity, ThankYouActivity::class.java).putExtra("status", "Success")
                )
                GoogleAnalyticsManager.logAnalyticsPurchaseEvent(
                    activity.firebaseAnalytics,
                    activity.cartProductList,
                    activity.totalCart,
                    activity.totalShipping,
                    activity.totalTax,
                    activity.totalCoupon
                )
            }
            // The local cart is deleted in a coroutine that is not awaited, so the thank-you
            // screen may open first. This step does not depend on whether an order number was
            // parsed.
            GlobalScope.launch {
                activity.sqLiteHelper.deleteCartList()
            }
        }
    }
    private fun listenToViewModelLambda62(activity: CheckoutActivity, model: CheckoutViaGooglePayModel?) {
        activity.loader.hide()
    }
    private fun listenToViewModelLambda64(activity: CheckoutActivity, model: DraftOrderModel?) {
        activity.loader.hide()
        model?.draftOrder?.let {
            if(it.invoiceUrl != null) {
                // If invoiceUrl is not a valid URL, nothing opens and the loader stays hidden.
                if ((Utils.isValidUrl(it.invoiceUrl ?: ""))) {
                    GoogleAnalyticsManager.logGoogleAnalyticsEvent(BaseApplication.mTracker, activity.firebaseAnalytics, "AnalyticsEventBeginCheckout")
                    GoogleAnalyticsManager.logAnalyticsBeginCheckoutEvent(activity.firebaseAnalytics, activity.cartProductList)
                    // The flag is set before the web checkout starts, so it is already true when
                    // the user returns.
                    activity.isReturnFromWebCheckout = true
                    activity.startActivity(
                        Intent(
                            activity,
                            WebViewActivity::class.java
                        ).putExtra("webUrl", activity.checkoutURL)
                            .putExtra("title", activity.mLanguage?.checkoutButton ?: "Checkout")
                    )
                }
            }
        }
    }

    private fun listenToViewModelLambda66(activity: CheckoutActivity, s: String?) {
        // This path hides the progress bar, not the loader.
        activity.binding.progressBar.beGone()
        // A null or invalid URL leaves the screen as it is.
        if(s != null && (Utils.isValidUrl(s))) {
            GoogleAnalyticsManager.logGoogleAnalyticsEvent(BaseApplication.mTracker, activity.firebaseAnalytics, "AnalyticsEventBeginCheckout")
            GoogleAnalyticsManager.logAnalyticsBeginCheckoutEvent(activity.firebaseAnalytics, activity.cartProductList)
            activity.isReturnFromWebCheckout = true
            activity.startActivity(
                Intent(
                    activity,
                    WebViewActivity::class.java
                ).putExtra("webUrl", activity.checkoutURL)
                    .putExtra("title", activity.mLanguage?.checkoutButton ?: "Checkout")
            )
        }
    }
    private fun listenToViewModelLambda67(activity: CheckoutActivity, e1: Throwable?) {
        activity.loader.hide()
    }


    @SuppressLint("SetTextI18n")
    private fun onPaymentClick(position: Int, paymentMethod: PaymentMethod) {
        // The adapter marks the tapped position for every payment method, not only for card
        // payments.
        mAdapter?.setPaymentPosition(position)

        when (paymentMethod) {
            PaymentMethod.CreditCard -> {
                startActivityForResult(Intent(this, CardEditActivity::class.java)) {
                    // A cancelled or empty result keeps any earlier card and the current
                    // isPaymentSelected value.
                    if (it.resultCode == RESULT_OK && it.data != null) {
                        val cardHolderName = it.data!!.getStringExtra("card_holder_name")
                        val cardNumber = it.data!!.getStringExtra("card_number")
                        val cardExpiry = it.data!!.getStringExtra("card_expiry")
                        val cardCvv = it.data!!.getStringExtra("card_cvv")
                        // For example, "4111111111111234" is shown as "****-****-****-1234".
                        val maskedCardNumber = "****-****-****-${cardNumber?.takeLast(4)}"
                        mCreditCardInfo = FilledCreditCard(cardHolderName, cardNumber, cardExpiry, cardCvv)
                        // The flag must be set before checkAvailabilityOfPaymentButton reads it.
                        isPaymentSelected = true
                        checkAvailabilityOfPaymentButton()
                        binding.tvPayment.text = maskedCardNumber
                    }
                }
            }

            else -> {}
        }
        if(paymentMethod == PaymentMethod.GooglePay){
        }
        // The dialog closes right after the card editor is launched, without waiting for its
        // result.
        mDialog.cancel()
    }

    /**
     * onViewClicked, onCouponAdded and onAddressLoaded are public entry points that forward to the
     * private handlers.
     */
    fun onViewClicked(activity: CheckoutActivity, view: View) {
        initClickListenersLambda27(activity, view)
    }

    fun onCouponAdded(activity: CheckoutActivity, response: AddCouponResponse) {
        listenToViewModelLambda43(activity, response)
    }

    fun onAddressLoaded(activity: CheckoutActivity, model: AddressResponseModel2) {
        listenToViewModelLambda34(activity, model)
    }

}
