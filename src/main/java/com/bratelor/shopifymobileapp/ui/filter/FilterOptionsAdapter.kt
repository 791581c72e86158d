package com.bratelor.shopifymobileapp.ui.filter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.databinding.AdapterFilterValueBinding

/**
 * The tag options of one filter in FilterActivity's right column: a tap on an unchecked option
 * reports it to [onItemChecked], on a checked one to [onItemUnchecked]; the screen keeps the state.
 */
class FilterOptionsAdapter(
    private val context: Context,
    private val tagList: ArrayList<FilterActivity.FilterOption>,
    private val onItemChecked: (Int) -> Unit,
    private val onItemUnchecked: (Int) -> Unit
) : RecyclerView.Adapter<FilterOptionsAdapter.ViewHolder>() {

    class ViewHolder(val binding: AdapterFilterValueBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(AdapterFilterValueBinding.inflate(LayoutInflater.from(context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val option = tagList[position]
        holder.binding.txtTitle.text = option.name
        holder.binding.check.setBackgroundResource(if (option.isChecked) R.drawable.filter_check else R.drawable.filter_uncheck)
        holder.binding.root.setOnClickListener {
            val row = holder.bindingAdapterPosition
            if (tagList[row].isChecked) onItemUnchecked(row) else onItemChecked(row)
            notifyItemChanged(row)
        }
    }

    override fun getItemCount() = tagList.size
}
