package com.bratelor.shopifymobileapp.ui.productList.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.recyclerview.widget.RecyclerView
import com.bratelor.shopifymobileapp.commons.utils.BindingHolder
import com.bratelor.shopifymobileapp.databinding.ItemQuickViewOptionBinding
import com.bratelor.shopifymobileapp.repository.models.responseModel.ShopifyOptions
import com.bratelor.shopifymobileapp.ui.commons.setTextFontSizeColor

/**
 * A product's options in the radio style (product page and quick add): each option's name over one
 * radio button per value. Picking a value makes it the option's selectedValue and calls
 * onOptionSelected, which looks up the variant of the selected values. An option with nothing selected
 * yet starts on its first value, as the first variant does.
 */
class QuickViewOptionsAdapter(
    private val context: Context,
    val list: ArrayList<ShopifyOptions>,
    private val onOptionSelected: () -> Unit
) : RecyclerView.Adapter<BindingHolder<ItemQuickViewOptionBinding>>() {

    init {
        list.forEach { option ->
            if (option.selectedValue.isNullOrEmpty()) option.values?.firstOrNull()?.let { option.selectedValue = it }
        }
    }

    override fun getItemCount(): Int = list.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        BindingHolder(ItemQuickViewOptionBinding.inflate(LayoutInflater.from(context), parent, false))

    override fun onBindViewHolder(holder: BindingHolder<ItemQuickViewOptionBinding>, position: Int) {
        val option = list[position]
        holder.binding.tvOptionName.text = option.name
        holder.binding.tvOptionName.setTextFontSizeColor(2)
        val group = holder.binding.rgOptionValues
        group.removeAllViews()
        option.values?.forEach { value ->
            val radio = RadioButton(context)
            radio.text = value
            group.addView(radio)
            radio.isChecked = value == option.selectedValue
            radio.setOnClickListener {
                option.selectedValue = value
                onOptionSelected()
            }
        }
    }
}
