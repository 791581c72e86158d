package com.bratelor.shopifymobileapp.ui.home.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.commons.extensions.beGone
import com.bratelor.shopifymobileapp.commons.extensions.beVisible
import com.bratelor.shopifymobileapp.commons.utils.BindingHolder
import com.bratelor.shopifymobileapp.databinding.ItemOfferBannerBinding
import com.bratelor.shopifymobileapp.repository.models.responseModel.AppSectionDataItem
import com.bratelor.shopifymobileapp.repository.models.responseModel.AppSectionSliderLink
import com.bumptech.glide.Glide

/**
 * The banners of an "Offer carousel" section. Each banner is itemWidth pixels wide
 * (MATCH_PARENT for the pages of a ViewPager2) and itemHeight pixels tall. A tap hands the banner's
 * link, which may be null, to onBannerClick.
 */
class OfferBannerAdapter(
    private val context: Context,
    private val items: ArrayList<AppSectionDataItem>?,
    private val imageViewType: String?,
    private val itemWidth: Int,
    private val itemHeight: Int,
    private val onBannerClick: (AppSectionSliderLink?) -> Unit
) : RecyclerView.Adapter<BindingHolder<ItemOfferBannerBinding>>() {

    override fun getItemCount(): Int = items?.size ?: 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingHolder<ItemOfferBannerBinding> {
        val binding = ItemOfferBannerBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        binding.root.layoutParams = ViewGroup.LayoutParams(itemWidth, itemHeight)
        return BindingHolder(binding)
    }

    override fun onBindViewHolder(holder: BindingHolder<ItemOfferBannerBinding>, position: Int) {
        val item = items!![position]
        val binding = holder.binding
        // "fill" crops the image to the banner, any other value fits it in.
        binding.ivBanner.scaleType =
            if (imageViewType == "fill") ImageView.ScaleType.CENTER_CROP else ImageView.ScaleType.FIT_CENTER
        item.image?.src?.let { url ->
            Glide.with(context).asDrawable().load(url)
                .thumbnail(Glide.with(context).load(R.drawable.place_holder))
                .into(binding.ivBanner)
        } ?: Glide.with(context).clear(binding.ivBanner)
        if (item.title.isNullOrEmpty()) {
            binding.tvBannerTitle.beGone()
        } else {
            binding.tvBannerTitle.text = item.title
            binding.tvBannerTitle.beVisible()
        }
        binding.root.setOnClickListener { onBannerClick(item.link) }
    }
}
