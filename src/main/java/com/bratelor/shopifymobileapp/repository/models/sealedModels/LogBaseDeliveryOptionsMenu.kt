/*
 * A fixed set of four delivery choices, each a singleton object that carries a display title and a
 * drawable resource id. Because the class is sealed, a when over it can list all four without an
 * else branch.
 */
package com.bratelor.shopifymobileapp.repository.models.sealedModels

import androidx.annotation.DrawableRes
import com.bratelor.shopifymobileapp.R

/**
 * The LogBase delivery types that the cart offers, each with its title and icon.
 */
sealed class LogBaseDeliveryOptionsMenu(val title: String, @get:DrawableRes val icon: Int) {
    object LocalDelivery : LogBaseDeliveryOptionsMenu("Local Delivery", R.drawable.ic_delivery_local)
    object StorePickup : LogBaseDeliveryOptionsMenu("Store Pickup", R.drawable.ic_delivery_store_pickup)
    object PickupOrLocalDelivery :
        LogBaseDeliveryOptionsMenu("Pickup or Local Delivery", R.drawable.ic_delivery_pickup_or_local)
    object StandardShipping : LogBaseDeliveryOptionsMenu("Standard Shipping", R.drawable.ic_delivery_standard_shipping)
}
