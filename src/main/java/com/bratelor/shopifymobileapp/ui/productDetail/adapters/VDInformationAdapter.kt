/*
 * Renders the volume-discount offer levels as quantity-and-discount rows. The caller supplies the
 * list with a header entry already at index 0, and the adapter only styles that first row
 * differently. volumeDiscountInfo is held but not read by the binding code.
 */
package com.bratelor.shopifymobileapp.ui.productDetail.adapters

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bratelor.shopifymobileapp.commons.utils.BindingHolder
import com.bratelor.shopifymobileapp.databinding.ItemVdInformationBinding
import com.bratelor.shopifymobileapp.repository.models.responseModel.VDOfferLevel
import com.bratelor.shopifymobileapp.repository.models.responseModel.VolumeDiscountInfo

/**
 * The volume-discount table of a product: one row per offer level, minimum quantity and discount; the
 * first row is the header the screen puts in front (shown in bold).
 */
class VDInformationAdapter(
    private val context: Context,
    private val offerLevels: ArrayList<VDOfferLevel>,
    private val volumeDiscountInfo: VolumeDiscountInfo
) : RecyclerView.Adapter<BindingHolder<ItemVdInformationBinding>>() {

    override fun getItemCount(): Int = offerLevels.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        BindingHolder(ItemVdInformationBinding.inflate(LayoutInflater.from(context), parent, false))

    override fun onBindViewHolder(holder: BindingHolder<ItemVdInformationBinding>, position: Int) {
        val level = offerLevels[position]
        // The typeface is set on every bind, so a recycled header view goes back to normal weight
        // when reused for a data row.
        val style = if (position == 0) Typeface.BOLD else Typeface.NORMAL
        // A null quantity or price shows as an empty cell rather than the text "null".
        holder.binding.tvQuantity.text = level.quantity ?: ""
        holder.binding.tvDiscount.text = level.price ?: ""
        holder.binding.tvQuantity.setTypeface(null, style)
        holder.binding.tvDiscount.setTypeface(null, style)
    }
}
