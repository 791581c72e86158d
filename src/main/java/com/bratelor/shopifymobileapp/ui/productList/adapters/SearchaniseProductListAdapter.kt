/*
 * Binds each search hit in the caller's list to one row with its title, formatted price and image,
 * and turns a row tap into a callback carrying the hit's product id. The adapter keeps the list
 * reference it was given and never calls a notify method itself, so whoever changes the list must
 * also notify the adapter.
 */
package com.bratelor.shopifymobileapp.ui.productList.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.databinding.ItemSearchaniseProductBinding
import com.bratelor.shopifymobileapp.repository.models.responseModel.SearchItem
import com.bumptech.glide.Glide

/**
 * Searchanise search results as a list: image, title and price; a tap reports the product id.
 */
class SearchaniseProductListAdapter(
    private val context: Context,
    private val list: ArrayList<SearchItem>,
    private val onProductSelected: (String) -> Unit
) : RecyclerView.Adapter<SearchaniseProductListAdapter.ViewHolder>() {

    class ViewHolder(val binding: ItemSearchaniseProductBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(ItemSearchaniseProductBinding.inflate(LayoutInflater.from(context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = list[position]
        /**
         * A null title or price sets an empty text, so a recycled row never shows the previous
         * hit's title or price.
         */
        holder.binding.tvProductTitle.text = item.title ?: ""
        holder.binding.tvCurrentPrice.text = item.price?.let { BaseApplication.getFormattedPrice(it) } ?: ""
        /**
         * The placeholder drawable is shown while the image loads and also when loading fails or
         * the link is null.
         */
        Glide.with(context).load(item.imageLink).placeholder(R.drawable.place_holder)
            .error(R.drawable.place_holder).into(holder.binding.ivProductImage)
        /**
         * A hit with no product id makes the tap do nothing.
         */
        holder.binding.root.setOnClickListener { item.productId?.let(onProductSelected) }
    }

    override fun getItemCount() = list.size
}
