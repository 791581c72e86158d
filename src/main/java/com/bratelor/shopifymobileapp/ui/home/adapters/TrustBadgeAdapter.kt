/*
 * Builds one row per AppSectionDataItem: the icon loads through Glide with the placeholder as a
 * thumbnail, the title is shown or hidden, and a tap passes the item's link out. Rows are
 * recycled, so every bind resets both the image and the title's visibility instead of relying on
 * the holder's previous state.
 */
package com.bratelor.shopifymobileapp.ui.home.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.commons.extensions.beGone
import com.bratelor.shopifymobileapp.commons.extensions.beVisible
import com.bratelor.shopifymobileapp.commons.utils.BindingHolder
import com.bratelor.shopifymobileapp.databinding.ItemTrustBadgeBinding
import com.bratelor.shopifymobileapp.repository.models.responseModel.AppSectionDataItem
import com.bratelor.shopifymobileapp.repository.models.responseModel.AppSectionSliderLink
import com.bumptech.glide.Glide

/**
 * Icons with a title (trust badges, social networks). A tap hands the item's link, which may be
 * null, to onBadgeClick.
 */
class TrustBadgeAdapter(
    private val context: Context,
    private val items: ArrayList<AppSectionDataItem>?,
    private val onBadgeClick: (AppSectionSliderLink?) -> Unit
) : RecyclerView.Adapter<BindingHolder<ItemTrustBadgeBinding>>() {

    /**
     * A null list counts as zero items, so RecyclerView never asks to bind a position and the !!
     * in onBindViewHolder is not reached in that case.
     */
    override fun getItemCount(): Int = items?.size ?: 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        BindingHolder(ItemTrustBadgeBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: BindingHolder<ItemTrustBadgeBinding>, position: Int) {
        val item = items!![position]
        val binding = holder.binding
        item.image?.src?.let { url ->
            Glide.with(context).asDrawable().load(url)
                .thumbnail(Glide.with(context).load(R.drawable.place_holder))
                .into(binding.ivBadge)
        } ?: run {
            // With no image URL, the pending Glide request on this holder is cancelled and its
            // drawable emptied. Without this, a recycled row would keep an earlier badge's icon.
            Glide.with(context).clear(binding.ivBadge)
            binding.ivBadge.setImageDrawable(null)
        }
        // A missing or empty title hides the text. Otherwise the text is set and made visible
        // again, since an earlier item on the same holder may have hidden it.
        if (item.title.isNullOrEmpty()) {
            binding.tvBadgeTitle.beGone()
        } else {
            binding.tvBadgeTitle.text = item.title
            binding.tvBadgeTitle.beVisible()
        }
        binding.root.setOnClickListener { onBadgeClick(item.link) }
    }
}
