package com.bratelor.shopifymobileapp.ui.address.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bratelor.shopifymobileapp.commons.extensions.beGone
import com.bratelor.shopifymobileapp.commons.extensions.beVisible
import com.bratelor.shopifymobileapp.databinding.ItemAddressBinding
import com.bratelor.shopifymobileapp.repository.models.responseModel.AddressEdge

/**
 * The address book's rows. In selection mode (from checkout) the marked row is the one chosen
 * there; otherwise it is the default address. Taps on a row, its edit and its delete go to the
 * callbacks with the row's position; showing the last row asks for the next page.
 */
class AddressesAdapter(
    private val list: ArrayList<AddressEdge>,
    private val isSelectionEnabled: Boolean,
    private val selectedPosition: Int,
    private val defaultAddressId: String,
    private val onSelect: (Int) -> Unit,
    private val onEdit: (Int) -> Unit,
    private val onDelete: (Int) -> Unit,
    private val onLoadMore: () -> Unit
) : RecyclerView.Adapter<AddressesAdapter.AddressHolder>() {

    inner class AddressHolder(val binding: ItemAddressBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        AddressHolder(ItemAddressBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun getItemCount() = list.size

    override fun onBindViewHolder(holder: AddressHolder, position: Int) {
        val address = list[position].node
        val isDefault = address?.id == defaultAddressId
        with(holder.binding) {
            tvName.text = address?.name ?: listOfNotNull(address?.firstName, address?.lastName).joinToString(" ")
            tvAddress.text = listOfNotNull(
                address?.company, address?.address1, address?.address2, address?.city,
                address?.province, address?.zip, address?.country
            ).filter { it.isNotEmpty() }.joinToString(", ")
            tvPhone.text = address?.phone
            if (isDefault) tvDefault.beVisible() else tvDefault.beGone()
            rbSelected.isChecked = if (isSelectionEnabled) position == selectedPosition else isDefault
            root.setOnClickListener { onSelect(holder.bindingAdapterPosition) }
            tvEdit.setOnClickListener { onEdit(holder.bindingAdapterPosition) }
            tvDelete.setOnClickListener { onDelete(holder.bindingAdapterPosition) }
        }
        if (position == list.size - 1) onLoadMore()
    }
}
