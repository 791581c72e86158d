package com.bratelor.shopifymobileapp.ui.home.adapters

import android.content.Context
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.commons.extensions.beGone
import com.bratelor.shopifymobileapp.commons.extensions.beVisible
import com.bratelor.shopifymobileapp.commons.utils.BindingHolder
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.databinding.ItemFeaturedCollectionCarouselBinding
import com.bratelor.shopifymobileapp.repository.models.responseModel.Product
import com.bumptech.glide.Glide

/**
 * The products of a featured collection as product cards (image, vendor, title, price, and the
 * compare-at price with a sale label when it is higher). The slider, grid and carousel sections
 * differ only in how wide a card is and how tall its image.
 */
abstract class FeaturedCollectionProductsAdapter(
    private val context: Context,
    private val products: ArrayList<Product>?,
    private val showComparePrice: Boolean,
    private val showVendor: Boolean,
    private val imageViewType: String?,
    private val onItemClick: (Product) -> Unit
) : RecyclerView.Adapter<BindingHolder<ItemFeaturedCollectionCarouselBinding>>() {

    /** Sizes the card's root and image for the section's layout. */
    protected abstract fun sizeCard(binding: ItemFeaturedCollectionCarouselBinding, parent: ViewGroup)

    override fun getItemCount(): Int = products?.size ?: 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingHolder<ItemFeaturedCollectionCarouselBinding> {
        val binding: ItemFeaturedCollectionCarouselBinding = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context), R.layout.item_featured_collection_carousel, parent, false
        )
        sizeCard(binding, parent)
        return BindingHolder(binding)
    }

    override fun onBindViewHolder(holder: BindingHolder<ItemFeaturedCollectionCarouselBinding>, position: Int) {
        val binding = holder.binding
        val product = products!![position]
        // "fill" crops the image to the card, any other value fits it in.
        binding.ivProductImage.scaleType =
            if (imageViewType == "fill") ImageView.ScaleType.CENTER_CROP else ImageView.ScaleType.FIT_CENTER
        product.image?.src?.let { url ->
            Glide.with(context).asDrawable().load(url)
                .thumbnail(Glide.with(context).load(R.drawable.place_holder))
                .into(binding.ivProductImage)
        } ?: run {
            Glide.with(context).clear(binding.ivProductImage)
            binding.ivProductImage.setImageResource(R.drawable.place_holder)
        }
        binding.tvProductTitle.text = product.title
        val vendor = product.vendor
        if (showVendor && !vendor.isNullOrEmpty()) {
            binding.tvProductVendor.text = vendor
            binding.tvProductVendor.beVisible()
        } else {
            binding.tvProductVendor.beGone()
        }
        val price = product.price
        binding.tvCurrentPrice.text = if (price.isNullOrEmpty()) "" else BaseApplication.getFormattedPrice(price)
        val comparePrice = product.compareAtPrice
        if (showComparePrice && !price.isNullOrEmpty() && !comparePrice.isNullOrEmpty()
            && BaseApplication.getPrice(comparePrice) > BaseApplication.getPrice(price)
        ) {
            binding.tvOldPrice.text = BaseApplication.getFormattedPrice(comparePrice)
            binding.tvOldPrice.paintFlags = binding.tvOldPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            binding.tvOldPrice.beVisible()
            binding.labelOnSale.beVisible()
        } else {
            binding.tvOldPrice.beGone()
            binding.labelOnSale.beGone()
        }
        binding.root.setOnClickListener { onItemClick(product) }
    }

    companion object {
        /** A "square" product image is as tall as it is wide; any other type is 1.4 times taller. */
        fun imageHeight(width: Int, productImageType: String?): Int =
            if (productImageType == "square") width else (width * 1.4f).toInt()
    }
}
