package com.bratelor.shopifymobileapp.ui.home.sections

import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.bratelor.shopifymobileapp.databinding.SectionSocialMediaBinding
import com.bratelor.shopifymobileapp.repository.models.responseModel.AppSectionData
import com.bratelor.shopifymobileapp.ui.home.adapters.TrustBadgeAdapter

/**
 * The store's social networks: the section's items (icon, name, link) in a row. A tap follows the
 * network's link. A section without items is not shown.
 */
class SocialMediaSection(
    private val context: AppCompatActivity,
    private val inflater: LayoutInflater,
    private val mainView: LinearLayout
) {

    fun showSocialMedia(sectionData: AppSectionData) {
        if (sectionData.items.isNullOrEmpty()) return
        val binding = SectionSocialMediaBinding.inflate(inflater)
        mainView.addView(binding.root)
        binding.tvTitle.showTextOrHide(sectionData.heading ?: sectionData.title)
        binding.rvSocialMedia.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        binding.rvSocialMedia.adapter = TrustBadgeAdapter(context, sectionData.items) { link ->
            context.openSectionLink(link)
        }
    }
}
