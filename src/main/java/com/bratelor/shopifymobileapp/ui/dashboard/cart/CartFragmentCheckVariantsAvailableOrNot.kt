/*
 * Asks the admin service for one variant's stock data. It then either passes the stock count,
 * policy and tracking setting to checkInventoryExists or shows the failure as a snackbar. Hiding
 * the loader and showing messages are posted through runOnUiThread, and each message helper hides
 * the loader before it shows any non-empty text.
 */
package com.bratelor.shopifymobileapp.ui.dashboard.cart

import okhttp3.ResponseBody

import com.google.android.material.snackbar.Snackbar
import com.bratelor.shopifymobileapp.commons.utils.Utils
import com.bratelor.shopifymobileapp.controller.BaseApplication

import retrofit2.Response

import org.json.JSONObject

/** Check Variants Available Or Not */
suspend fun CartFragment.checkVariantsAvailableOrNotTask(
    variantId: String,
    pos: Int,
    tvNumber: Int
) {
    // Any Throwable, including a NullPointerException from either !!, becomes the result instead
    // of propagating, and a null adminService yields null.
    val result =
        try {
            adminService?.countInventoryQty(
                BaseApplication.credential?.shopifyToken!!,
                Utils.convertBase64toID(variantId)!!
            )
        } catch (e: Throwable) {
            e
        }

    when (result) {
        is Throwable -> activity?.runOnUiThread { showThrowableMessage(result) }

        else -> {
            activity?.runOnUiThread { hideLoader() }
            // A null or non-Response result stops here with only the loader hidden.
            val it = result as? Response<*>
            if (it != null) {
                if (it.code() == 200) {
                    try {
                        if (it.body() != null) {
                            val jsonString = (it.body() as ResponseBody).string()
                            // The body is read once, and the variant object is taken as a string
                            // and parsed again.
                            val variants = JSONObject(jsonString).getString("variant")
                            val variantsJsonObject = JSONObject(variants)
                            val inventoryQuantity =
                                variantsJsonObject.getInt("inventory_quantity").toInt()

                            val inventoryPolicy = variantsJsonObject.getString("inventory_policy")
                            val inventoryManagement =
                                variantsJsonObject.getString("inventory_management")
                            checkInventoryExists(
                                variantId,
                                inventoryPolicy,
                                inventoryQuantity,
                                inventoryManagement,
                                pos,
                                tvNumber
                            )
                        }
                    } catch (e: Exception) {
                        // A body that is not JSON, or that lacks one of the read keys, ends up
                        // here.
                        activity?.runOnUiThread { showExceptionMessage(e) }
                    }
                } else {
                    // For any code other than 200, the raw error body text is shown if it is not
                    // empty.
                    activity?.runOnUiThread { showVariantResponseMessage(it) }
                }
            }
        }
    }
}

fun CartFragment.showVariantResponseMessage(it: Response<*>) {
    loader.hide()
    val itemsTypeToken = it.errorBody()?.string()
    if (!itemsTypeToken.isNullOrEmpty()) {
        Snackbar.make(binding.mainLayout, itemsTypeToken, Snackbar.LENGTH_LONG).show()
    }
}

fun CartFragment.showExceptionMessage(e: Exception) {
    loader.hide()
    // A null or empty message shows nothing, but the loader is still hidden.
    e.localizedMessage?.let {
        if (it.isNotEmpty()) {
            Snackbar.make(binding.mainLayout, it, Snackbar.LENGTH_LONG).show()
        }
    }
}

fun CartFragment.hideLoader() {
    loader.hide()
}

fun CartFragment.showThrowableMessage(e: Throwable) {
    loader.hide()
    e.localizedMessage?.let {
        if (it.isNotEmpty()) {
            Snackbar.make(binding.mainLayout, it, Snackbar.LENGTH_LONG).show()
        }
    }
}
