/*
 * Lists filter options as rows and tracks one selected row by its index. Binding paints the
 * selected row white with a bold title and every other row grey with a normal title. A tap stores
 * the row's position as selectedRow and passes that index to the callback. The adapter does not
 * rebind rows on a tap, so the highlight follows selectedRow on the next bind.
 */
package com.bratelor.shopifymobileapp.ui.search.boostSearch

import android.graphics.Color
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bratelor.shopifymobileapp.databinding.AdapterBoostFilterBinding
import com.bratelor.shopifymobileapp.repository.models.responseModel.FilterOption

/**
 * The Boost Commerce filter options of the filter panel's left column; the tapped row (the first
 * one at start) is highlighted and reported to [onFilterSelect].
 */
class BoostFilterAdapter(
    private val filterList: ArrayList<FilterOption>,
    private val onFilterSelect: (Int) -> Unit
) : RecyclerView.Adapter<BoostFilterAdapter.ViewHolder>() {

    /**
     * Index into filterList. It starts at 0, so the first option is highlighted when the panel
     * opens.
     */
    private var selectedRow = 0

    class ViewHolder(val binding: AdapterBoostFilterBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(AdapterBoostFilterBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val option = filterList[position]
        /**
         * A missing label falls back to the option's id.
         */
        holder.binding.txtTitle.text = option.label ?: option.filterOptionId
        val selected = position == selectedRow
        holder.binding.mainLayout.setBackgroundColor(Color.parseColor(if (selected) "#FFFFFF" else "#EEEEEE"))
        holder.binding.txtTitle.setTypeface(null, if (selected) Typeface.BOLD else Typeface.NORMAL)
        holder.binding.root.setOnClickListener {
            // bindingAdapterPosition is read at tap time rather than using the bound position, so
            // the index stays right if rows moved after binding.
            selectedRow = holder.bindingAdapterPosition
            onFilterSelect(selectedRow)
        }
    }

    override fun getItemCount() = filterList.size
}
