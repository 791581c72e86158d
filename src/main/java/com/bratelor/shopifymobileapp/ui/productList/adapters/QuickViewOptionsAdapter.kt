package com.bratelor.shopifymobileapp.ui.productList.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bratelor.shopifymobileapp.databinding.ItemQuickViewOptionBinding
import com.bratelor.shopifymobileapp.repository.models.responseModel.ShopifyOptions
import com.google.android.material.chip.Chip

/**
 * The options of a product in the quick-add sheet (and the product page's radio-style options):
 * one row per option with a chip per value. A tap stores the value as the option's selectedValue
 * and calls [onOptionSelected], which looks up the variant the selection names.
 */
class QuickViewOptionsAdapter(
    private val context: Context,
    val list: ArrayList<ShopifyOptions>,
    private val onOptionSelected: () -> Unit
) : RecyclerView.Adapter<QuickViewOptionsAdapter.ViewHolder>() {

    class ViewHolder(val binding: ItemQuickViewOptionBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(ItemQuickViewOptionBinding.inflate(LayoutInflater.from(context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val option = list[position]
        holder.binding.tvOptionName.text = option.name
        holder.binding.chipGroupValues.removeAllViews()
        option.values?.forEach { value ->
            holder.binding.chipGroupValues.addView(Chip(context).apply {
                text = value
                isCheckable = true
                isChecked = value == option.selectedValue
                setOnClickListener {
                    option.selectedValue = value
                    notifyItemChanged(holder.bindingAdapterPosition)
                    onOptionSelected()
                }
            })
        }
    }

    override fun getItemCount() = list.size
}
