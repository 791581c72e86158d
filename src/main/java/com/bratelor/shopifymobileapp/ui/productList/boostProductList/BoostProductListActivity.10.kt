package com.bratelor.shopifymobileapp.ui.productList.boostProductList

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.commons.extensions.beGone
import com.bratelor.shopifymobileapp.commons.extensions.beVisible
import com.bratelor.shopifymobileapp.commons.extensions.isVisible
import com.bratelor.shopifymobileapp.commons.utils.Utils
import com.bratelor.shopifymobileapp.databinding.ActivityProductListBinding
import com.bratelor.shopifymobileapp.repository.models.responseModel.AppLanguage
import com.bratelor.shopifymobileapp.repository.models.responseModel.AppSection
import com.bratelor.shopifymobileapp.repository.models.responseModel.AppSectionData
import com.bratelor.shopifymobileapp.repository.models.responseModel.FilterOption
import com.bratelor.shopifymobileapp.repository.models.responseModel.FilterValue
import com.bratelor.shopifymobileapp.repository.models.responseModel.SearchProducts
import com.bratelor.shopifymobileapp.repository.service.AppFeatures
import com.bratelor.shopifymobileapp.ui.cart.ShoppingCartActivity
import com.bratelor.shopifymobileapp.ui.commons.AddToCartController
import com.bratelor.shopifymobileapp.ui.commons.BaseActivity
import com.bratelor.shopifymobileapp.ui.search.SearchActivity
import com.bratelor.shopifymobileapp.ui.search.boostSearch.BoostFilterAdapter
import com.bratelor.shopifymobileapp.ui.search.boostSearch.BoostFilterValueAdapter
import com.bratelor.shopifymobileapp.ui.search.boostSearch.BoostProductListAdapter
import com.bratelor.shopifymobileapp.ui.search.boostSearch.BoostSearchActivity
import config.ConfigColors

class BoostProductListActivity : BaseActivity() {

    private lateinit var productsAdapter: BoostProductListAdapter
    private var productsEdgeList = ArrayList<SearchProducts>()
    private var productsFilters = ArrayList<FilterOption>()
    private var filterValues = ArrayList<FilterValue>()
    private lateinit var binding: ActivityProductListBinding
    private var mLanguage: AppLanguage? = null
    private lateinit var addToCartController: AddToCartController
    private lateinit var filterAdapter: BoostFilterAdapter

    private lateinit var filterValueAdapter: BoostFilterValueAdapter
    private var filterSelected = 0
    private var collectionSetting: ArrayList<AppSection>? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityProductListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initComponents()
        initViews()
        setToolbar()
        setUpLanguage()
        setProductListAdapter()
        getIntentData()
        listenToViewModel()
        listenNotificationEvent()
        launchSearchAPI()
        // This is assigned last in onCreate and is lateinit, so any read before this line throws.
        addToCartController =
            AddToCartController(this, loader, binding.mainLayout, database, preference)
    }

    private fun setDataToAdapter() {
        // The first collection section's data drives the grid settings; with no sections, a
        // default AppSectionData is used instead.
        val settings = if (collectionSetting?.isNotEmpty()!!) {
            collectionSetting?.get(0)?.data!!
        } else AppSectionData()
        productsAdapter = BoostProductListAdapter(
            activity = this,
            productsEdgeList = productsEdgeList,
            productListSetting = settings,
            isWishListEnable = AppFeatures.isWishListEnabled(),
            isShowComparePrice = settings.showComparePrice,
            isShowVendor = settings.showVendor,
            ::onQuickAdd,
            ::onAddToCart,
            ::onProductSelected,
            ::onProductWishListed,
            ::onLoadMore,
        )
        binding.rvProductList.adapter = productsAdapter
        // The product grid uses two columns.
        binding.rvProductList.layoutManager = GridLayoutManager(this, 2)
    }

    private fun setFilterData() {
        // Each rebuild starts again on the first filter option, and the value list shows that
        // option's values.
        filterSelected = 0
        if (productsFilters.isNotEmpty()) {
            filterValues = productsFilters[filterSelected].data
        }
        filterAdapter = BoostFilterAdapter(
            filterList = productsFilters,
            ::onFilterSelect,
        )
        binding.rvCategories.adapter = filterAdapter

        // The displayType match ignores case, so "Range" or "RANGE" also selects the range value
        // layout.
        val filterType =
            if (productsFilters[filterSelected].displayType.equals("range", true)) {
                "range"
            } else {
                ""
            }

        filterValueAdapter = BoostFilterValueAdapter(
            filterList = filterValues,
            filterType = filterType,
            ::onFilterValueSelect,
            ::onFilterValueSlide
        )
        binding.rvOptions.adapter = filterValueAdapter
    }

    /**
     * Hides the product grid and the placeholder button, leaving only the placeholder layout
     * visible.
     */
    private fun setPlaceHolder() {
        binding.rvProductList.beGone()
        binding.layoutPlaceHolder.buttonPlaceHolder.beGone()
        binding.layoutPlaceHolder.mainLayout.beVisible()
    }

    private fun setProductListAdapter() {
        setDataToAdapter()
    }

    @SuppressLint("SetTextI18n")
    private fun setToolbar() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        // The system up arrow is turned off because imageLeftMenu acts as the back button.
        supportActionBar?.setDisplayHomeAsUpEnabled(false)
        supportActionBar?.let { ConfigColors.setDefaultBackColor(Color.WHITE, it) }
        window.addFlags(Int.MIN_VALUE)
        binding.textViewToolBarTitle.beVisible()
        binding.imageLeftMenu.beVisible()
        binding.imageViewToolbar.beGone()
        binding.textViewToolBarTitle.text = ""
        binding.textViewToolBarTitle.setTextColor(Color.parseColor("#333333"))
        binding.imageLeftMenu.setImageResource(com.bratelor.shopifymobileapp.R.drawable.ic_back)
        binding.imageLeftMenu.setOnClickListener { onToolbarNavigationClick(this, it) }
    }

    private fun setUpLanguage() {
        // Each label keeps its layout text when mLanguage or that field is null.
        mLanguage?.sortButton?.let { binding.tvSort.text = it }
        mLanguage?.filterButton?.let { binding.tvFilter.text = it }
        mLanguage?.filterScreenHeading?.let { binding.tvSheetTitle.text = it }
    }

    override fun onBackPressed() {
        // While the filter panel is open, back only closes it and restores the toolbar with its
        // elevation; it never leaves the screen in that state.
        if (binding.filterView.isVisible()) {
            binding.filterView.beGone()
            binding.filterView.elevation = 0F
            binding.toolbar.beVisible()
            binding.toolbar.elevation = 8F
        } else {
            super.onBackPressed()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.cart -> {
                val intent = Intent(this, ShoppingCartActivity::class.java)
                Utils.startNewActivity(this, intent)
            }

            R.id.search -> {
                val intent = Intent(
                    this,
                    if (AppFeatures.isBoostEnabled()) BoostSearchActivity::class.java else SearchActivity::class.java
                )
                Utils.startNewActivity(this, intent)
            }
        }
        // The super result is returned even after handling cart or search, so these items are not
        // reported as consumed here.
        return super.onOptionsItemSelected(item)
    }

    companion object {
        /**
         * Toolbar back icon goes through onBackPressed, so an open filter panel is closed before
         * the screen is left.
         */
        private fun onToolbarNavigationClick(activity: BoostProductListActivity, view: View) {
            activity.onBackPressed()
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to the foreground, so wishlist state is refreshed after changes
        // made on other screens.
        getProductStatusForWishLists()
    }
}
