/*
 * Handles a tap in the country list of AddAddressActivity. It finds the tapped country among the
 * sorted country names and resets the state choice. It then refills the activity's province names
 * for that country and updates the country field, the adapter highlight and the state label.
 */
package com.bratelor.shopifymobileapp.ui.address

import android.view.View
import com.bratelor.shopifymobileapp.commons.extensions.beGone
import com.bratelor.shopifymobileapp.commons.extensions.beVisible
import com.bratelor.shopifymobileapp.commons.utils.logger
import com.bratelor.shopifymobileapp.ui.address.adapters.CountryItemClickInterface

class AddAddressCountryClickListener(
    private val activity: AddAddressActivity
) : CountryItemClickInterface {
    override fun onClick(view: View, position: Int) {
        // Runs only while singleTap is true and clears it at once, so repeated taps are ignored
        // until the flag is set again.
        if (activity.singleTap) {
            activity.singleTap = false

            val countryNames = arrayListOf<String>()
            countryNames.addAll(activity.countryHashMap.keys)
            countryNames.sort()

            // The index comes from the sorted map keys but is later used to index countryList, so
            // both must share that order. Matching ignores case, and with no match posCountry
            // keeps its old value.
            for ((index, country) in countryNames.withIndex()) {


                if (country.equals(activity.countryList[position], true)) {

                    logger(
                        "countryList",
                        "countryList:  $country    $index    ${activity.countryList[position]}    $position"
                    )


                    activity.posCountry = index
                }
            }

            activity.posProvince = -1
            activity.provinceList.clear()
            activity.binding.etState.setText("")
            activity.layoutAnimation()
            for (province in activity.countryHashMap[activity.countryList[activity.posCountry]]!!) {
                activity.provinceList.add(province.name!!)
            }
            activity.binding.etCountry.setText(activity.countryList[activity.posCountry])
            activity.countryAndProvinceAdapter?.updateSelection(activity.posCountry)
            // The state label shows only when the chosen country has at least one province.
            if (activity.provinceList.isNotEmpty())
                activity.binding.labelState.beVisible()
            else
                activity.binding.labelState.beGone()
        }
    }
}
