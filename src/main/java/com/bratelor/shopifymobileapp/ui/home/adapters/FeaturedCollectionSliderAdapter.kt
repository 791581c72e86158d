/*
 * Sizes each featured-collection card for a horizontal row, so that itemsPerRow cards share the
 * screen's width. The image height follows from that card width.
 */
package com.bratelor.shopifymobileapp.ui.home.adapters

import android.content.Context
import android.view.ViewGroup
import com.bratelor.shopifymobileapp.databinding.ItemFeaturedCollectionCarouselBinding
import com.bratelor.shopifymobileapp.repository.models.responseModel.AppSectionData
import com.bratelor.shopifymobileapp.repository.models.responseModel.Product

/**
 * The featured collection as one horizontal row: itemsPerRow cards fill the screen's width.
 */
class FeaturedCollectionSliderAdapter(
    private val context: Context,
    appSettings: AppSectionData,
    private val itemsPerRow: Int,
    products: ArrayList<Product>?,
    showComparePrice: Boolean,
    showVendor: Boolean,
    imageViewType: String?,
    private val productImageType: String?,
    onItemClick: (Product) -> Unit
) : FeaturedCollectionProductsAdapter(context, products, showComparePrice, showVendor, imageViewType, onItemClick) {

    override fun sizeCard(binding: ItemFeaturedCollectionCarouselBinding, parent: ViewGroup) {
        // coerceAtLeast(1) keeps an itemsPerRow of 0 or less from dividing by zero and shows one
        // card per screen instead. With 3 on a 1080-pixel screen, each card is 360 wide, and its
        // image is 360 tall if square or 504 tall otherwise.
        val width = context.resources.displayMetrics.widthPixels / itemsPerRow.coerceAtLeast(1)
        binding.root.layoutParams = ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT)
        binding.ivProductImage.layoutParams.height = imageHeight(width, productImageType)
    }
}
