/*
 * Wraps either generated card binding in one holder. The init block copies the matching views into
 * shared fields, so show and the callers' click listeners work without knowing which layout was
 * inflated. The companion's inflate chooses the binding from the settings and produces the
 * bindings the constructor accepts. show sets every view on each call, because holders are
 * recycled between products. isOnSale turns the raw price strings into the flag that show takes.
 */
package com.bratelor.shopifymobileapp.ui.productList.adapters

import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.commons.views.ButtonsView
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.databinding.ItemProductPortraitBinding
import com.bratelor.shopifymobileapp.databinding.ItemProductSquareBinding
import com.bratelor.shopifymobileapp.repository.models.responseModel.AppSectionData
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy

/**
 * One product card of the listings, in the portrait or the square layout that the collection
 * settings pick (productImageType "square"), filled from plain values by [show].
 */
open class ProductCardHolder(binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root) {

    val image: ImageView
    val title: TextView
    val vendor: TextView
    val price: TextView
    val oldPrice: TextView
    val rating: TextView
    val onSale: TextView
    val soldOut: TextView
    val like: ImageView
    val quickAdd: ButtonsView

    /**
     * Both layouts carry the same view ids, so the two branches are identical. Any other binding
     * throws, because the fields could not be filled.
     */
    init {
        when (binding) {
            is ItemProductSquareBinding -> {
                image = binding.ivProductImage; title = binding.tvProductTitle; vendor = binding.tvProductVendor
                price = binding.tvCurrentPrice; oldPrice = binding.tvOldPrice; rating = binding.tvRating
                onSale = binding.labelOnSale; soldOut = binding.labelSoldOut; like = binding.fabLike; quickAdd = binding.tvQuickAdd
            }
            is ItemProductPortraitBinding -> {
                image = binding.ivProductImage; title = binding.tvProductTitle; vendor = binding.tvProductVendor
                price = binding.tvCurrentPrice; oldPrice = binding.tvOldPrice; rating = binding.tvRating
                onSale = binding.labelOnSale; soldOut = binding.labelSoldOut; like = binding.fabLike; quickAdd = binding.tvQuickAdd
            }
            else -> throw IllegalArgumentException("not a product card: $binding")
        }
    }

    /**
     * [formattedPrice] and [formattedComparePrice] are display texts; the compare price shows, struck
     * through, only when [showComparePrice] and [isOnSale]. [wishListed] null hides the heart.
     */
    fun show(
        settings: AppSectionData,
        productTitle: String?,
        productVendor: String?,
        imageUrl: String?,
        formattedPrice: String?,
        formattedComparePrice: String?,
        isOnSale: Boolean,
        isAvailable: Boolean,
        showVendor: Boolean,
        showComparePrice: Boolean,
        wishListed: Boolean?,
        ratingText: String? = null
    ) {
        val context = itemView.context
        // Any other imageViewType keeps the layout's own scale type.
        if (settings.imageViewType == "fill") {
            image.scaleType = ImageView.ScaleType.CENTER_CROP
            image.setImageResource(R.drawable.place_holder)
        }
        // Without a URL, clear cancels any Glide load still pending from the product this recycled
        // holder showed before, so that load can't overwrite the placeholder.
        if (imageUrl != null) {
            Glide.with(context).asDrawable().load(imageUrl)
                .thumbnail(Glide.with(context).load(R.drawable.place_holder)).into(image)
        } else {
            Glide.with(context).clear(image)
            image.setImageResource(R.drawable.place_holder)
        }
        title.text = productTitle ?: ""
        vendor.visibility = if (showVendor && !productVendor.isNullOrEmpty()) View.VISIBLE else View.GONE
        vendor.text = productVendor ?: ""
        price.text = formattedPrice ?: ""
        // Example: showComparePrice true, isOnSale true and a compare text present makes the old
        // price visible; if any one of these is false or null, it is gone.
        oldPrice.visibility = if (showComparePrice && isOnSale && formattedComparePrice != null) View.VISIBLE else View.GONE
        oldPrice.text = formattedComparePrice ?: ""
        // OR-ing the flag on every bind leaves it unchanged when it is already set.
        oldPrice.paintFlags = oldPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        // The sale label needs stock; an unavailable product gets the sold-out label instead.
        onSale.visibility = if (isOnSale && isAvailable) View.VISIBLE else View.GONE
        rating.visibility = if (ratingText != null) View.VISIBLE else View.GONE
        rating.text = ratingText ?: ""

        soldOut.visibility = if (isAvailable) View.GONE else View.VISIBLE
        settings.soldOutLabel?.let { soldOut.text = it }
        // Color.parseColor throws IllegalArgumentException on a string it cannot read. A
        // background that isn't a GradientDrawable is left uncoloured.
        settings.soldOutColor?.let { (soldOut.background as? GradientDrawable)?.setColor(Color.parseColor(it)) }

        val button = BaseApplication.appButton
        quickAdd.visibility = if (isAvailable) View.VISIBLE else View.GONE
        // The same app-wide colour is passed for both arguments; a null appButton passes nulls.
        quickAdd.setBackgroundThemeColor(button?.bgColor, button?.bgColor)
        quickAdd.setTextThemeColor(button?.textColor, button?.textColor)

        like.visibility = if (wishListed == null) View.GONE else View.VISIBLE
        if (wishListed != null) {
            // true loads the filled icon and false the outline one; the bundled drawable stands in
            // while loading and on error.
            val icon = if (wishListed) BaseApplication.filledWishListIcon else BaseApplication.wishListIcon
            val fallback = if (wishListed) R.drawable.ic_bookmark_filled else R.drawable.ic_bookmark_border
            Glide.with(context).load(icon).placeholder(fallback).error(fallback)
                .diskCacheStrategy(DiskCacheStrategy.ALL).into(like)
        }
    }

    companion object {
        /** The card's binding in the layout that the settings name. */
        fun inflate(parent: ViewGroup, settings: AppSectionData): ViewDataBinding {
            val inflater = LayoutInflater.from(parent.context)
            // Any other productImageType, including null, gives the portrait card.
            return if (settings.productImageType == "square") ItemProductSquareBinding.inflate(inflater, parent, false)
            else ItemProductPortraitBinding.inflate(inflater, parent, false)
        }

        /** Whether [compare] is a price above [price] (prices as the shop sends them, "1,299.00"). */
        fun isOnSale(price: String?, compare: String?): Boolean {
            // Commas are removed before parsing. Example: "1,299.00" and "1,499.00" give 1299.0 <
            // 1499.0, so true. A null or non-numeric price, or equal prices, give false.
            val p = price?.replace(",", "")?.toDoubleOrNull() ?: return false
            val c = compare?.replace(",", "")?.toDoubleOrNull() ?: return false
            return c > p
        }
    }
}
