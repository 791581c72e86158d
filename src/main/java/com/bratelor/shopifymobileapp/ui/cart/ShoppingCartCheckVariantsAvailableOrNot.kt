/*
 * Fetches a variant's inventory from the admin service and passes its quantity, policy and
 * tracking mode to checkInventoryExists for the cart row at pos. The call, including the forced
 * unwraps of the token and the converted ID, runs inside runCatching. Anything it throws goes to
 * onFailure, which hides the loader, shows the message and reports it with sendErrorData. A
 * non-200 response shows its error body and is reported the same way. A parse error in a 200 body
 * only shows a Snackbar.
 */
package com.bratelor.shopifymobileapp.ui.cart

import org.json.JSONObject

import com.bratelor.shopifymobileapp.commons.utils.Utils
import com.bratelor.shopifymobileapp.controller.BaseApplication

import com.google.android.material.snackbar.Snackbar

import com.google.gson.Gson

suspend fun ShoppingCartActivity.checkVariantsAvailableOrNot(
    variantId: String?,
    pos: Int,
    tvNumber: Int
) {
    runCatching {
        // A null adminService gives a null response, so nothing happens except hiding the loader.
        adminService?.countInventoryQty(
            BaseApplication.credential?.shopifyToken!!,
            Utils.convertBase64toID(variantId)!!
        )
    }.onSuccess { response ->
        runOnUiThread {
            loader.hide()
        }
        if (response != null) {
            if (response.code() == 200) {
                try {
                    response.body()?.let {
                        val jObjResponse = JSONObject(it.string())

                        val jsonObject = JSONObject(jObjResponse.getString("variant"))
                        val variantQuantity: Int = jsonObject.getInt("inventory_quantity")
                        val checkoutPermission: String = jsonObject.getString("inventory_policy")
                        // org.json getString turns a JSON null into the text "null", which
                        // checkInventoryExists screens out along with "Null".
                        val inventoryManagement: String = jsonObject.getString("inventory_management")

                        // Any exception thrown inside checkInventoryExists, such as a bad
                        // position, is also caught by the surrounding try and shown as a Snackbar.
                        checkInventoryExists(
                            variantId!!,
                            checkoutPermission,
                            variantQuantity,
                            inventoryManagement,
                            pos,
                            tvNumber
                        )
                    }

                } catch (e: Exception) {
                    val errorMessage = e.localizedMessage
                    if (!errorMessage.isNullOrEmpty()) runOnUiThread {
                        Snackbar.make(binding.mainLayout,
                            errorMessage,
                            Snackbar.LENGTH_LONG)
                            .show()
                    }
                }
            } else {
                // The error body text is shown on binding.container, while the other Snackbars
                // here use mainLayout.
                val errorMessage = response.errorBody()?.string()
                if (!errorMessage.isNullOrEmpty()) runOnUiThread {
                    Snackbar.make(binding.container,
                        errorMessage,
                        Snackbar.LENGTH_LONG)
                        .show()
                }
                BaseApplication.sendErrorData(
                    "checkVariantsAvailableOrNot",
                    variantId,
                    response.code().toString(),
                    Gson().toJson(response.body()),
                    preference
                )
            }
        }
    }.onFailure { e ->
        runOnUiThread {
            loader.hide()
            val errorMessage = e.localizedMessage
            if (!errorMessage.isNullOrEmpty()) {
                Snackbar.make(binding.mainLayout,
                    errorMessage,
                    Snackbar.LENGTH_LONG)
                    .show()
            }
        }
        BaseApplication.sendErrorData(
            "checkVariantsAvailableOrNot",
            variantId,
            "",
            e.message ?: e.toString(),
            preference
        )
    }
}
