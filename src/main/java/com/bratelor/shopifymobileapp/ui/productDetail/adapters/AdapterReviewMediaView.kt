package com.bratelor.shopifymobileapp.ui.productDetail.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.commons.extensions.viewVisibility
import com.bratelor.shopifymobileapp.commons.utils.BindingHolder
import com.bratelor.shopifymobileapp.commons.views.mediaPicker.models.GalleryData
import com.bratelor.shopifymobileapp.databinding.ItemReviewMediaBinding
import com.bumptech.glide.Glide
import java.io.File

/**
 * The photos and videos picked for a review that is being written, each with a remove button;
 * onRemove gets the index of the one to take out (the screen removes it and calls setData again).
 */
class AdapterReviewMediaView(
    private val onRemove: (Int) -> Unit
) : RecyclerView.Adapter<BindingHolder<ItemReviewMediaBinding>>() {

    private val medias = ArrayList<GalleryData>()

    fun setData(list: ArrayList<GalleryData>) {
        medias.clear()
        medias.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = medias.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        BindingHolder(ItemReviewMediaBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: BindingHolder<ItemReviewMediaBinding>, position: Int) {
        val media = medias[position]
        Glide.with(holder.binding.root.context).load(File(media.photoUri))
            .placeholder(R.drawable.media_gray_bg).into(holder.binding.ivMedia)
        holder.binding.tvVideo.viewVisibility(media.isVideo)
        holder.binding.tvRemove.setOnClickListener { onRemove(holder.bindingAdapterPosition) }
    }
}
