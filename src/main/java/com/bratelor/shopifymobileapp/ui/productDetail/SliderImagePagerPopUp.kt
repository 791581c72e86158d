/*
 * Shows a list of image URLs in a full-screen dialog as swipeable pages, starting on the given
 * index. The pager's adapter builds one ImageView for each page as it is needed and removes it
 * when the page leaves. Glide loads each image into its view with a placeholder. The close label
 * dismisses the dialog.
 */
package com.bratelor.shopifymobileapp.ui.productDetail

import android.app.Activity
import android.app.Dialog
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.databinding.DialogSliderImagePagerBinding
import com.bumptech.glide.Glide

/**
 * The product's images full screen, one a page, opened on a given image; the close button or Back
 * closes it.
 */
class SliderImagePagerPopUp(private val activity: Activity) {

    fun showPopUp(images: ArrayList<String>, position: Int) {
        val binding = DialogSliderImagePagerBinding.inflate(activity.layoutInflater)
        val dialog = Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
        // instantiateItem returns the ImageView itself as the page key, so isViewFromObject only
        // has to compare identity and destroyItem can remove that same view.
        binding.imagesPager.adapter = object : PagerAdapter() {
            override fun getCount() = images.size

            override fun isViewFromObject(view: View, item: Any) = view === item

            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                val image = ImageView(activity)
                image.scaleType = ImageView.ScaleType.FIT_CENTER
                Glide.with(activity).load(images[position]).placeholder(R.drawable.place_holder).into(image)
                container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                return image
            }

            override fun destroyItem(container: ViewGroup, position: Int, item: Any) = container.removeView(item as View)
        }
        // The adapter has to be set first, because ViewPager clamps the requested item to the
        // adapter's range. For example, 7 with five images opens on index 4.
        binding.imagesPager.currentItem = position
        binding.tvClose.setOnClickListener { dialog.dismiss() }
        dialog.setContentView(binding.root)
        dialog.show()
    }
}
