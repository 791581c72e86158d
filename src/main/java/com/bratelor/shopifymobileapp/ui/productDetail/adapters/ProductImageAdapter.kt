package com.bratelor.shopifymobileapp.ui.productDetail.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.RecyclerView
import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.commons.utils.BindingHolder
import com.bratelor.shopifymobileapp.databinding.ItemProductImageBinding
import com.bratelor.shopifymobileapp.repository.models.responseModel.ShopifyMediaEdge
import com.bumptech.glide.Glide

/**
 * The thumbnail strip under the product's media pager: one square thumbnail of [imageHeight] px per
 * media item (a video shows its preview image), the selected one framed with [selectedImageDrawable];
 * a tap gives clickListener the thumbnail's position.
 */
class ProductImageAdapter(
    private val context: Context,
    private var selectedPosition: Int,
    private val items: ArrayList<ShopifyMediaEdge>,
    private val clickListener: (Int) -> Unit,
    private val imageHeight: Int,
    @DrawableRes private val selectedImageDrawable: Int
) : RecyclerView.Adapter<BindingHolder<ItemProductImageBinding>>() {

    /** Frames the thumbnail at [position]; a position outside the list frames none. */
    fun setSelected(position: Int) {
        selectedPosition = position
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        BindingHolder(ItemProductImageBinding.inflate(LayoutInflater.from(context), parent, false))

    override fun onBindViewHolder(holder: BindingHolder<ItemProductImageBinding>, position: Int) {
        val image = holder.binding.ivProductImage
        image.layoutParams = image.layoutParams.apply {
            width = imageHeight
            height = imageHeight
        }
        Glide.with(context).load(items[position].node?.image?.originalSrc)
            .placeholder(R.drawable.place_holder).into(image)
        holder.binding.root.setBackgroundResource(if (position == selectedPosition) selectedImageDrawable else 0)
        holder.binding.root.setOnClickListener { clickListener(position) }
    }
}
