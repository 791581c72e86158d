package com.bratelor.shopifymobileapp.repository.models.requestBody

import com.google.gson.annotations.SerializedName

/**
 * The cart as a storefront theme sees it, sent to the volume-discount, product-options and
 * draft-order services. The product fields stay empty because no product page is involved.
 */
data class CartData(
    @SerializedName("shop_slug") var shopSlug: String? = null,
    @SerializedName("store_id") var storeId: String? = null,
    @SerializedName("money_format") var moneyFormat: String? = null,
    @SerializedName("cart") var cart: CartDetails? = null,
    @SerializedName("product") var product: String? = null,
    @SerializedName("product_collections") var productCollections: String? = null,
    @SerializedName("product_variants") var productVariants: String? = null,
    @SerializedName("product_id") var productId: String? = null,
    @SerializedName("customer") var customer: CartDetailsCustomer? = null,
    @SerializedName("product_option") var productOption: String? = null,
    @SerializedName("volume_discount") var volumeDiscount: String? = null,
    @SerializedName("cart_collections") var cartCollections: Map<Any, Any?>? = null
)
