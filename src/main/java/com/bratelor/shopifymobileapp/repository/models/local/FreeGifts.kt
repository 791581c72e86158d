package com.bratelor.shopifymobileapp.repository.models.local

/**
 * One gift variant of a free-gift offer, with whether the shopper picked it and whether it is
 * already in the cart. A dummy gift has no variant of its own.
 */
data class FreeGifts(
    var productId: String? = null,
    var handle: String? = null,
    var productTitle: String? = null,
    var originalSrc: String? = null,
    var variantId: String? = null,
    var variantTitle: String? = null,
    var isChecked: Boolean = false,
    var isInCart: Boolean = false,
    var isDummy: Boolean = false
)
