/*
 * Handles a tap in the province list. It finds the tapped name's index among the selected
 * country's province names sorted alphabetically and stores it as posProvince. It then updates the
 * adapter highlight and the state field.
 */
package com.bratelor.shopifymobileapp.ui.address

import android.view.View
import com.bratelor.shopifymobileapp.ui.address.adapters.CountryItemClickInterface

class AddAddressProvinceClickListener(
    private val activity: AddAddressActivity
) : CountryItemClickInterface {
    override fun onClick(view: View, position: Int) {
        // As with countries, singleTap blocks further taps until it is reset.
        if (activity.singleTap) {
            activity.singleTap = false
            val provinceList = arrayListOf<String>()
            for (province in activity.countryHashMap[activity.countryList[activity.posCountry]]!!) {
                provinceList.add(province.name!!)
            }
            val proList = provinceList.sorted()
            // Matching ignores case. With no match, posProvince keeps its earlier value, such as
            // the -1 set by the country listener.
            for ((index, country) in proList.withIndex()) {
                if (country.equals(activity.provinceList[position], true))
                    activity.posProvince = index
            }

            activity.layoutAnimation()
            activity.countryAndProvinceAdapter?.updateSelection(activity.posProvince)
            activity.binding.etState.setText(activity.provinceList[activity.posProvince])
        }
    }
}
