package com.bratelor.shopifymobileapp.ui.login

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bratelor.shopifymobileapp.databinding.ItemBottomSheetBinding

/**
 * The choices of a bottom sheet (sort orders, option values, time slots): a tap reports the row's
 * position to [onItemSelected]; the row set by [updateTextData] carries the check mark.
 */
class BottomSheetAdapter(
    private val context: Context,
    private val list: ArrayList<String>,
    private val onItemSelected: (Int?) -> Unit
) : RecyclerView.Adapter<BottomSheetAdapter.ViewHolder>() {

    /** -1 while no row is chosen. */
    private var selectedPosition = -1

    class ViewHolder(val binding: ItemBottomSheetBinding) : RecyclerView.ViewHolder(binding.root)

    /** Marks the row at [position] as the chosen one (-1: none). */
    fun updateTextData(position: Int) {
        selectedPosition = position
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(ItemBottomSheetBinding.inflate(LayoutInflater.from(context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.binding.textViewSort.text = list[position]
        holder.binding.ivCheck.visibility = if (position == selectedPosition) View.VISIBLE else View.INVISIBLE
        holder.binding.root.setOnClickListener { onItemSelected(holder.bindingAdapterPosition) }
    }

    override fun getItemCount() = list.size
}
