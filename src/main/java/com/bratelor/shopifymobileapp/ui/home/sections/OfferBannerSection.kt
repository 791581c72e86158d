package com.bratelor.shopifymobileapp.ui.home.sections

import android.graphics.Color
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.commons.extensions.beGone
import com.bratelor.shopifymobileapp.commons.extensions.beVisible
import com.bratelor.shopifymobileapp.databinding.SectionOfferBannerBinding
import com.bratelor.shopifymobileapp.repository.models.responseModel.AppSectionData
import com.bumptech.glide.Glide

/**
 * An "Image banner": one image, with the title, subtitle and button over it when the section has
 * them. A tap on the banner or its button follows the section's link.
 */
class OfferBannerSection(
    private val context: AppCompatActivity,
    private val inflater: LayoutInflater,
    private val mainView: LinearLayout
) {

    fun showOfferBanner(sectionData: AppSectionData) {
        val binding = SectionOfferBannerBinding.inflate(inflater)
        mainView.addView(binding.root)
        // "fill" crops the image to the banner, any other value fits it in.
        binding.ivBanner.scaleType =
            if (sectionData.imageViewType == "fill") ImageView.ScaleType.CENTER_CROP else ImageView.ScaleType.FIT_CENTER
        sectionData.img?.src?.let { url ->
            Glide.with(context).asDrawable().load(url)
                .thumbnail(Glide.with(context).load(R.drawable.place_holder))
                .into(binding.ivBanner)
        }
        val title = sectionData.title ?: sectionData.heading
        val subTitle = sectionData.subTitle ?: sectionData.subHeading
        binding.tvTitle.showTextOrHide(title)
        binding.tvSubTitle.showTextOrHide(subTitle)
        sectionData.textColor?.let {
            binding.tvTitle.setTextColor(Color.parseColor(it))
            binding.tvSubTitle.setTextColor(Color.parseColor(it))
        }
        binding.btnBanner.applyAppButtonColors()
        binding.btnBanner.showTextOrHide(sectionData.buttonText)
        // The overlay darkens the image only under text: overlayOpacity is a percentage ("40" gives
        // 0.4).
        if (!title.isNullOrEmpty() || !subTitle.isNullOrEmpty()) {
            binding.viewOverlay.beVisible()
            sectionData.overlayColor?.let { binding.viewOverlay.setBackgroundColor(Color.parseColor(it)) }
            sectionData.overlayOpacity?.toFloatOrNull()?.let { binding.viewOverlay.alpha = it / 100f }
        } else {
            binding.viewOverlay.beGone()
        }
        binding.root.setOnClickListener { context.openSectionLink(sectionData.link) }
        binding.btnBanner.setOnClickListener { context.openSectionLink(sectionData.link) }
    }
}
