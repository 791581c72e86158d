/*
 * Binds each Shopify product to a card. The card gets the first image, the title, an optional
 * vendor, the price of the first variant and, when the product is on sale, the compare-at price
 * struck through. Display options come in through the constructor and are applied on every bind,
 * so recycled cards never keep another product's layout. The adapter reads the product list as
 * given and has no method that changes it.
 */
package com.bratelor.shopifymobileapp.ui.productDetail.adapters

import android.content.Context
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.commons.extensions.getDp
import com.bratelor.shopifymobileapp.commons.extensions.viewVisibility
import com.bratelor.shopifymobileapp.commons.utils.BindingHolder
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.databinding.ItemMoreProductBinding
import com.bratelor.shopifymobileapp.repository.models.responseModel.AppSectionData
import com.bratelor.shopifymobileapp.repository.models.responseModel.ShopifyProductNode
import com.bratelor.shopifymobileapp.ui.commons.setTextFontSizeColor
import com.bumptech.glide.Glide

/**
 * "You may also like": the products Shopify recommends for this one, as cards in a row with image,
 * title, vendor (when [showVendor]) and price, the compare-at price struck through when it is higher
 * (and [showComparePrice]). Cards are square for the "square" [productImageType], taller otherwise;
 * [imageViewType] "fill" crops the image. A tap hands the product to onProductClick.
 */
class MoreProductAdapter(
    private val context: Context,
    private val products: ArrayList<ShopifyProductNode>,
    private val settings: AppSectionData,
    private val showComparePrice: Boolean,
    private val showVendor: Boolean,
    private val imageViewType: String?,
    private val productImageType: String?,
    private val onProductClick: (ShopifyProductNode) -> Unit
) : RecyclerView.Adapter<BindingHolder<ItemMoreProductBinding>>() {

    override fun getItemCount(): Int = products.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        BindingHolder(ItemMoreProductBinding.inflate(LayoutInflater.from(context), parent, false))

    override fun onBindViewHolder(holder: BindingHolder<ItemMoreProductBinding>, position: Int) {
        val product = products[position]
        with(holder.binding) {
            ivProductImage.layoutParams = ivProductImage.layoutParams.apply {
                // Any value other than "square", including null, gives the taller 196dp card.
                height = if (productImageType == "square") 140.getDp() else 196.getDp()
            }
            ivProductImage.scaleType =
                if (imageViewType == "fill") ImageView.ScaleType.CENTER_CROP else ImageView.ScaleType.FIT_CENTER
            // Only the first image edge is used. A missing chain of images leaves the placeholder
            // in view.
            Glide.with(context).load(product.images?.edges?.firstOrNull()?.node?.originalSrc)
                .placeholder(R.drawable.place_holder).into(ivProductImage)
            tvProductTitle.text = product.title ?: ""
            tvProductTitle.setTextFontSizeColor(2)
            // The vendor line is hidden when vendor display is off or the vendor is null or empty.
            tvProductVendor.viewVisibility(showVendor && !product.vendor.isNullOrEmpty())
            tvProductVendor.text = product.vendor
            // Both prices come from the first variant only. With no variants, the price text is
            // empty and no old price is shown.
            val variant = product.variants?.edges?.firstOrNull()?.node
            val price = variant?.price
            val comparePrice = variant?.compareAtPrice
            tvCurrentPrice.text = price?.let { BaseApplication.getFormattedPrice(it) } ?: ""
            // Prices are compared as numbers. For example, price "19.99" with compare-at "24.99"
            // is on sale, while equal prices or a missing compare-at price are not.
            val onSale = showComparePrice && comparePrice != null && price != null &&
                price.toDouble() < comparePrice.toDouble()
            tvOldPrice.viewVisibility(onSale)
            if (onSale) tvOldPrice.text = BaseApplication.getFormattedPrice(comparePrice!!)
            // The strike-through flag is OR-ed in on every bind. It has no effect while the old
            // price view is hidden.
            tvOldPrice.paintFlags = tvOldPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            root.setOnClickListener { onProductClick(product) }
        }
    }
}
