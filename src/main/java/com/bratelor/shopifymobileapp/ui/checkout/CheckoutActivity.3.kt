package com.bratelor.shopifymobileapp.ui.checkout

import com.google.android.material.snackbar.Snackbar
import com.bratelor.shopifymobileapp.commons.extensions.beGone
import com.bratelor.shopifymobileapp.commons.extensions.beVisible
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.databinding.ActivityCheckoutBinding
import com.bratelor.shopifymobileapp.repository.models.responseModel.CheckoutShippingAddressUpdateResponse
import com.bratelor.shopifymobileapp.repository.models.responseModel.CheckoutShippingRate
import com.bratelor.shopifymobileapp.ui.commons.BaseActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CheckoutActivity : BaseActivity() {

    private lateinit var binding: ActivityCheckoutBinding
    /**
     * Stays null until a response with a checkout arrives.
     */
    private var checkoutID: String? = null
    private var checkoutURL: String? = null
    private var selectedDeliveryOptionsPos = 0
    /**
     * Replaced on every response, and null when the checkout has no shipping rates.
     */
    private var deliveryOptions: ArrayList<CheckoutShippingRate>? = null

    // Handles the response to a shipping address update: shows or hides the delivery options and
    // shipping charge, stores the checkout id and web URL, and reports any user errors.
    private var checkoutShippingAddressUpdate = { response: CheckoutShippingAddressUpdateResponse? ->
        response?.let {
            // A response whose userErrors list is null is treated as an address failure by the
            // fallback below, even if it carries a checkout.
            response.data?.checkoutShippingAddressUpdate?.userErrors?.let { userErrors ->
                when {
                    userErrors.isNotEmpty() -> {
                        loader.hide()
                        // Only the first user error is shown; a null or empty message still marks
                        // the address as invalid.
                        val message = userErrors[0].message
                        if (!message.isNullOrEmpty()) {
                            Snackbar.make(binding.constraintLayout, message, Snackbar.LENGTH_LONG).show()
                        }
                        showAddressError()
                    }
                    response.data?.checkoutShippingAddressUpdate?.checkout?.availableShippingRates?.ready == true -> {
                        binding.layoutDeliveryOption.beVisible()
                        binding.tvShippingCharge.beVisible()
                        binding.lblShipping.beVisible()

                        deliveryOptions = response.data?.checkoutShippingAddressUpdate?.checkout?.availableShippingRates?.shippingRates
                        checkoutID = response.data?.checkoutShippingAddressUpdate?.checkout?.id
                        checkoutURL = response.data?.checkoutShippingAddressUpdate?.checkout?.webUrl
                        if (!deliveryOptions.isNullOrEmpty()) {
                            binding.layoutDeliveryOption.beVisible()
                            binding.tvShippingCharge.beVisible()
                            // selectedDeliveryOptionsPos indexes into the new list, so it must be
                            // smaller than that list's size or get throws.
                            val shippingPrice = deliveryOptions?.get(selectedDeliveryOptionsPos)?.price?.let { it1 ->
                                binding.tvShippingCharge.text = BaseApplication.getFormattedPrice(it1)
                                BaseApplication.getFormattedPrice(it1)
                            }
                            binding.tvDeliveryOptions.text = "${deliveryOptions?.get(selectedDeliveryOptionsPos)?.title} - $shippingPrice"
                            response.data?.checkoutShippingAddressUpdate?.checkout?.availableShippingRates
                                ?.shippingRates?.get(selectedDeliveryOptionsPos)?.price?.let { it1 -> setUpShippingPrice(it1) }
                            CoroutineScope(Dispatchers.Default).launch { setUpExtraAmountDeclaration(response) }
                        } else {
                            loader.hide()
                            binding.lblShipping.beGone()
                            binding.tvShippingCharge.beGone()
                            binding.layoutDeliveryOption.beGone()
                        }
                        setUpExtraAmountDeclaration(response)
                    }
                    // Rates exist but are not ready yet, so the address update is requested again;
                    // this branch repeats until a response has ready set to true.
                    response.data?.checkoutShippingAddressUpdate?.checkout?.availableShippingRates != null -> {
                        callCheckoutShippingAddressUpdate()
                    }
                    else -> {
                        binding.layoutDeliveryOption.beGone()
                        binding.tvShippingCharge.beVisible()
                        binding.lblShipping.beVisible()
                        // Cleared so rates from an earlier response are not reused when this
                        // checkout offers none.
                        deliveryOptions = null
                        checkoutID = response.data?.checkoutShippingAddressUpdate?.checkout?.id
                        checkoutURL = response.data?.checkoutShippingAddressUpdate?.checkout?.webUrl

                        loader.hide()
                        binding.lblShipping.beGone()
                        binding.tvShippingCharge.beGone()
                        binding.layoutDeliveryOption.beGone()
                        setUpExtraAmountDeclaration(response)
                    }
                }
            } ?: run {
                loader.hide()
                showAddressError()
            }
        } ?: run {
            loader.hide()
        }
    }
}
