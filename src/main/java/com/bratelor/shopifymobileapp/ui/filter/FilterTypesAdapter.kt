/*
 * Shows the filter names of the filter screen's left column as rows. Each title carries its count
 * of checked options, and the one row at selectedRow is highlighted with a white background and
 * bold text. A tap only reports the row's position through onTypeSelected; the highlight moves
 * only when the caller then calls updateRow.
 */
package com.bratelor.shopifymobileapp.ui.filter

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bratelor.shopifymobileapp.databinding.AdapterBoostFilterBinding

/**
 * The filter names of FilterActivity's left column, each with its number of checked options; the
 * row set by [updateRow] (the first one at start) is highlighted, a tap reports its position.
 */
class FilterTypesAdapter(
    private val context: Context,
    private val filterList: ArrayList<FilterActivity.Filter>,
    private val onTypeSelected: (Int) -> Unit
) : RecyclerView.Adapter<FilterTypesAdapter.ViewHolder>() {

    private var selectedRow = 0

    class ViewHolder(val binding: AdapterBoostFilterBinding) : RecyclerView.ViewHolder(binding.root)

    fun updateRow(position: Int) {
        selectedRow = position
        /**
         * Rebinding every row is what clears the old row's highlight as well as setting the new
         * one.
         */
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(AdapterBoostFilterBinding.inflate(LayoutInflater.from(context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val filter = filterList[position]
        // A filter named "Size" with 2 checked options reads "Size (2)"; with none it reads
        // "Size", and a null name gives an empty title.
        holder.binding.txtTitle.text =
            if (filter.selected > 0) "${filter.name ?: ""} (${filter.selected})" else filter.name ?: ""
        val selected = position == selectedRow
        holder.binding.mainLayout.setBackgroundColor(Color.parseColor(if (selected) "#FFFFFF" else "#EEEEEE"))
        holder.binding.txtTitle.setTypeface(null, if (selected) Typeface.BOLD else Typeface.NORMAL)
        holder.binding.root.setOnClickListener { onTypeSelected(holder.bindingAdapterPosition) }
    }

    override fun getItemCount() = filterList.size
}
