/*
 * Shows the cart items of an order as image tiles with a title and a quantity, in one of two
 * layouts chosen by the section settings. onCreateViewHolder picks a square or a portrait binding
 * from settings.productImageType. onBindViewHolder dispatches on the holder type to its bind
 * method. Both holders read the adapter's mList, settings and context and fill their views the
 * same way, loading images through Glide.
 */
package com.bratelor.shopifymobileapp.ui.checkout.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bratelor.shopifymobileapp.R;
import com.bratelor.shopifymobileapp.databinding.ItemPortraitImageBinding;
import com.bratelor.shopifymobileapp.databinding.ItemSquareImageBinding;
import com.bratelor.shopifymobileapp.db.pojo.CartModel;
import com.bratelor.shopifymobileapp.repository.models.responseModel.AppSectionData;

import java.util.ArrayList;

class OrderImagesAdapter(
    private val context: Context, private val mList: ArrayList<CartModel>,
    private var settings: AppSectionData
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // viewType is ignored, so the layout is chosen per adapter rather than per item, and any
        // value other than exactly "square" gives the portrait layout.
        return if (settings.productImageType == "square") {
            val view: ItemSquareImageBinding =
                DataBindingUtil.inflate(inflater, R.layout.item_square_image, parent, false)
            SquareImageHolder(view)
        } else {
            val view: ItemPortraitImageBinding =
                DataBindingUtil.inflate(inflater, R.layout.item_portrait_image, parent, false)
            PortraitImageHolder(view)
        }
    }


    override fun getItemCount(): Int {
        return mList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Keeps this holder out of the recycled pool, so its view is not reused to show another
        // position.
        holder.setIsRecyclable(false)
        when (holder) {
            is SquareImageHolder -> {
                holder.bind(position)
            }
            is PortraitImageHolder -> {
                holder.bind(position)
            }
        }
    }

    /**
     * Inner class so it can read mList, settings and context from the adapter.
     */
    inner class SquareImageHolder(private val binding: ItemSquareImageBinding) :
        RecyclerView.ViewHolder(binding.root) {
        @SuppressLint("SetTextI18n")
        fun bind(position: Int) {
            //view holder settings
            if (settings.imageViewType == "fill") {
                // Only "fill" crops to the view bounds and shows the placeholder first; other
                // values keep the scale type set in the layout.
                binding.ivProductImage.scaleType = ImageView.ScaleType.CENTER_CROP
                binding.ivProductImage.setImageResource(R.drawable.place_holder)
            }

            mList[position]?.productTitle?.let { title ->
                binding.tvProductTitle.text = title
            }

            // A free gift shows an empty quantity; otherwise the number is shown as text, for
            // example quantity 3 shows "3".
            mList[position]?.productQuantity?.let { quantity ->
                binding.tvProductQuantity.text =
                    if (mList[position]?.isFreeGift!!) "" else "" + quantity
            }

            // The placeholder drawable is loaded as a thumbnail and shown until the full image
            // arrives; with no URL the view keeps its current image.
            mList[position]?.productImage?.let { imageUrl ->
                Glide.with(context).load(imageUrl)
                    .thumbnail(Glide.with(context).load(R.drawable.place_holder))
                    .into(binding.ivProductImage)
            }
        }

    }

    /**
     * Binds exactly as SquareImageHolder does and differs only in the layout inflated for it.
     */
    inner class PortraitImageHolder(private val binding: ItemPortraitImageBinding) :
        RecyclerView.ViewHolder(binding.root) {
        @SuppressLint("SetTextI18n")
        fun bind(position: Int) {
            //view holder settings
            if (settings.imageViewType == "fill") {
                binding.ivProductImage.scaleType = ImageView.ScaleType.CENTER_CROP
                binding.ivProductImage.setImageResource(R.drawable.place_holder)
            }

            mList[position]?.productTitle?.let { title ->
                binding.tvProductTitle.text = title
            }

            mList[position]?.productQuantity?.let { quantity ->
                binding.tvProductQuantity.text =
                    if (mList[position]?.isFreeGift!!) "" else "" + quantity
            }

            mList[position]?.productImage?.let { imageUrl ->
                Glide.with(context).load(imageUrl)
                    .thumbnail(Glide.with(context).load(R.drawable.place_holder))
                    .into(binding.ivProductImage)
            }
        }

    }
}
