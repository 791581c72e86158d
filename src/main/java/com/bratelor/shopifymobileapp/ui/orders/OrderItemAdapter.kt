/*
 * Binds an order's line item edges to read-only rows, one per edge. Each field is read through the
 * edge's node, which may be null, and the rows have no click or paging behaviour.
 */
package com.bratelor.shopifymobileapp.ui.orders

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.databinding.ItemOrderItemBinding
import com.bratelor.shopifymobileapp.repository.models.responseModel.ItemEdge

/** The line items of an order: image, title, variant, quantity and price. */
class OrderItemAdapter(
    private val context: Context,
    private val items: ArrayList<ItemEdge>
) : RecyclerView.Adapter<OrderItemAdapter.ItemHolder>() {

    inner class ItemHolder(val binding: ItemOrderItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ItemHolder(ItemOrderItemBinding.inflate(LayoutInflater.from(context), parent, false))

    override fun getItemCount() = items.size

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ItemHolder, position: Int) {
        val item = items[position].node
        with(holder.binding) {
            // Glide.with ties the request to the adapter's context, and the placeholder drawable
            // shows in the image view until the variant image loads.
            Glide.with(context).load(item?.variant?.image?.originalSrc)
                .placeholder(R.drawable.place_holder).into(ivProductImage)
            tvProductTitle.text = item?.title
            // Shopify names a product without options' only variant "Default Title".
            tvVariantTitle.text = item?.variant?.title?.takeIf { it != "Default Title" }
            val price = item?.variant?.price?.let { BaseApplication.getFormattedPrice(it) } ?: ""
            // A missing price leaves an empty string and a missing quantity shows 0. A line of 2
            // at a formatted price reads "2 x " followed by that price, and one without a price
            // reads just "2 x ".
            tvQuantityPrice.text = "${item?.quantity ?: 0} x $price"
        }
    }
}
