/*
 * Handles the result of an activity that returns a selected address during checkout. It turns the
 * returned AddAddressContainer into a one-line display text and a Storefront.MailingAddressInput
 * stored on CheckoutActivity. It then either creates a new checkout or updates the shipping
 * address of the existing one. With no checkout ID it builds cart line items and attributes for
 * createCheckout; otherwise it posts a checkoutShippingAddressUpdate request on an IO coroutine
 * and passes the body back to the UI thread. handleAddressUpdateResponse then reports user errors,
 * or stores the returned checkout ID, web URL and shipping rates and preselects the first rate.
 */
package com.bratelor.shopifymobileapp.ui.checkout

import android.app.Activity
import androidx.activity.result.ActivityResult
import com.google.android.material.snackbar.Snackbar
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.bratelor.shopifymobileapp.commons.extensions.beGone
import com.bratelor.shopifymobileapp.commons.extensions.beVisible
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.repository.models.responseModel.AddAddressContainer
import com.bratelor.shopifymobileapp.repository.models.responseModel.CheckoutShippingAddressUpdateResponse
import com.bratelor.shopifymobileapp.repository.service.GraphQLQuery
import com.shopify.buy3.Storefront
import com.shopify.graphql.support.ID
import com.shopify.graphql.support.Input
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Used as an ActivityResult callback. Any result code other than RESULT_OK, or a missing
 * selectedAddress extra, leaves the activity unchanged.
 */
internal class AddressResultHandler(private val activity: CheckoutActivity) :
    (ActivityResult) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            // getSerializableExtra returns null when the extra is absent, and the cast to a
            // nullable type keeps that null. An extra of another type throws ClassCastException.
            val addAddressContainer =
                result.data?.getSerializableExtra("selectedAddress") as AddAddressContainer?
            if (addAddressContainer != null) {
                // Each non-null part is followed by ", " except country. For example, address1 "1
                // Main St", city "Springfield" and country "US" give "1 Main St, Springfield, US".
                // If country is null, the text ends with a trailing ", ".
                val stringBuilder = StringBuilder()
                if (addAddressContainer.address1 != null) {
                    stringBuilder.append(addAddressContainer.address1 + ", ")
                }
                if (addAddressContainer.address2 != null) {
                    stringBuilder.append(addAddressContainer.address2 + ", ")
                }
                if (addAddressContainer.city != null) {
                    stringBuilder.append(addAddressContainer.city + ", ")
                }
                if (addAddressContainer.zip != null) {
                    stringBuilder.append(addAddressContainer.zip + ", ")
                }
                if (addAddressContainer.province != null) {
                    stringBuilder.append(addAddressContainer.province + ", ")
                }
                if (addAddressContainer.country != null) {
                    stringBuilder.append(addAddressContainer.country)
                }

                activity.isAddressSelected = true
                // Called after isAddressSelected is set, so the check already sees a selected
                // address.
                activity.checkAvailabilityOfPaymentButton()

                activity.binding.tvShippingAddress.setText(stringBuilder)

                // A fresh input replaces any earlier address. It also carries company, names and
                // phone, which the display text leaves out.
                activity.mailingAddress = Storefront.MailingAddressInput()

                activity.mailingAddress?.setAddress1(
                    addAddressContainer.address1)
                activity.mailingAddress?.setAddress2(
                    addAddressContainer.address2)
                activity.mailingAddress?.setCity(addAddressContainer.city)
                activity.mailingAddress?.setCompany(
                    addAddressContainer.company)
                activity.mailingAddress?.setFirstName(
                    addAddressContainer.firstName)
                activity.mailingAddress?.setLastName(
                    addAddressContainer.lastName)
                activity.mailingAddress?.setPhone(addAddressContainer.phone)
                activity.mailingAddress?.setProvince(
                    addAddressContainer.province)
                activity.mailingAddress?.setZip(addAddressContainer.zip)
                activity.mailingAddress?.setCountry(
                    addAddressContainer.country)

                // A missing or empty checkout ID means no checkout exists yet, so one is created
                // with this address's email. Otherwise the existing checkout's shipping address is
                // updated.
                if (activity.checkoutID.isNullOrEmpty()) {
                    val attrList: ArrayList<Storefront.AttributeInput> = ArrayList()
                    attrList.add(
                        Storefront.AttributeInput(
                            "device_id",
                            activity.deviceId
                        )
                    )
                    attrList.add(Storefront.AttributeInput("source", "HulkMobileAppBuilder-Android"))

                    val lineItemList: ArrayList<Storefront.CheckoutLineItemInput> = ArrayList()

                    activity.cartProductList.forEach {
                        // Each cart entry becomes a line item from its quantity and variant ID.
                        val lineItemInput = Storefront.CheckoutLineItemInput(
                            it.productQuantity,
                            ID(it.proVariantId)
                        )
                        if (it.properties.isNullOrEmpty().not()) {
                            val attributes: ArrayList<Storefront.AttributeInput> = ArrayList()
                            // Gson reads a Map<String, Any> with numbers as Double, so a property
                            // value 2 becomes the attribute "2.0" after toString. Malformed JSON
                            // throws JsonSyntaxException out of invoke.
                            val propertiesMap: HashMap<String, Any> =
                                Gson().fromJson(
                                    it.properties,
                                    object : TypeToken<HashMap<String, Any>>() {}.type
                                )
                            for (element in propertiesMap.entries) {
                                attributes.add(
                                    Storefront.AttributeInput(
                                        element.key,
                                        element.value.toString()
                                    )
                                )
                            }

                            lineItemInput.setCustomAttributesInput(Input.value(attributes))
                        }

                        lineItemList.add(lineItemInput)
                    }

                    // The same attrList object goes to setUpLogBaseAttributes and then to
                    // createCheckout.
                    activity.setUpLogBaseAttributes(
                        attrList
                    )

                    activity.createCheckout(
                        addAddressContainer.email,
                        lineItemList,
                        attrList
                    )
                }
                else {
                    // The loader shown here is hidden on every outcome: by
                    // handleAddressUpdateResponse, by the null-body branch, or by the catch block.
                    activity.loader.show()
                    CoroutineScope(Dispatchers.IO).launch {
                        try {
                            // The !! on the token, mailingAddress and checkoutID throw
                            // NullPointerException on null, which the catch below handles.
                            // mailingAddress was just assigned, and checkoutID is non-empty in
                            // this branch.
                            val response = activity.service.checkoutShippingAddressUpdate(
                                BaseApplication.credential?.storefrontAccessToken!!,
                                body = GraphQLQuery.checkoutShippingAddressUpdate(
                                    activity.mailingAddress!!,
                                    activity.checkoutID!!
                                ).toString()
                                    .toRequestBody(activity.mediaType)
                            )

                            // Views may only be touched on the main thread, so the parsed body is
                            // handed over with runOnUiThread.
                            response.body()?.let { responseBody ->
                                activity.runOnUiThread {
                                    handleAddressUpdateResponse(
                                        responseBody, this,
                                        activity
                                    )
                                }
                            } ?: run {
                                // A null body shows the address error and then hides the loader on
                                // the UI thread.
                                activity.showAddressError()
                                activity.runOnUiThread {
                                    hideLoader(activity)
                                }
                            }
                        } catch (e: Exception) {
                            // A network error or a missing token ends here and hides the loader.
                            activity.runOnUiThread {
                                hideLoader(activity)
                            }
                        }
                    }

                }
            }
        }
    }
}

/**
 * Always reached through runOnUiThread in this document, because it changes a view.
 */
private fun hideLoader(activity: CheckoutActivity) {
    activity.loader.hide()
}

// Applies the shipping address update result: shows user errors, or the available delivery options.
private fun handleAddressUpdateResponse(
    response: CheckoutShippingAddressUpdateResponse,
    scope: CoroutineScope,
    activity: CheckoutActivity
) {
    // Set when the response lacks the update payload or its userErrors list. The error is then
    // shown once at the end.
    var isShowAddressError = false
    response.data?.checkoutShippingAddressUpdate?.let { data ->
        data.userErrors?.let { userErrors ->
            if (userErrors.isNotEmpty()) {
                activity.loader.hide()
                // Only the first user error is shown, and only if its message is non-empty. The
                // address error is shown either way.
                userErrors[0].message?.takeIf { it.isNotEmpty() }?.let { message ->
                    Snackbar.make(
                        activity.binding.constraintLayout,
                        message,
                        Snackbar.LENGTH_LONG
                    ).show()
                }
                activity.showAddressError()
            } else {
                activity.binding.layoutDeliveryOption.beVisible()
                activity.binding.tvShippingCharge.beVisible()
                activity.binding.lblShipping.beVisible()
                // deliveryOptions, checkoutID and checkoutURL are overwritten from the response. A
                // response without a checkout sets them to null.
                activity.deliveryOptions =
                    response.data?.checkoutShippingAddressUpdate?.checkout?.availableShippingRates?.shippingRates

                activity.checkoutID =
                    response.data?.checkoutShippingAddressUpdate?.checkout?.id

                activity.checkoutURL =
                    response.data?.checkoutShippingAddressUpdate?.checkout?.webUrl

                // With no shipping rates, the delivery views made visible just above are hidden
                // again.
                if (activity.deliveryOptions.isNullOrEmpty()) {
                    activity.loader.hide()
                    activity.binding.lblShipping.beGone()
                    activity.binding.tvShippingCharge.beGone()
                    activity.binding.layoutDeliveryOption.beGone()
                } else {
                    // The first rate is preselected. For example, with rates "Standard" and
                    // "Express", index 0 puts "Standard - <formatted price>" into
                    // tvDeliveryOptions.
                    activity.selectedDeliveryOptionsPos = 0
                    activity.binding.layoutDeliveryOption.beVisible()
                    // price is the formatted string, which is also written to tvShippingCharge. It
                    // stays null when the rate has no price.
                    val price = activity.deliveryOptions?.get(
                        activity.selectedDeliveryOptionsPos
                    )?.price?.let {
                        activity.binding.tvShippingCharge.setText(
                            BaseApplication.getFormattedPrice(it)
                        )
                        BaseApplication.getFormattedPrice(it)
                    }
                    activity.binding.tvDeliveryOptions.setText(
                        "${
                            activity.deliveryOptions?.get(
                                activity.selectedDeliveryOptionsPos
                            )?.title
                        } - $price"
                    )
                    // Reads the same rate list that was stored in deliveryOptions, at the same
                    // index, and passes its raw price to setUpShippingPrice.
                    response.data?.checkoutShippingAddressUpdate?.checkout?.availableShippingRates?.shippingRates?.get(
                        activity.selectedDeliveryOptionsPos
                    )?.price?.let {
                        activity.setUpShippingPrice(
                            it
                        )
                    }
                    // updateShippingAddress runs in the background without being awaited, so the
                    // loader is hidden right after it starts.
                    CoroutineScope(Dispatchers.IO).launch {
                        activity.updateShippingAddress(this, response)
                    }
                }

                // Runs for both the empty and the non-empty rate case, so the loader is always
                // hidden once the update succeeds.
                activity.loader.hide()
            }
        } ?: run {
            // A payload without a userErrors list counts as an error, even if it contains a
            // checkout.
            isShowAddressError = true
        }
    } ?: run {
        isShowAddressError = true
    }

    // Covers both missing-data cases. User errors were already handled inside the branch above.
    if (isShowAddressError) {
        activity.loader.hide()
        activity.showAddressError()
    }
}
