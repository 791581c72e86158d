package com.bratelor.shopifymobileapp.repository.models.local

/**
 * A free-gift offer the cart qualifies for: its main product (ids kept decoded), the choice limits
 * and the gifts offered. offerType is "base_on_product" or "base_on_cart_total".
 */
data class FreeGiftMotivator(
    var autoAdd: Boolean = false,
    var offerType: String? = null,
    var minimumChoice: Int = 0,
    var maximumChoice: Int = 0,
    var minimumAmount: Double = 0.0,
    var freeProductsAddToCart: String? = null,
    var productId: String? = null,
    var handle: String? = null,
    var productTitle: String? = null,
    var originalSrc: String? = null,
    var variantId: String? = null,
    var variantTitle: String? = null,
    var freeGifts: ArrayList<FreeGifts>? = null
)
