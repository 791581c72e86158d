/*
 * Pager adapter for a top slider in which each section data item becomes one page showing its
 * image. Tapping a page passes that item's link to the caller. Pages are inflated and added in
 * instantiateItem, matched by identity, and removed in destroyItem.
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
import com.bratelor.shopifymobileapp.repository.models.responseModel.AppSectionDataItem
import com.bratelor.shopifymobileapp.repository.models.responseModel.AppSectionSliderLink
import com.bumptech.glide.Glide

internal class TopSliderAdapter(
    private val context: Context,
    private val imageType: String,
    private val mList: ArrayList<AppSectionDataItem>,
    private val onItemClick: (AppSectionSliderLink) -> Unit
) : PagerAdapter() {
    private var mLayoutInflater: LayoutInflater =
        context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    /**
     * The count is read from the list on each call, so the pager only sees list changes after
     * notifyDataSetChanged.
     */
    override fun getCount(): Int {
        return mList.size
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view === `object` as LinearLayout
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val itemView = mLayoutInflater.inflate(
            R.layout.item_top_slider,
            container,
            false
        )
        val imageView = itemView.findViewById<View>(R.id.imageView) as ImageView

        // As with "fill" elsewhere, this crops to the center and shows the placeholder before the
        // real image arrives. Any other value leaves the layout's scale type.
        if (imageType == "fill") {
            imageView.scaleType = ImageView.ScaleType.CENTER_CROP
            imageView.setImageResource(R.drawable.place_holder)
        }
        // Items with no image or no src get no Glide request.
        mList[position].image?.src?.let { url ->
            Glide.with(context).asDrawable().load(url)
                .thumbnail(Glide.with(context).load(R.drawable.place_holder))
                .into(imageView)
        }
        // The link is looked up by position when the tap happens, not when the page is inflated.
        itemView.setOnClickListener {
            onItemClick.invoke(mList[position].link)
        }
        container.addView(itemView)
        return itemView
    }

    /**
     * The object is the view returned by instantiateItem, whose layout root must be a LinearLayout
     * for this cast.
     */
    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as LinearLayout)
    }
}
