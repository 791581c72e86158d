/*
 * Shows a countdown deal with an image. Each call inflates a new binding, appends it to mainView,
 * applies the optional colours, texts and button style, and starts the countdown. It then gives
 * the image, the button and the root each a LightingDealWithImageClickListener built with this
 * section, the section data and a different index. Each of the three companion handlers calls
 * openSectionLink with sectionData.link.
 */
package com.bratelor.shopifymobileapp.ui.home.sections

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import app.home.handlers.LightingDealWithImageClickListener
import com.bratelor.shopifymobileapp.R
import com.bumptech.glide.Glide
import com.bratelor.shopifymobileapp.databinding.SectionLightingDealWithImageBinding
import com.bratelor.shopifymobileapp.repository.models.responseModel.AppSectionData

/**
 * A "Countdown timer" section: the deal's image, title and subtitle, the time left until
 * endDate (DealCountdown) and a button. Every tap follows the section's link.
 */
class LightingDealWithImageSection(
    private val context: AppCompatActivity,
    private val inflater: LayoutInflater,
    private val mainView: LinearLayout
) {

    fun showLightingDeal(sectionData: AppSectionData) {
        val binding = SectionLightingDealWithImageBinding.inflate(inflater)
        mainView.addView(binding.root)
        // Both colours are optional, and a null one leaves the layout's default. A non-null value
        // must be a string Color.parseColor accepts, such as "#RRGGBB", or parseColor throws.
        sectionData.bgColor?.let { binding.layoutDeal.setBackgroundColor(Color.parseColor(it)) }
        sectionData.textColor?.let {
            binding.tvDealTitle.setTextColor(Color.parseColor(it))
            // The single textColor is applied to title and subtitle only. The button gets its
            // colours from applyAppButtonColors.
            binding.tvDealSubTitle.setTextColor(Color.parseColor(it))
        }
        // With no image URL, nothing is requested and ivDeal shows whatever the layout gives it.
        sectionData.img?.src?.let { url ->
            Glide.with(context).asDrawable().load(url)
                .thumbnail(Glide.with(context).load(R.drawable.place_holder))
                .into(binding.ivDeal)
        }
        // The first non-null value of each pair is used. A title of "" therefore wins over a
        // non-empty heading.
        binding.tvDealTitle.showTextOrHide(sectionData.title ?: sectionData.heading)
        binding.tvDealSubTitle.showTextOrHide(sectionData.subTitle ?: sectionData.subHeading)
        binding.btnViewAll.applyAppButtonColors()
        binding.btnViewAll.showTextOrHide(sectionData.buttonText)
        // DealCountdown hides tvCountdown when endDate is null or unreadable, for example "soon".
        // It shows the ended text when the time has already passed.
        DealCountdown.start(binding.tvCountdown, sectionData.endDate)
        binding.ivDeal.setOnClickListener(LightingDealWithImageClickListener(this, sectionData, 0))
        binding.btnViewAll.setOnClickListener(LightingDealWithImageClickListener(this, sectionData, 1))
        // The root listener only receives taps outside the image and the button, because those
        // child views consume their own clicks.
        binding.root.setOnClickListener(LightingDealWithImageClickListener(this, sectionData, 2))
    }

    companion object {
        /** A tap on the deal's image. */
        @JvmStatic
        fun onImageClick(section: LightingDealWithImageSection, sectionData: AppSectionData, view: View) =
            section.context.openSectionLink(sectionData.link)

        /** A tap on the deal's button. */
        @JvmStatic
        fun onViewAllClick(section: LightingDealWithImageSection, sectionData: AppSectionData, view: View) =
            section.context.openSectionLink(sectionData.link)

        /** A tap anywhere else on the section. */
        @JvmStatic
        fun onSectionClick(section: LightingDealWithImageSection, sectionData: AppSectionData, view: View) =
            section.context.openSectionLink(sectionData.link)
    }
}
