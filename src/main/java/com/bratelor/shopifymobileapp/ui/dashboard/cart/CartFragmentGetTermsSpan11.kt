/*
 * Click handler, written as a View-to-Unit function, that opens the section's terms-and-conditions
 * URL in WebViewActivity under the "webUrl" extra.
 */
package com.bratelor.shopifymobileapp.ui.dashboard.cart

import android.content.Intent
import android.view.View

import com.bratelor.shopifymobileapp.repository.models.responseModel.AppSectionData
import com.bratelor.shopifymobileapp.ui.webView.WebViewActivity

class CartFragmentGetTermsSpan11(
    private val cartData: AppSectionData,
    private val fragment: CartFragment
) : Function1<View, Unit> {
    override fun invoke(it: View) {
        // A null or empty URL makes the click do nothing.
        cartData.termConditionUrl?.let { termsURL ->
            if (termsURL != "") {
                fragment.startActivity(
                    Intent(fragment.requireContext(), WebViewActivity::class.java)
                        .putExtra("webUrl", termsURL)
                )
            }
        }
    }
}
