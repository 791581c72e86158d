/*
 * Function object that maps an OptionWithValues to its selectedValue wherever an
 * (OptionWithValues) -> CharSequence is expected.
 */
package com.bratelor.shopifymobileapp.ui.filteredProductList

import com.bratelor.shopifymobileapp.repository.models.responseModel.OptionWithValues
import kotlin.jvm.internal.Lambda

internal object QuickAddSelectedValueText : Lambda<CharSequence>(1), (OptionWithValues) -> CharSequence {
	override fun invoke(it: OptionWithValues): CharSequence = it.selectedValue
}
