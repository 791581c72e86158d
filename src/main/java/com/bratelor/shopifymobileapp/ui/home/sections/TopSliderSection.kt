package com.bratelor.shopifymobileapp.ui.home.sections

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.databinding.SectionTopSliderBinding
import com.bratelor.shopifymobileapp.repository.models.responseModel.AppSectionData
import com.bratelor.shopifymobileapp.ui.home.adapters.TopSliderAdapter

/**
 * The "Slideshow": the section's images as pages, a dot for each page (unless pager is false) and,
 * when isAutoPlay is set, a move to the next page every delay seconds (4 when it is missing or 0).
 * A tap follows the image's link.
 */
class TopSliderSection(
    private val context: AppCompatActivity,
    private val inflater: LayoutInflater,
    private val mainView: LinearLayout
) {

    fun showTopSlider(sectionData: AppSectionData) {
        val items = sectionData.items
        if (items.isNullOrEmpty()) return
        val binding = SectionTopSliderBinding.inflate(inflater)
        mainView.addView(binding.root)
        val pager = binding.pagerTopSlider
        pager.adapter = TopSliderAdapter(context, sectionData.imageViewType ?: "", items) { link ->
            context.openSectionLink(link)
        }
        if (sectionData.pager != false && items.size > 1) {
            val active = dot(sectionData.activePagerColor, "#000000")
            val inactive = dot(sectionData.pagerColor, "#BDBDBD")
            val dots = items.map {
                ImageView(context).also { dotView ->
                    dotView.setImageDrawable(inactive)
                    val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    params.setMargins(8, 0, 8, 0)
                    binding.linearDot.addView(dotView, params)
                }
            }
            dots[0].setImageDrawable(active)
            pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
                override fun onPageSelected(position: Int) {
                    dots.forEachIndexed { index, dotView -> dotView.setImageDrawable(if (index == position) active else inactive) }
                }
            })
        }
        if (sectionData.isAutoPlay == true && items.size > 1) {
            val delayMs = (sectionData.delay?.takeIf { it > 0 } ?: DEFAULT_DELAY_S) * 1000L
            val next = object : Runnable {
                override fun run() {
                    // The loop ends once the section has left the screen.
                    if (!pager.isAttachedToWindow) return
                    pager.currentItem = (pager.currentItem + 1) % items.size
                    pager.postDelayed(this, delayMs)
                }
            }
            pager.postDelayed(next, delayMs)
        }
    }

    /** A page dot in [color] ("#RRGGBB"), or in [default] when the colour is missing. */
    private fun dot(color: String?, default: String): Drawable {
        val drawable = ContextCompat.getDrawable(context, R.drawable.dot_active)!!.mutate()
        drawable.setTint(Color.parseColor(if (color.isNullOrEmpty()) default else color))
        return drawable
    }

    private companion object {
        const val DEFAULT_DELAY_S = 4
    }
}
