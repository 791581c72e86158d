package com.bratelor.shopifymobileapp.ui.productDetail

import android.annotation.SuppressLint
import com.bratelor.shopifymobileapp.commons.extensions.beGone
import com.bratelor.shopifymobileapp.commons.extensions.beVisible
import com.bratelor.shopifymobileapp.commons.extensions.decode
import com.bratelor.shopifymobileapp.commons.extensions.getLastComponent
import com.bratelor.shopifymobileapp.commons.utils.Utils
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.databinding.ActivityProductDetailBinding
import com.bratelor.shopifymobileapp.repository.models.responseModel.AppSizeLink
import com.bratelor.shopifymobileapp.repository.models.responseModel.ShopifyMediaEdge
import com.bratelor.shopifymobileapp.repository.models.responseModel.ShopifyProductNode
import com.bratelor.shopifymobileapp.repository.service.AppFeatures
import com.bratelor.shopifymobileapp.ui.commons.BaseActivity
import com.bratelor.shopifymobileapp.ui.commons.CrossSellPopup
import com.bratelor.shopifymobileapp.ui.productDetail.adapters.ProductVariantsAdapter

/**
 * Activity responsible for displaying details of a selected product, including its variants, images, pricing, and availability.
 */
class ProductDetailActivity : BaseActivity(),
    CrossSellPopup {
    private var variantType: String? = null
    private var productPriceForSubscriptionDD: String? = null
    private var isChangeImageOnVariantChange: Boolean = false
    private var sliderImageList: ArrayList<ShopifyMediaEdge>? = null
    private lateinit var binding: ActivityProductDetailBinding
    var productData: ShopifyProductNode? = null
    private var sizeLink: String? = null
    var variantsAdapter: ProductVariantsAdapter? = null

    private var appSizeLink: AppSizeLink? = null

    /**
     * Fetches the selected variant from the variants dropdown and updates UI accordingly.
     * Handles stock availability, price display, volume discounts, and size link logic.
     */
    @SuppressLint("SetTextI18n")
    fun getSelectedVariantDropdown() {
        variantType = "dropdown"
        // Joins the chosen option names in adapter order to match a variant title, so the order
        // must follow the product's option order. For example, "Red" and "M" give "Red / M".
        val selectedValue = variantsAdapter?.getList()?.joinToString(" / ") { it.name }

        if (selectedValue != null) {
            // Throws if the product or its variant edges are null. Each non-matching variant
            // before the match sets the notify button, and a match then resets it. If nothing
            // matches, the notify button stays shown.
            for (variant in productData?.variants?.edges!!) {
                if (selectedValue == variant.node?.title) {
                    if (variant.node?.isAvailableForSale == true) {
                        BaseApplication.language?.addToCartButton?.let {
                            binding.btnAddToCart.text = it
                        } ?: setButtonText("ADD TO CART")
                        binding.btnAddToCart.isEnabled = true
                        setNotifyBtn(false)
                    } else {
                        setNotifyBtn(true)
                    }
                    if (AppFeatures.isProductOptionsEnabled && AppFeatures.isVolumeDiscountEnabled) {
                        // The id is decoded and only the part after the last "/" is passed on.
                        getVolumeDiscounts(
                            variant.node?.id?.decode()?.split("/")?.last()
                        )
                    } else if (AppFeatures.isVolumeDiscountEnabled) {
                        getVolumeDiscounts(
                            variant.node?.id?.decode()?.split("/")?.last()
                        )
                    }

                    // Hidden first so the size link only appears when an entry for this exact
                    // product and variant is found.
                    binding.ivSizeLink.beGone()

                    appSizeLink?.sizeLink?.let { linkList ->
                        for (variants in linkList) {
                            if (variants.product?.id.equals(productData?.id?.decode()?.split("/")?.last())
                            ) {
                                // Entries without a variant list are skipped.
                                for (link in variants.product?.variants ?: continue) {
                                    if (link.id.equals(
                                            variant.node?.id?.decode()?.split("/")?.last()!!
                                        )
                                    ) {
                                        binding.ivSizeLink.beVisible()
                                        sizeLink =
                                            "https://size.link/" + link.productLength + "/" + link.productWidth + "/" + link.productHeight + "/in/box.gltf"
                                    }
                                }
                            }
                        }
                    }
                    // Stops at the first matching title so later variants cannot switch the notify
                    // button back on.
                    break
                } else {
                    setNotifyBtn(true)
                }
            }
            val selectedProducts =
                productData?.variants?.edges?.filter { it.node?.title == selectedValue }
            if (selectedProducts != null && selectedProducts.isNotEmpty()) {
                if (isChangeImageOnVariantChange) {
                    selectedProducts[0].node?.image?.originalSrc?.let { originalSrc ->
                        val selectedImage = originalSrc.getLastComponent()
                        // Images are matched on the last URL component only, so the same file at a
                        // different path still matches.
                        val indexOfSelectedImage = sliderImageList!!.filter {
                            val imageUrl = it.node?.image?.originalSrc?.getLastComponent()
                            selectedImage == imageUrl
                        }
                        if (indexOfSelectedImage.isNotEmpty()) {
                            // Pager positions are one ahead of sliderImageList indices. For
                            // example, image index 2 shows page 3.
                            binding.productSliderPager.currentItem =
                                sliderImageList!!.indexOf(indexOfSelectedImage[0]) + 1
                        }
                    }
                }
                selectedProducts[0].node?.price?.let {
                    binding.tvCurrentPrice.text = BaseApplication.getFormattedPrice(it)
                    // Kept for the subscription dropdown.
                    productPriceForSubscriptionDD = it
                }
                val comparePrice = selectedProducts[0].node?.compareAtPrice
                val currentPrice = selectedProducts[0].node?.price

                if (comparePrice != null && currentPrice != null) {
                    if (currentPrice.toDouble() < comparePrice.toDouble()) {
                        binding.tvOldPrice.text = BaseApplication.getFormattedPrice(comparePrice)
                    } else {
                        binding.tvOldPrice.beGone()
                    }
                } else {
                    binding.tvOldPrice.beGone()
                }

                // Subscription data is fetched only when a connection is available.
                if (Utils.checkConnection(this)) {
                    getProductVariantSubscription(
                        true,
                        selectedProducts[0].node?.id?.decode()?.split("/")?.last()!!
                    )
                }
            } else {
                // No variant has the selected title, so the product's default title and price are
                // shown instead.
                setDefaultTitlePrice()
            }
        } else {
            setDefaultTitlePrice()
        }
    }
}
