/*
 * Keeps the image slider's dot indicators in step with the selected ViewPager page. On each
 * selection, every dot is first drawn inactive and then exactly one is drawn active.
 */
package com.bratelor.shopifymobileapp.ui.home.sections

import android.widget.ImageView
import androidx.viewpager.widget.ViewPager

class ImagesSliderPageListener(
    private val dotsCounts: Int,
    private val sliderImages: Array<ImageView?>,
    private val section: FeaturedProductSection
) : ViewPager.OnPageChangeListener {
    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) {
    }

    override fun onPageSelected(position: Int) {
        // Page 0 maps to the last dot, every other page to the dot before it
        val activeDotPosition = if (dotsCounts < position) {
            0
        } else {
            position - 1
        }

        // With one dot or none, nothing is redrawn. Every slot below dotsCounts must hold a
        // non-null view, or the !! throws.
        if (dotsCounts > 1) {
            for (i in 0 until dotsCounts) {
                sliderImages[i]!!.setImageDrawable(section.sliderNonActiveDot)
            }
            when (activeDotPosition) {
                -1 -> {
                    sliderImages[dotsCounts - 1]!!.setImageDrawable(section.sliderActiveDot)
                }

                else -> {
                    sliderImages[activeDotPosition]!!.setImageDrawable(section.sliderActiveDot)
                }
            }
        }
    }

    override fun onPageScrollStateChanged(state: Int) {
    }
}
