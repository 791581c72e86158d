package com.bratelor.shopifymobileapp.ui.home.sections

import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.bratelor.shopifymobileapp.commons.extensions.getDp
import com.bratelor.shopifymobileapp.databinding.SectionOfferBannerSliderBinding
import com.bratelor.shopifymobileapp.repository.models.responseModel.AppSectionData
import com.bratelor.shopifymobileapp.ui.home.adapters.OfferBannerAdapter

/**
 * An "Offer carousel" shown as a slider: the banners in a horizontal list, each four fifths of the
 * screen wide so that the next one shows. A tap follows the banner's link.
 */
class OfferBannerSliderSection(
    private val context: AppCompatActivity,
    private val inflater: LayoutInflater,
    private val mainView: LinearLayout
) {

    fun showOfferBanner(sectionData: AppSectionData) {
        val binding = SectionOfferBannerSliderBinding.inflate(inflater)
        mainView.addView(binding.root)
        binding.tvTitle.showTextOrHide(sectionData.title ?: sectionData.heading)
        val width = context.resources.displayMetrics.widthPixels * 4 / 5
        binding.rvOfferBanners.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        binding.rvOfferBanners.adapter =
            OfferBannerAdapter(context, sectionData.items, sectionData.imageViewType, width, BANNER_HEIGHT_DP.getDp()) { link ->
                context.openSectionLink(link)
            }
    }

    private companion object {
        const val BANNER_HEIGHT_DP = 160
    }
}
