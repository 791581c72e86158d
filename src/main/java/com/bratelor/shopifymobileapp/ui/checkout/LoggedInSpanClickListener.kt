/*
 * Click handler for a span that ignores every click it receives.
 */
package com.bratelor.shopifymobileapp.ui.checkout

import android.view.View

object LoggedInSpanClickListener: (View) -> Unit {
    override fun invoke(view: View) = Unit
}
