package com.bratelor.shopifymobileapp.ui.home.adapters

import android.content.Context
import android.graphics.Color
import android.graphics.Outline
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import androidx.recyclerview.widget.RecyclerView
import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.commons.extensions.beVisible
import com.bratelor.shopifymobileapp.commons.extensions.getDp
import com.bratelor.shopifymobileapp.commons.utils.BindingHolder
import com.bratelor.shopifymobileapp.databinding.ItemDashboardCollectionBinding
import com.bratelor.shopifymobileapp.repository.models.responseModel.AppSectionDataItem
import com.bumptech.glide.Glide

/**
 * The collections of a "Collection list" section. shape: "circle" crops the image round, "square"
 * leaves its corners, any other value rounds them. size: "small", "medium" (default) or "large".
 * textPosition: "top"/"above" or "bottom"/"below" puts the title above or below the image; any other
 * value puts it on the image, over the overlay (overlayColor at overlayOpacity percent).
 */
class DashboardCollectionAdapter(
    private val context: Context,
    private val items: ArrayList<AppSectionDataItem>?,
    private val shape: String,
    private val textPosition: String,
    private val size: String,
    private val overlayColor: String?,
    private val overlayOpacity: String?,
    private val onCollectionClick: (AppSectionDataItem) -> Unit
) : RecyclerView.Adapter<BindingHolder<ItemDashboardCollectionBinding>>() {

    override fun getItemCount(): Int = items?.size ?: 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingHolder<ItemDashboardCollectionBinding> {
        val binding = ItemDashboardCollectionBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        val side = when (size) {
            "small" -> 64.getDp()
            "large" -> 128.getDp()
            else -> 96.getDp()
        }
        binding.frameCollectionImage.layoutParams.width = side
        binding.frameCollectionImage.layoutParams.height = side
        if (shape != "square") {
            binding.frameCollectionImage.outlineProvider = object : ViewOutlineProvider() {
                override fun getOutline(view: View, outline: Outline) {
                    if (shape == "circle") outline.setOval(0, 0, view.width, view.height)
                    else outline.setRoundRect(0, 0, view.width, view.height, 8.getDp().toFloat())
                }
            }
            binding.frameCollectionImage.clipToOutline = true
        }
        return BindingHolder(binding)
    }

    override fun onBindViewHolder(holder: BindingHolder<ItemDashboardCollectionBinding>, position: Int) {
        val item = items!![position]
        val binding = holder.binding
        item.image?.src?.let { url ->
            Glide.with(context).asDrawable().load(url)
                .thumbnail(Glide.with(context).load(R.drawable.place_holder))
                .into(binding.ivCollectionImage)
        } ?: Glide.with(context).clear(binding.ivCollectionImage)
        val title = when (textPosition) {
            "top", "above" -> binding.tvCollectionNameTop
            "bottom", "below" -> binding.tvCollectionNameBottom
            else -> {
                binding.viewOverlay.beVisible()
                // The opacity is a percentage: "40" gives alpha 0.4. A colour or opacity that
                // doesn't parse keeps the layout's overlay.
                runCatching { binding.viewOverlay.setBackgroundColor(Color.parseColor(overlayColor)) }
                overlayOpacity?.toFloatOrNull()?.let { binding.viewOverlay.alpha = it / 100f }
                binding.tvCollectionNameInside
            }
        }
        title.text = item.title
        title.beVisible()
        binding.root.setOnClickListener { onCollectionClick(item) }
    }
}
