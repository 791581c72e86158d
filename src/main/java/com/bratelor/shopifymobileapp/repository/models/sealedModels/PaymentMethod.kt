package com.bratelor.shopifymobileapp.repository.models.sealedModels

import androidx.annotation.DrawableRes
import com.bratelor.shopifymobileapp.R

/**
 * The ways to pay that the checkout lists, each with its title and icon.
 */
sealed class PaymentMethod(val title: String, @get:DrawableRes val image: Int) {
    object CreditCard : PaymentMethod("Credit Card", R.drawable.ic_payment_credit_card)
    object GooglePay : PaymentMethod("Google Pay", R.drawable.ic_payment_google_pay)
    object Paypal : PaymentMethod("PayPal", R.drawable.ic_payment_paypal)
}
