/*
 * Builds one row per option, with a checkable chip for each value's title, and checks the chip
 * whose title equals the option's selectedValue. A tap writes that title into the option object in
 * the caller's list, asks for that row to be rebound so its chips are rebuilt with the new check,
 * and then calls the callback. The callback takes no arguments, so it has to read the current
 * selections from list.
 */
package com.bratelor.shopifymobileapp.ui.search.boostSearch

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bratelor.shopifymobileapp.databinding.ItemQuickViewOptionBinding
import com.bratelor.shopifymobileapp.repository.models.responseModel.OptionsWithValues
import com.google.android.material.chip.Chip

/**
 * The options of a Boost Commerce product in the quick-add sheet, as QuickViewOptionsAdapter shows
 * a Storefront product's: a chip per value title; a tap stores it as selectedValue and calls
 * [onOptionSelected].
 */
class BoostQuickViewOptionSearchAdapter(
    private val context: Context,
    val list: ArrayList<OptionsWithValues>,
    private val onOptionSelected: () -> Unit
) : RecyclerView.Adapter<BoostQuickViewOptionSearchAdapter.ViewHolder>() {

    class ViewHolder(val binding: ItemQuickViewOptionBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(ItemQuickViewOptionBinding.inflate(LayoutInflater.from(context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val option = list[position]
        holder.binding.tvOptionName.text = option.name
        /**
         * Chips are rebuilt on every bind, and clearing the group first keeps a recycled row from
         * holding on to another option's chips.
         */
        holder.binding.chipGroupValues.removeAllViews()
        option.values?.forEach { optionValue ->
            val value = optionValue.title
            holder.binding.chipGroupValues.addView(Chip(context).apply {
                text = value
                isCheckable = true
                isChecked = value == option.selectedValue
                setOnClickListener {
                    // The option is updated before the callback runs, so the callback already sees
                    // the new selectedValue.
                    option.selectedValue = value
                    notifyItemChanged(holder.bindingAdapterPosition)
                    onOptionSelected()
                }
            })
        }
    }

    override fun getItemCount() = list.size
}
