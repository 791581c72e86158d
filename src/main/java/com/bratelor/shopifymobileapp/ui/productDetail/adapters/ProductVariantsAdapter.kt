package com.bratelor.shopifymobileapp.ui.productDetail.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bratelor.shopifymobileapp.commons.utils.BindingHolder
import com.bratelor.shopifymobileapp.databinding.ItemProductVariantBinding
import com.bratelor.shopifymobileapp.repository.models.responseModel.ShopifyOptions
import com.bratelor.shopifymobileapp.ui.commons.setTextFontSizeColor

/**
 * The product's options in the drop-down style: each option's name over a field with its selected
 * value; a tap on the field gives onOptionClick the option's position, and the screen opens the choice
 * of values. An option with nothing selected yet starts on its first value, as the first variant does.
 */
class ProductVariantsAdapter(
    val list: ArrayList<ShopifyOptions>,
    private val onOptionClick: (Int) -> Unit
) : RecyclerView.Adapter<BindingHolder<ItemProductVariantBinding>>() {

    init {
        list.forEach { option ->
            if (option.selectedValue.isNullOrEmpty()) option.values?.firstOrNull()?.let { option.selectedValue = it }
        }
    }

    override fun getItemCount(): Int = list.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        BindingHolder(ItemProductVariantBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: BindingHolder<ItemProductVariantBinding>, position: Int) {
        val option = list[position]
        holder.binding.tvOptionName.text = option.name
        holder.binding.tvSelectedValue.text = option.selectedValue
        holder.binding.tvOptionName.setTextFontSizeColor(2)
        holder.binding.tvSelectedValue.setTextFontSizeColor(2)
        holder.binding.tvSelectedValue.setOnClickListener { onOptionClick(holder.bindingAdapterPosition) }
    }
}
