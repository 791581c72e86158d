package com.bratelor.shopifymobileapp.ui.home.sections

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import app.home.handlers.RecentlyViewedClickListener
import com.bratelor.shopifymobileapp.commons.extensions.beGone
import com.bratelor.shopifymobileapp.commons.extensions.beVisible
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.databinding.SectionRecentlyViewedBinding
import com.bratelor.shopifymobileapp.db.contracts.RecentlyViewedProductsContract
import com.bratelor.shopifymobileapp.db.pojo.RecentlyViewed
import com.bratelor.shopifymobileapp.repository.models.responseModel.AppSectionData
import com.bratelor.shopifymobileapp.ui.dashboard.account.RecentlyViewedProductsAdapter
import com.bratelor.shopifymobileapp.ui.productDetail.ProductDetailActivity
import com.bratelor.shopifymobileapp.ui.recentViews.RecentViewsActivity

/**
 * The products this store's customer opened last, newest first and each once, as the account
 * screen lists them. The section is hidden while there are none. "View all" (the link in the
 * heading and the button below the list) opens RecentViewsActivity.
 */
class RecentlyViewedSection(
    private val context: AppCompatActivity,
    private val inflater: LayoutInflater,
    private val mainView: LinearLayout
) {
    private lateinit var binding: SectionRecentlyViewedBinding
    private val productsList = ArrayList<RecentlyViewed>()
    private var mAdapter: RecentlyViewedProductsAdapter? = null
    private var title: String? = null

    fun showRecentlyViewedProducts(sectionData: AppSectionData, recentProductsDatabase: RecentlyViewedProductsContract) {
        binding = SectionRecentlyViewedBinding.inflate(inflater)
        mainView.addView(binding.root)
        binding.root.beGone()
        title = sectionData.title ?: sectionData.heading
        title?.let { binding.tvTitle.showTextOrHide(it) }
        if (sectionData.isDisplayAll == false) {
            binding.tvViewAll.beGone()
            binding.btnViewAll.beGone()
        } else {
            sectionData.buttonText?.let { binding.btnViewAll.showTextOrHide(it) }
        }
        binding.btnViewAll.applyAppButtonColors()
        binding.tvViewAll.setOnClickListener(RecentlyViewedClickListener(this, sectionData, 0))
        binding.btnViewAll.setOnClickListener(RecentlyViewedClickListener(this, sectionData, 1))

        // Display options come from the first collection section, or defaults when there is none.
        val settings = BaseApplication.collectionPage.firstOrNull()?.data ?: AppSectionData()
        mAdapter = RecentlyViewedProductsAdapter(
            context, productsList, settings, settings.showComparePrice, settings.showVendor
        ) { product ->
            context.startActivity(Intent(context, ProductDetailActivity::class.java).putExtra("ProductKey", product.productId))
        }
        binding.rvRecentlyViewed.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        binding.rvRecentlyViewed.adapter = mAdapter

        recentProductsDatabase.getRecentlyViewedViewedProducts(BaseApplication.STORE_NAME!!).observe(context) { products ->
            productsList.clear()
            // Newest first, one entry per product
            productsList.addAll(products.orEmpty().reversed().distinctBy { it.productId })
            refreshProductsView(this)
        }
    }

    private fun openRecentViews() {
        context.startActivity(Intent(context, RecentViewsActivity::class.java).putExtra("title", title))
    }

    companion object {
        /** The "view all" link in the section's heading. */
        @JvmStatic
        fun onViewAllSecondaryClick(section: RecentlyViewedSection, sectionData: AppSectionData, view: View) =
            section.openRecentViews()

        /** The "view all" button below the list. */
        @JvmStatic
        fun onViewAllButtonClick(section: RecentlyViewedSection, sectionData: AppSectionData, view: View) =
            section.openRecentViews()

        /** Shows the section with the current products, or hides it when there are none. */
        @JvmStatic
        fun refreshProductsView(section: RecentlyViewedSection) {
            if (section.productsList.isEmpty()) {
                section.binding.root.beGone()
            } else {
                section.binding.root.beVisible()
                section.mAdapter?.notifyDataSetChanged()
            }
        }
    }
}
