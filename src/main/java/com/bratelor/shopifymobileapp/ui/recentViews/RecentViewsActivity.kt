/*
 * Observes the recently viewed products stored for the current store and shows them in a
 * two-column grid, swapping in a placeholder while there are none. Card settings come from the
 * first collection-page section, or from default AppSectionData when there is none. The observer
 * refills the same list the adapter holds and then notifies the adapter, so each database change
 * shows up without a new adapter.
 */
package com.bratelor.shopifymobileapp.ui.recentViews

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.commons.extensions.beGone
import com.bratelor.shopifymobileapp.commons.extensions.beVisible
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.databinding.ActivityRecentViewsBinding
import com.bratelor.shopifymobileapp.db.contracts.RecentlyViewedProductsContract
import com.bratelor.shopifymobileapp.db.pojo.RecentlyViewed
import com.bratelor.shopifymobileapp.repository.models.responseModel.AppSectionData
import com.bratelor.shopifymobileapp.ui.commons.BaseActivity
import com.bratelor.shopifymobileapp.ui.dashboard.account.RecentlyViewedProductsAdapter
import com.bratelor.shopifymobileapp.ui.productDetail.ProductDetailActivity
import com.bumptech.glide.Glide
import org.koin.android.ext.android.inject

/**
 * Every product the shopper opened in this store, newest first and each once (the "view all" of
 * the recently viewed products); a tap opens the product. Optional extra "title".
 */
class RecentViewsActivity : BaseActivity() {

    private lateinit var binding: ActivityRecentViewsBinding
    private val recentProductsDatabase: RecentlyViewedProductsContract by inject()
    /**
     * Shared with the adapter: it is cleared and refilled in place, never replaced, so the
     * adapter's reference stays valid.
     */
    private val productsList = ArrayList<RecentlyViewed>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRecentViewsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setToolbar()
        val settings = BaseApplication.collectionPage.firstOrNull()?.data ?: AppSectionData()
        binding.rvRecentViews.layoutManager = GridLayoutManager(this, 2)
        binding.rvRecentViews.adapter = RecentlyViewedProductsAdapter(
            this, productsList, settings, settings.showComparePrice, settings.showVendor
        ) { product ->
            startActivity(Intent(this, ProductDetailActivity::class.java).putExtra("ProductKey", product.productId))
        }
        // The placeholder has no button here, and its message falls back to "No products" when no
        // language text is loaded.
        binding.layoutPlaceHolder.buttonPlaceHolder.beGone()
        binding.layoutPlaceHolder.tvPlaceholderMessage.text =
            BaseApplication.language?.noProductToCategory ?: "No products"
        Glide.with(this).load(R.drawable.ic_box).into(binding.layoutPlaceHolder.ivPlaceholderImage)
        recentProductsDatabase.getRecentlyViewedViewedProducts(BaseApplication.STORE_NAME ?: "").observe(this) { products ->
            productsList.clear()
            // For stored rows [A, B, A'] where A' repeats A's productId, reversing gives [A', B,
            // A], and distinctBy keeps the first of each id, [A', B]. The last stored row of each
            // product therefore comes first. A null list from the query gives an empty grid.
            productsList.addAll(products.orEmpty().reversed().distinctBy { it.productId })
            binding.rvRecentViews.adapter?.notifyDataSetChanged()
            // Checked again on every emission, so the placeholder hides as soon as a product
            // appears and returns if the rows are removed.
            if (productsList.isEmpty()) binding.layoutPlaceHolder.mainLayout.beVisible()
            else binding.layoutPlaceHolder.mainLayout.beGone()
        }
    }

    private fun setToolbar() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        binding.imageViewToolbar.beGone()
        // A "title" extra from the caller replaces the default label.
        binding.textViewToolBarTitle.text = intent.getStringExtra("title") ?: getString(R.string.label_recent_views)
        binding.textViewToolBarTitle.setTextColor(Color.parseColor("#333333"))
        binding.imageLeftMenu.setImageResource(R.drawable.ic_back)
        // The back button goes through the companion's onRecentViewsClick, which only calls
        // onBackPressed.
        binding.imageLeftMenu.setOnClickListener { onRecentViewsClick(this, it) }
    }

    companion object {
        /** The toolbar's back button. */
        @JvmStatic
        @Suppress("UNUSED_PARAMETER")
        fun onRecentViewsClick(activity: RecentViewsActivity, view: View) = activity.onBackPressed()
    }
}
