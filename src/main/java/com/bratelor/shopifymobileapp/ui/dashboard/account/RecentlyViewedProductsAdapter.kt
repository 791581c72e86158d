/*
 * Binds recently viewed product records to row views. Each row shows its image through Glide, its
 * title, its formatted current price, and an optional compare-at price and vendor. Two flags fixed
 * at construction switch those optional parts on. The section settings only decide how the image
 * is scaled. The adapter reads the given list directly, so whoever changes that list must notify
 * the adapter, and each row's tap passes its record to onProductClick.
 */
package com.bratelor.shopifymobileapp.ui.dashboard.account

import android.content.Context
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.commons.extensions.beGone
import com.bratelor.shopifymobileapp.commons.extensions.beVisible
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.databinding.ItemRecentlyViewedProductBinding
import com.bratelor.shopifymobileapp.db.pojo.RecentlyViewed
import com.bratelor.shopifymobileapp.repository.models.responseModel.AppSectionData

/**
 * The horizontal strip of recently viewed products on the account screens. The compare-at price
 * and the vendor show only when the collection settings ask for them; a tap opens the product.
 */
class RecentlyViewedProductsAdapter(
    private val context: Context,
    private val list: ArrayList<RecentlyViewed>,
    private val settings: AppSectionData,
    private val showComparePrice: Boolean,
    private val showVendor: Boolean,
    private val onProductClick: (RecentlyViewed) -> Unit
) : RecyclerView.Adapter<RecentlyViewedProductsAdapter.ProductHolder>() {

    inner class ProductHolder(val binding: ItemRecentlyViewedProductBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ProductHolder(ItemRecentlyViewedProductBinding.inflate(LayoutInflater.from(context), parent, false))

    override fun getItemCount() = list.size

    override fun onBindViewHolder(holder: ProductHolder, position: Int) {
        val product = list[position]
        with(holder.binding) {
            // Only the exact value "fill" crops the image to fill the view. Any other value,
            // including null, fits the whole image inside it.
            ivProduct.scaleType =
                if (settings.imageViewType == "fill") ImageView.ScaleType.CENTER_CROP else ImageView.ScaleType.FIT_CENTER
            // Glide binds the request to this ImageView, so a recycled row gets the new image in
            // place of the old one, with the placeholder showing until the load finishes.
            Glide.with(context).load(product.image).placeholder(R.drawable.place_holder).into(ivProduct)
            tvProductTitle.text = product.title
            // With no current price the text is set to null. That clears a recycled row's old
            // price instead of leaving it.
            tvProductPrice.text = product.currentPrice?.let { BaseApplication.getFormattedPrice(it) }
            // The compare-at price shows struck through, and only when it is set and differs.
            val oldPrice = product.oldPrice
            // The comparison is on the raw strings before formatting. So "10" and "10.00" count as
            // different, and both prices show.
            if (showComparePrice && !oldPrice.isNullOrEmpty() && oldPrice != product.currentPrice) {
                tvProductComparePrice.text = BaseApplication.getFormattedPrice(oldPrice)
                // OR-ing the flag keeps the view's other paint flags, such as antialiasing, while
                // adding the strike-through.
                tvProductComparePrice.paintFlags = tvProductComparePrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                tvProductComparePrice.beVisible()
            } else {
                tvProductComparePrice.beGone()
            }
            // An empty vendor string hides the view just as null does.
            if (showVendor && !product.vendor.isNullOrEmpty()) {
                tvProductVendor.text = product.vendor
                tvProductVendor.beVisible()
            } else {
                tvProductVendor.beGone()
            }
            root.setOnClickListener { onProductClick(product) }
        }
    }
}
