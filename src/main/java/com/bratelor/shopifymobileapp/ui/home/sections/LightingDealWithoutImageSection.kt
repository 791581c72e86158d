/*
 * Shows a countdown deal without an image. It follows the same steps as the image variant: inflate
 * and append a binding, apply the optional colours and texts, style the button, start
 * DealCountdown, and attach click listeners. Here the title, the button and the root take the
 * taps.
 */
package com.bratelor.shopifymobileapp.ui.home.sections

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import app.home.handlers.LightingDealWithoutImageClickListener
import com.bratelor.shopifymobileapp.databinding.SectionLightingDealWithoutImageBinding
import com.bratelor.shopifymobileapp.repository.models.responseModel.AppSectionData

/**
 * A "Countdown timer" section: the deal's title and subtitle on its background colour, the
 * time left until endDate (DealCountdown) and a button. Every tap follows the section's link.
 */
class LightingDealWithoutImageSection(
    private val context: AppCompatActivity,
    private val inflater: LayoutInflater,
    private val mainView: LinearLayout
) {

    fun showLightingDeal(sectionData: AppSectionData) {
        val binding = SectionLightingDealWithoutImageBinding.inflate(inflater)
        mainView.addView(binding.root)
        // Color.parseColor throws on a string it can't read. A null colour keeps the layout's
        // default.
        sectionData.bgColor?.let { binding.layoutDeal.setBackgroundColor(Color.parseColor(it)) }
        sectionData.textColor?.let {
            binding.tvDealTitle.setTextColor(Color.parseColor(it))
            binding.tvDealSubTitle.setTextColor(Color.parseColor(it))
        }
        // The first non-null value of each pair is used, so an empty title still takes precedence
        // over a heading.
        binding.tvDealTitle.showTextOrHide(sectionData.title ?: sectionData.heading)
        binding.tvDealSubTitle.showTextOrHide(sectionData.subTitle ?: sectionData.subHeading)
        binding.btnViewAll.applyAppButtonColors()
        binding.btnViewAll.showTextOrHide(sectionData.buttonText)
        // A missing or unreadable endDate hides the countdown but keeps the rest of the section
        // visible.
        DealCountdown.start(binding.tvCountdown, sectionData.endDate)
        binding.tvDealTitle.setOnClickListener(LightingDealWithoutImageClickListener(this, sectionData, 0))
        // This listener is built as (sectionData, this), the same order as onViewAllClick's
        // parameters. The title and root listeners take (this, sectionData, index).
        binding.btnViewAll.setOnClickListener(LightingDealWithoutImageClickListener(sectionData, this))
        binding.root.setOnClickListener(LightingDealWithoutImageClickListener(this, sectionData, 2))
    }

    /**
     * Each handler calls openSectionLink with the same sectionData.link. They differ only in the
     * tapped view and in parameter order.
     */
    companion object {
        /** A tap on the deal's title. */
        @JvmStatic
        fun onTitleClick(section: LightingDealWithoutImageSection, sectionData: AppSectionData, view: View) =
            section.context.openSectionLink(sectionData.link)

        /** A tap on the deal's button. */
        @JvmStatic
        fun onViewAllClick(sectionData: AppSectionData, section: LightingDealWithoutImageSection, view: View) =
            section.context.openSectionLink(sectionData.link)

        /** A tap anywhere else on the section. */
        @JvmStatic
        fun onSectionClick(section: LightingDealWithoutImageSection, sectionData: AppSectionData, view: View) =
            section.context.openSectionLink(sectionData.link)
    }
}
