/*
 * Maps an option to its selectedValue, giving one CharSequence for each option.
 */
package com.bratelor.shopifymobileapp.ui.search.boostSearch

import com.bratelor.shopifymobileapp.repository.models.responseModel.OptionsWithValues

val quickAddToCartSelectedVariantTransform: (OptionsWithValues) -> CharSequence = { it.selectedValue }
