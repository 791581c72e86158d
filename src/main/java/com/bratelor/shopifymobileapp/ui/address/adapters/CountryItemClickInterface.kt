package com.bratelor.shopifymobileapp.ui.address.adapters

import android.view.View

/** Told which row of the country or province picker was tapped. */
interface CountryItemClickInterface {
    fun onClick(view: View, position: Int)
}
