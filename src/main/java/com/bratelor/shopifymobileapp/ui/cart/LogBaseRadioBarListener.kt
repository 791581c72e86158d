/*
 * Listener for the delivery-option radio bar, written as a function type so it can be passed where
 * a (position, option) lambda is expected. The chosen position lives in a shared IntRef that this
 * listener updates.
 */
package com.bratelor.shopifymobileapp.ui.cart

import com.bratelor.shopifymobileapp.commons.extensions.beGone
import com.bratelor.shopifymobileapp.commons.extensions.beVisible
import com.bratelor.shopifymobileapp.repository.models.sealedModels.LogBaseDeliveryOptionsMenu
import kotlin.jvm.internal.Ref

class LogBaseRadioBarListener(
    private val selectedPos: Ref.IntRef,
    private val activity: ShoppingCartActivity
) : (Int, LogBaseDeliveryOptionsMenu) -> Unit {

    override fun invoke(pos: Int, menu: LogBaseDeliveryOptionsMenu) {

        // The pickup slot text is cleared only when the choice changes, so tapping the current
        // option again keeps it.
        if (selectedPos.element != pos) {
            selectedPos.element = pos
            activity.binding.etPickupSlot.setText("")
        }

        if (menu == LogBaseDeliveryOptionsMenu.StandardShipping) {
            activity.binding.labelSlot.beGone()
            activity.binding.layoutSlot.beGone()
        } else {
            activity.binding.labelSlot.beVisible()
            activity.binding.layoutSlot.beVisible()
        }
        activity.deliveryTypeAdapter?.changeSelection(pos)
    }


}
