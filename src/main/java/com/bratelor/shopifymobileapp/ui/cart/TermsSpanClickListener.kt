/*
 * Click handler, typed as a (View) -> Unit function, that opens the cart section's
 * terms-and-conditions URL in WebViewActivity under the "webUrl" extra.
 */
package com.bratelor.shopifymobileapp.ui.cart

import android.content.Intent
import android.view.View

import com.bratelor.shopifymobileapp.repository.models.responseModel.AppSectionData
import com.bratelor.shopifymobileapp.ui.webView.WebViewActivity

class TermsSpanClickListener(
    private val cartData: AppSectionData,
    private val activity: ShoppingCartActivity
) : (View) -> Unit {

    override fun invoke(view: View) {
        cartData.termConditionUrl?.let {
            // A null or empty URL leaves the click with no effect.
            if (it != "") {
                activity.startActivity(
                    Intent(activity, WebViewActivity::class.java).putExtra(
                        "webUrl",
                        it
                    )
                )
            }
        }
    }
}
