/*
 * Handles the address picker's result for CheckoutActivity. On RESULT_OK it reads the chosen
 * AddressEdge and its position, shows the address as comma-joined text, and stores a
 * Storefront.MailingAddressInput on the activity. It then sets the address flag and rechecks the
 * payment button before any network work. When online, it resets the delivery option index. It
 * then either creates a checkout from the whole cart, when checkoutID is null or empty, or updates
 * the shipping address of the existing checkout.
 */
package com.bratelor.shopifymobileapp.ui.checkout

import android.app.Activity
import androidx.activity.result.ActivityResult
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.bratelor.shopifymobileapp.commons.extensions.getUserEmail
import com.bratelor.shopifymobileapp.commons.utils.Utils
import com.bratelor.shopifymobileapp.repository.models.responseModel.AddressEdge
import com.shopify.buy3.Storefront
import com.shopify.graphql.support.ID

/**
 * Works as a function from ActivityResult to Unit and writes everything it derives into the
 * CheckoutActivity it holds.
 */
class AddressSelectionResult(private val activity: CheckoutActivity) : (ActivityResult) -> Unit {
    override fun invoke(p1: ActivityResult) {
        // Any other result code leaves the activity's state untouched.
        if (p1.resultCode == Activity.RESULT_OK) {
            val intent = p1.data
            // Retrieve the selected address from the Intent
            val selectedAddress = intent?.getSerializableExtra(("selectedAddress")) as AddressEdge?
            activity.selectedAddressPosition =
                p1.data?.getIntExtra("selectedAddressPosition", -1)!!
            val selectedAddressJson =
                Gson().toJson(selectedAddress)
            print(selectedAddressJson)
            // Display the selected address in the TextView
            selectedAddress?.let {
                // Each present part gets a trailing ", " except country. For example, address1 "12
                // Main St", city "Leeds" and country "UK" give "12 Main St, Leeds, UK". A null
                // country leaves the text ending in ", ".
                val fullAddress = StringBuilder()
                it.node?.address1?.let { it1 -> fullAddress.append(it1 + ", ") }
                it.node?.address2?.let { it1 -> fullAddress.append(it1 + ", ") }
                it.node?.city?.let { it1 -> fullAddress.append(it1 + ", ") }
                it.node?.zip?.let { it1 -> fullAddress.append(it1 + ", ") }
                it.node?.province?.let { it1 -> fullAddress.append(it1 + ", ") }
                it.node?.country?.let { it1 -> fullAddress.append(it1) }
                // The flag is set and the payment button rechecked even when the later network
                // step is skipped for lack of connection.
                activity.isAddressSelected = true
                activity.checkAvailabilityOfPaymentButton()

                activity.binding.tvShippingAddress.text = fullAddress

                // Null node fields go straight to the setters. Company, names and phone are
                // included here but are not shown in the text.
                activity.mailingAddress = Storefront.MailingAddressInput()
                    .setAddress1(it.node?.address1)
                    .setAddress2(it.node?.address2)
                    .setCity(it.node?.city)
                    .setCompany(it.node?.company)
                    .setFirstName(it.node?.firstName)
                    .setLastName(it.node?.lastName)
                    .setPhone(it.node?.phone)
                    .setProvince(it.node?.province)
                    .setZip(it.node?.zip)
                    .setCountry(it.node?.country)

                if (Utils.checkConnection(activity)) {
                    activity.loader.show()
                    // Any previously chosen delivery option index goes back to 0 whenever a new
                    // address is applied.
                    activity.selectedDeliveryOptionsPos = 0

                    // With no checkout yet, one is built from every cart item. Otherwise only the
                    // existing checkout's shipping address is updated.
                    if (activity.checkoutID == null || activity.checkoutID == "") {
                        val lineItems: MutableList<Storefront.CheckoutLineItemInput> =
                            ArrayList()

                        val attributeInputs: ArrayList<Storefront.AttributeInput> =
                            ArrayList()
                        // These two attributes belong to the checkout itself, separate from each
                        // line item's custom attributes.
                        attributeInputs.add(Storefront.AttributeInput("device_id", activity.deviceId))
                        attributeInputs.add(Storefront.AttributeInput("source", "ExampleShopKit-Android"))


                        for (model in activity.cartProductList) {
                            val lineItem = Storefront.CheckoutLineItemInput(
                                model.productQuantity,
                                ID(model.proVariantId)
                            )
                            // Each entry of the JSON object becomes one custom attribute holding
                            // the value's toString(). Gson parses untyped numbers as Double, so a
                            // stored 2 appears as "2.0".
                            if (model.properties.isNullOrEmpty().not()) {
                                val attributeInputs1: MutableList<Storefront.AttributeInput> =
                                    ArrayList()
                                // Cart item properties are stored as a JSON object
                                val propertiesMap: HashMap<String, Any> = Gson().fromJson(
                                    model.properties,
                                    object : TypeToken<HashMap<String?, Any?>?>() {}.type
                                )
                                propertiesMap.forEach { (t, u) ->
                                    attributeInputs1.add(
                                        Storefront.AttributeInput(
                                            t, u.toString()
                                        )
                                    )
                                }
                                lineItem.setCustomAttributes(attributeInputs1)
                            }
                            lineItems.add(lineItem)
                        }

                        // Receives the same list that is passed to createCheckout on the next
                        // step.
                        activity.setUpLogBaseAttributes(attributeInputs)
                        activity.createCheckout(activity.preference.getUserEmail(), lineItems,
                            attributeInputs
                        )
                    } else {
                        activity.callCheckoutShippingAddressUpdate()
                    }
                } else {
                    // Offline, only a message is shown, but the flag, text and mailingAddress have
                    // already been updated.
                    activity.showNoInternetMessage()
                }
            }
        }
    }
}
