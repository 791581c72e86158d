package com.bratelor.shopifymobileapp.ui.address.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bratelor.shopifymobileapp.databinding.ItemCountryProvinceBinding

/**
 * The rows of the address form's country or province picker. The chosen row is marked; a tap goes
 * to [listener] with the row's position.
 */
class CountryAndProvinceAdapter(
    private val list: ArrayList<String>,
    private var selectedPosition: Int,
    private val listener: CountryItemClickInterface
) : RecyclerView.Adapter<CountryAndProvinceAdapter.NameHolder>() {

    inner class NameHolder(val binding: ItemCountryProvinceBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        NameHolder(ItemCountryProvinceBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun getItemCount() = list.size

    override fun onBindViewHolder(holder: NameHolder, position: Int) {
        holder.binding.tvName.text = list[position]
        holder.binding.root.isSelected = position == selectedPosition
        holder.binding.root.setOnClickListener { listener.onClick(it, holder.bindingAdapterPosition) }
    }

    /** Marks [position] as the chosen row. */
    fun updateSelection(position: Int) {
        selectedPosition = position
        notifyDataSetChanged()
    }
}
