/*
 * Pager adapter that shows one page per image edge. For each page it inflates a layout, loads the
 * image's original URL with Glide over a placeholder thumbnail, and forwards taps to a callback.
 * instantiateItem adds each page to the container and destroyItem removes it. isViewFromObject
 * matches pages by identity because the inflated view is also the page key.
 */
package com.bratelor.shopifymobileapp.ui.home.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.viewpager.widget.PagerAdapter
import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.repository.models.responseModel.ShopifyImageEdge
import com.bumptech.glide.Glide

internal class ProductImageSliderAdapter(
    private val context: Context,
    private val mList: ArrayList<ShopifyImageEdge>?,
    private var imageType: String?,
    private val onImageClicked: () -> Unit = {}
) : PagerAdapter() {
    // The page count is taken once, from the list as it is at construction. A null or empty list
    // gives 0 pages.
    private var size = 0
    private var mLayoutInflater: LayoutInflater =
        context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    init {
        if (mList != null && mList.isNotEmpty())
            size = mList.size
    }

    override fun getCount(): Int {
        return size
    }

    // The cast requires the page layout's root to be a LinearLayout. Any other object throws
    // ClassCastException.
    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view === `object` as LinearLayout
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val itemView = mLayoutInflater.inflate(
            R.layout.item_featured_product_image,
            container,
            false
        )
        val imageView = itemView.findViewById<View>(R.id.imageView) as ImageView
        // Only the "fill" type switches to CENTER_CROP and shows the placeholder immediately.
        // Other values, including null, keep the layout's own scale type.
        if (imageType == "fill") {
            imageView.scaleType = ImageView.ScaleType.CENTER_CROP
            imageView.setImageResource(R.drawable.place_holder)
        }
        // If the node or URL is missing, no Glide request is made and the view keeps its inflated
        // or placeholder image.
        mList?.get(position)?.node?.originalSrc?.let { url ->
            Glide.with(context).asDrawable().load(url)
                .thumbnail(Glide.with(context).load(R.drawable.place_holder))
                .into(imageView)
        }
        // The callback takes no argument, so every page reports the same tap.
        itemView.setOnClickListener {
            onImageClicked()
        }
        container.addView(itemView)
        return itemView
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as LinearLayout)
    }
}
