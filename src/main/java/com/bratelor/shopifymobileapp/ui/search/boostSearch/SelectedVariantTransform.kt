/*
 * Maps an option to its selectedValue as a CharSequence, one entry for each option.
 */
package com.bratelor.shopifymobileapp.ui.search.boostSearch

import com.bratelor.shopifymobileapp.repository.models.responseModel.OptionsWithValues

val boostSearchToProductDetails: (OptionsWithValues) -> CharSequence = { it.selectedValue }
