package com.bratelor.shopifymobileapp.ui.productDetail.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bratelor.shopifymobileapp.commons.utils.BindingHolder
import com.bratelor.shopifymobileapp.databinding.ItemCustomBlockBinding
import com.bratelor.shopifymobileapp.repository.models.responseModel.AppProductCustomBlock
import com.bratelor.shopifymobileapp.ui.commons.setTextFontSizeColor

/**
 * The product page's custom blocks (description, a metafield, a store page, the size guide), one row
 * each with its title; a tap hands the block to onBlockClick, which opens it.
 */
class CustomBlocksAdapter(
    private val context: Context,
    private val blocks: ArrayList<AppProductCustomBlock>,
    private val onBlockClick: (AppProductCustomBlock) -> Unit
) : RecyclerView.Adapter<BindingHolder<ItemCustomBlockBinding>>() {

    override fun getItemCount(): Int = blocks.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        BindingHolder(ItemCustomBlockBinding.inflate(LayoutInflater.from(context), parent, false))

    override fun onBindViewHolder(holder: BindingHolder<ItemCustomBlockBinding>, position: Int) {
        val block = blocks[position]
        holder.binding.tvBlockTitle.text = block.title ?: ""
        holder.binding.tvBlockTitle.setTextFontSizeColor(2)
        holder.binding.root.setOnClickListener { onBlockClick(block) }
    }
}
