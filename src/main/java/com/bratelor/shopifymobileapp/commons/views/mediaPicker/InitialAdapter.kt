/*
 * Binds each GalleryData to a cell of the picker's strip: Glide loads its file path over a gray
 * placeholder, videos show an m:ss duration, and the mark follows isSelected. The cell, its mark
 * and a long press are wired to the ClickCall with the cell's position. The holder's static
 * helpers forward such events to the matching ClickCall methods.
 */
package com.bratelor.shopifymobileapp.commons.views.mediaPicker

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.handlers.MediaClickListener
import app.handlers.MediaLongClickListener
import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.commons.views.mediaPicker.callBacks.ClickCall
import com.bratelor.shopifymobileapp.commons.views.mediaPicker.models.GalleryData
import com.bratelor.shopifymobileapp.databinding.ItemMediaInitialBinding
import com.bumptech.glide.Glide
import java.io.File

/** The strip of the newest media along the bottom of the picker's camera screen. */
class InitialAdapter(private val clickCall: ClickCall) : RecyclerView.Adapter<InitialAdapter.MediaViewHolder>() {

    private var items: List<GalleryData> = emptyList()

    /**
     * Keeps the very list CameraView shares with the grid, so flags set there show here once an
     * item is rebound; every row is redrawn.
     */
    fun setData(items: List<GalleryData>) {
        this.items = items
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        MediaViewHolder(ItemMediaInitialBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: MediaViewHolder, position: Int) {
        val item = items[position]
        val binding = holder.binding
        Glide.with(binding.ivMedia).load(File(item.photoUri)).centerCrop().placeholder(R.drawable.media_gray_bg).into(binding.ivMedia)
        binding.tvDuration.visibility = if (item.isVideo) View.VISIBLE else View.GONE
        // Milliseconds become whole seconds, then m:ss: 125000 ms is 125 s, shown as 2:05.
        binding.tvDuration.text = (item.duration / 1000).let { "%d:%02d".format(it / 60, it % 60) }
        binding.ivSelection.setImageResource(
            if (item.isSelected) R.drawable.ic_radio_button_checked else R.drawable.ic_radio_button_unchecked
        )
        // Set anew on every bind, so a recycled cell reports the position it now shows.
        binding.root.setOnClickListener(MediaClickListener(clickCall, position, 0))
        binding.ivSelection.setOnClickListener(MediaClickListener(clickCall, position, 1))
        binding.root.setOnLongClickListener(MediaLongClickListener(clickCall, position, 0))
    }

    class MediaViewHolder(val binding: ItemMediaInitialBinding) : RecyclerView.ViewHolder(binding.root) {
        companion object {
            @JvmStatic
            fun onMediaClick(clickCall: ClickCall, position: Int, view: View) = clickCall.onMediaClick(view, position)

            @JvmStatic
            fun onSelectionClick(clickCall: ClickCall, position: Int, view: View) = clickCall.onSelectionClick(view, position)

            @JvmStatic
            fun onMediaLongClick(clickCall: ClickCall, position: Int, view: View): Boolean {
                clickCall.onMediaLongClick(view, position)
                return true
            }
        }
    }
}
