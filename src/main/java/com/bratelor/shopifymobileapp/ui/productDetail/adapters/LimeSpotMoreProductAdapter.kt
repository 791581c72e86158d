package com.bratelor.shopifymobileapp.ui.productDetail.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bratelor.shopifymobileapp.commons.utils.BindingHolder
import com.bratelor.shopifymobileapp.databinding.ItemLimeSpotMoreProductBinding
import com.bratelor.shopifymobileapp.repository.models.local.LimeSpotData
import com.bratelor.shopifymobileapp.repository.models.responseModel.AppSectionData
import com.bratelor.shopifymobileapp.ui.commons.setTextFontSizeColor
import com.bratelor.shopifymobileapp.ui.home.adapters.LimeSpotSectionCarouselProductsAdapter

/**
 * LimeSpot's recommendations (bought together, related, cross-sell, new arrivals): one section per
 * entry of the list, its title over a row of product cards styled by [sectionData]; a tap on a product
 * gives onItemClick its identifier (the numeric product id).
 */
class LimeSpotMoreProductAdapter(
    private val context: Context,
    private val sections: ArrayList<LimeSpotData>,
    private val sectionData: AppSectionData,
    private val onItemClick: (String) -> Unit
) : RecyclerView.Adapter<BindingHolder<ItemLimeSpotMoreProductBinding>>() {

    override fun getItemCount(): Int = sections.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        BindingHolder(ItemLimeSpotMoreProductBinding.inflate(LayoutInflater.from(context), parent, false))

    override fun onBindViewHolder(holder: BindingHolder<ItemLimeSpotMoreProductBinding>, position: Int) {
        val section = sections[position]
        holder.binding.tvSectionTitle.text = section.limeSpotType
        holder.binding.tvSectionTitle.setTextFontSizeColor(1)
        holder.binding.rvSectionProducts.layoutManager =
            LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        holder.binding.rvSectionProducts.adapter =
            LimeSpotSectionCarouselProductsAdapter(context, section.limeSpotProductList, sectionData) {
                onItemClick(it.identifier)
            }
    }
}
