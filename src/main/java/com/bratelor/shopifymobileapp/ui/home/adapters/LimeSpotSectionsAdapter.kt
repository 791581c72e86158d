package com.bratelor.shopifymobileapp.ui.home.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.bratelor.shopifymobileapp.commons.utils.BindingHolder
import com.bratelor.shopifymobileapp.databinding.ItemLimeSpotSectionBinding
import com.bratelor.shopifymobileapp.repository.models.local.LimeSpotData
import com.bratelor.shopifymobileapp.repository.models.responseModel.AppSectionData
import com.bratelor.shopifymobileapp.repository.models.responseModel.LimeSpotRecommendationResponse

/**
 * One row per LimeSpot recommendation type of a home section: the type's label and its products
 * in a horizontal list ("carousel" snaps to one product at a time, "slider" scrolls freely). A
 * tapped product's identifier goes to onProductClick.
 */
class LimeSpotSectionsAdapter(
    private val context: Context,
    private val limeSpotTypesList: ArrayList<ArrayList<LimeSpotData>>,
    private val settings: AppSectionData,
    private val type: String,
    private val onProductClick: (String) -> Unit
) : RecyclerView.Adapter<BindingHolder<ItemLimeSpotSectionBinding>>() {

    override fun getItemCount(): Int = limeSpotTypesList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingHolder<ItemLimeSpotSectionBinding> {
        val binding = ItemLimeSpotSectionBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        binding.rvLimeSpotProducts.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        if (type == "carousel") PagerSnapHelper().attachToRecyclerView(binding.rvLimeSpotProducts)
        return BindingHolder(binding)
    }

    override fun onBindViewHolder(holder: BindingHolder<ItemLimeSpotSectionBinding>, position: Int) {
        // Each entry of the list holds one LimeSpotData: the type's label and its products.
        val products = ArrayList<LimeSpotRecommendationResponse>()
        val labels = ArrayList<String>()
        limeSpotTypesList[position].forEach {
            labels.add(it.limeSpotType)
            products.addAll(it.limeSpotProductList)
        }
        holder.binding.tvLimeSpotType.text = labels.joinToString(", ")
        holder.binding.rvLimeSpotProducts.adapter = LimeSpotSectionCarouselProductsAdapter(context, products, settings) {
            it.identifier?.let(onProductClick)
        }
    }
}
