package com.bratelor.shopifymobileapp.ui.cart

import com.google.android.material.snackbar.Snackbar
import com.bratelor.shopifymobileapp.commons.utils.Utils
import com.bratelor.shopifymobileapp.databinding.ActivityShoppingCartBinding
import com.bratelor.shopifymobileapp.db.pojo.CartModel
import com.bratelor.shopifymobileapp.repository.models.responseModel.AppLanguage
import com.bratelor.shopifymobileapp.ui.commons.BaseActivity

class ShoppingCartActivity : BaseActivity() {
    private lateinit var binding: ActivityShoppingCartBinding
    private var mLanguage: AppLanguage? = null
    private var cartProductList: ArrayList<CartModel> = ArrayList()

    companion object {
        var cartActivity: ShoppingCartActivity? = null
    }

    private fun viewClickListeners() {
        binding.btnSubmitDiscount.setOnClickListener {
            // Submit only moves focus back to the discount field when it is empty; the connection
            // and cart checks run only for non-empty text.
            if (binding.etDiscount.text.toString() != "") {
                if (Utils.checkConnection(this)) {
                    // An empty cart makes submit a silent no-op, with no message shown.
                    if (!cartProductList.isEmpty()){
                        getCartDetails()
                    }

                } else {
                    val message = mLanguage?.getNoInternetConnection()
                    // Only show the offline notice when a localized text is available
                    if (!message.isNullOrEmpty()) {
                        Snackbar.make(
                            binding.mainLayout,
                            message,
                            Snackbar.LENGTH_LONG
                        ).show()
                    }
                }
            } else {
                binding.etDiscount.requestFocus()
            }
        }
        // Clear skips the connection and empty-cart checks that submit applies, and reloads cart
        // details unconditionally.
        binding.btnClearDiscount.setOnClickListener {
            binding.etDiscount.setText("")
            getCartDetails()

        }
    }

    private fun getCartDetails() {
    }
}
