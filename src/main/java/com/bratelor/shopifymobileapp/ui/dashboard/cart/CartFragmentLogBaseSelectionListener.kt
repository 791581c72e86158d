/*
 * Handles a tap on a delivery-type option. It keeps the tapped position in a shared IntRef and
 * clears the chosen pickup slot when the position changes. It hides the slot label and field for
 * StandardShipping and shows them for any other option. Then it asks deliveryTypeAdapter to move
 * its selection.
 */
package com.bratelor.shopifymobileapp.ui.dashboard.cart

import com.bratelor.shopifymobileapp.commons.extensions.beGone
import com.bratelor.shopifymobileapp.commons.extensions.beVisible
import com.bratelor.shopifymobileapp.repository.models.sealedModels.LogBaseDeliveryOptionsMenu
import kotlin.jvm.internal.Ref

class CartFragmentLogBaseSelectionListener(
    private val selectedPos: Ref.IntRef,
    private val fragment: CartFragment
) : Function2<Int, LogBaseDeliveryOptionsMenu, Unit> {
    /**
     * Tapping the position that is already selected keeps the entered slot text, but visibility
     * and the adapter update still run.
     */
    override fun invoke(position: Int, menu: LogBaseDeliveryOptionsMenu) {
        // A different delivery type invalidates the previously chosen slot
        if (selectedPos.element != position) {
            selectedPos.element = position
            fragment.binding.etPickupSlot.setText("")
        }
        if (menu == LogBaseDeliveryOptionsMenu.StandardShipping) {
            fragment.binding.labelSlot.beGone()
            fragment.binding.layoutSlot.beGone()
        } else {
            fragment.binding.labelSlot.beVisible()
            fragment.binding.layoutSlot.beVisible()
        }
        fragment.deliveryTypeAdapter?.changeSelection(position)
    }
}
