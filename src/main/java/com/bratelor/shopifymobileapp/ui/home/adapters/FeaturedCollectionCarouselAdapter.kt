package com.bratelor.shopifymobileapp.ui.home.adapters

import android.content.Context
import android.view.ViewGroup
import com.bratelor.shopifymobileapp.databinding.ItemFeaturedCollectionCarouselBinding
import com.bratelor.shopifymobileapp.repository.models.responseModel.AppSectionData
import com.bratelor.shopifymobileapp.repository.models.responseModel.Product

/**
 * The featured collection as the pages of a carousel (ViewPager2): each card fills its page.
 */
class FeaturedCollectionCarouselAdapter(
    context: Context,
    settings: AppSectionData,
    itemsPerRow: Int,
    products: ArrayList<Product>?,
    showComparePrice: Boolean,
    showVendor: Boolean,
    imageViewType: String?,
    onItemClick: (Product) -> Unit
) : FeaturedCollectionProductsAdapter(context, products, showComparePrice, showVendor, imageViewType, onItemClick) {

    override fun sizeCard(binding: ItemFeaturedCollectionCarouselBinding, parent: ViewGroup) {
        // ViewPager2 requires pages that fill it.
        binding.root.layoutParams =
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }
}
