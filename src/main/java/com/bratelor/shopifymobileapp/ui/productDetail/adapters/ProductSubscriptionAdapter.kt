package com.bratelor.shopifymobileapp.ui.productDetail.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bratelor.shopifymobileapp.commons.extensions.beGone
import com.bratelor.shopifymobileapp.commons.utils.BindingHolder
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.databinding.ItemBottomSheetBinding

/**
 * The purchase choices of a subscription product (Recharge): row 0 is the one-time purchase at
 * [productPrice], every other row a delivery interval at [discountPrice]. A tap gives onSelect the
 * row's index and the price of that choice.
 */
class ProductSubscriptionAdapter(
    private val intervals: ArrayList<String>,
    private val productPrice: String,
    private val subscriptionPrice: String?,
    private val discountPrice: String,
    private val onSelect: (Int, String) -> Unit
) : RecyclerView.Adapter<BindingHolder<ItemBottomSheetBinding>>() {

    private fun priceOf(position: Int) = if (position == 0) productPrice else discountPrice

    override fun getItemCount(): Int = intervals.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        BindingHolder(ItemBottomSheetBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: BindingHolder<ItemBottomSheetBinding>, position: Int) {
        holder.binding.textViewSort.text =
            "${intervals[position]} (${BaseApplication.getFormattedPrice(priceOf(position))})"
        holder.binding.ivCheck.beGone()
        holder.binding.textViewSort.setOnClickListener {
            val index = holder.bindingAdapterPosition
            onSelect(index, priceOf(index))
        }
    }
}
