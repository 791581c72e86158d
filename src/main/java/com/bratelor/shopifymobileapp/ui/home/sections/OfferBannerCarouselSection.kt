package com.bratelor.shopifymobileapp.ui.home.sections

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.commons.views.HorizontalMarginItemDecoration
import com.bratelor.shopifymobileapp.databinding.SectionOfferBannerCarouselBinding
import com.bratelor.shopifymobileapp.repository.models.responseModel.AppSectionData
import com.bratelor.shopifymobileapp.ui.home.adapters.OfferBannerAdapter

/**
 * An "Offer carousel" with the "center" view: the banners as pages, the current one in the middle
 * with its neighbours showing at the sides, as the featured collection carousel does. A section
 * without data shows nothing. A tap follows the banner's link.
 */
class OfferBannerCarouselSection(
    private val context: AppCompatActivity,
    private val inflater: LayoutInflater,
    private val mainView: LinearLayout
) {

    fun showOfferBanner(sectionData: AppSectionData?) {
        if (sectionData == null) return
        val binding = SectionOfferBannerCarouselBinding.inflate(inflater)
        mainView.addView(binding.root)
        binding.tvTitle.showTextOrHide(sectionData.title ?: sectionData.heading)
        val pageOffset = context.resources.getDimension(R.dimen.viewpager_current_item_horizontal_margin) +
                context.resources.getDimension(R.dimen.viewpager_next_item_visible)
        binding.pagerOfferBanners.setPageTransformer { page, position ->
            FeaturedCollectionCarouselSection.transformPage(pageOffset, page, position)
        }
        binding.pagerOfferBanners.addItemDecoration(
            HorizontalMarginItemDecoration(context, R.dimen.viewpager_current_item_horizontal_margin)
        )
        binding.pagerOfferBanners.offscreenPageLimit = 1
        // ViewPager2 requires pages that fill it.
        binding.pagerOfferBanners.adapter = OfferBannerAdapter(
            context, sectionData.items, sectionData.imageViewType,
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        ) { link -> context.openSectionLink(link) }
        // With more than one banner the second starts in the centre, so one shows at each side.
        if ((sectionData.items?.size ?: 0) > 1) binding.pagerOfferBanners.setCurrentItem(1, false)
    }
}
