/*
 * Binds wishlist products from a list that the host refills in place and then notifies about.
 * Every bind reloads the image and text and resets all three listeners, so a recycled row always
 * reports its current product.
 */
package com.bratelor.shopifymobileapp.ui.wishlist.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.databinding.ItemWishListProductBinding
import com.bratelor.shopifymobileapp.repository.models.requestBody.AdvancedWishListProduct

/**
 * The products of a wishlist (WishListActivity, WishListFragment): a tap opens the product; move
 * to cart and remove go to their callbacks.
 */
class WishListProductsAdapter(
    private val context: Context,
    private val list: ArrayList<AdvancedWishListProduct>,
    private val onProductClick: (AdvancedWishListProduct) -> Unit,
    private val onMoveToCart: (AdvancedWishListProduct) -> Unit,
    private val onRemove: (AdvancedWishListProduct) -> Unit
) : RecyclerView.Adapter<WishListProductsAdapter.ProductHolder>() {

    inner class ProductHolder(val binding: ItemWishListProductBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ProductHolder(ItemWishListProductBinding.inflate(LayoutInflater.from(context), parent, false))

    override fun getItemCount() = list.size

    override fun onBindViewHolder(holder: ProductHolder, position: Int) {
        val product = list[position]
        with(holder.binding) {
            // Glide shows place_holder until the image loads, including when the image reference
            // is null.
            Glide.with(context).load(product.image).placeholder(R.drawable.place_holder).into(ivProduct)
            tvProductTitle.text = product.title
            // The price is formatted with the store's currency; a null price leaves the text
            // empty.
            tvProductPrice.text = product.price?.let { BaseApplication.getFormattedPrice(it) }
            root.setOnClickListener { onProductClick(product) }
            tvMoveToCart.setOnClickListener { onMoveToCart(product) }
            tvRemove.setOnClickListener { onRemove(product) }
        }
    }
}
