/*
 * Sizes each featured-collection card for a two-column grid. The card fills its column's width and
 * wraps its height, and the image height is derived from half the screen's width.
 */
package com.bratelor.shopifymobileapp.ui.home.adapters

import android.content.Context
import android.view.ViewGroup
import com.bratelor.shopifymobileapp.databinding.ItemFeaturedCollectionCarouselBinding
import com.bratelor.shopifymobileapp.repository.models.responseModel.AppSectionData
import com.bratelor.shopifymobileapp.repository.models.responseModel.Product

/**
 * The featured collection as a two-column grid: each card fills its column.
 */
class FeaturedCollectionGridAdapter(
    private val context: Context,
    sectionData: AppSectionData,
    itemsPerRow: Int,
    products: ArrayList<Product>?,
    showComparePrice: Boolean,
    showVendor: Boolean,
    imageViewType: String?,
    private val productImageType: String?,
    onItemClick: (Product) -> Unit
) : FeaturedCollectionProductsAdapter(context, products, showComparePrice, showVendor, imageViewType, onItemClick) {

    override fun sizeCard(binding: ItemFeaturedCollectionCarouselBinding, parent: ViewGroup) {
        binding.root.layoutParams =
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // On a 1080-pixel-wide screen the base width is 540, giving a 540-pixel-tall image for
        // "square" and a 756-pixel-tall one for any other type.
        binding.ivProductImage.layoutParams.height =
            imageHeight(context.resources.displayMetrics.widthPixels / COLUMNS, productImageType)
    }

    companion object {
        /** The grid section lays the products out in two columns. */
        const val COLUMNS = 2
    }
}
