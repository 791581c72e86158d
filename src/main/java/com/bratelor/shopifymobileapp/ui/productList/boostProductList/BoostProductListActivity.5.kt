package com.bratelor.shopifymobileapp.ui.productList.boostProductList

import android.annotation.SuppressLint
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.commons.extensions.beGone
import com.bratelor.shopifymobileapp.commons.extensions.beVisible
import com.bratelor.shopifymobileapp.commons.extensions.decode
import com.bratelor.shopifymobileapp.commons.extensions.showToast
import com.bratelor.shopifymobileapp.commons.rxBus.Event
import com.bratelor.shopifymobileapp.commons.utils.Utils
import com.bratelor.shopifymobileapp.databinding.ActivityProductListBinding
import com.bratelor.shopifymobileapp.repository.models.responseModel.AppLanguage
import com.bratelor.shopifymobileapp.repository.models.responseModel.FilterOption
import com.bratelor.shopifymobileapp.repository.models.responseModel.Images
import com.bratelor.shopifymobileapp.repository.models.responseModel.OptionsWithValues
import com.bratelor.shopifymobileapp.repository.models.responseModel.SearchProducts
import com.bratelor.shopifymobileapp.repository.models.responseModel.ShopifyCollectionByHandle
import com.bratelor.shopifymobileapp.repository.models.responseModel.ShopifyProductEdge
import com.bratelor.shopifymobileapp.repository.models.responseModel.Values
import com.bratelor.shopifymobileapp.repository.models.responseModel.Variants
import com.bratelor.shopifymobileapp.repository.service.ConnectionChangeReceiver
import com.bratelor.shopifymobileapp.ui.commons.BaseActivity
import com.bratelor.shopifymobileapp.ui.login.BottomSheetAdapter
import com.bratelor.shopifymobileapp.ui.search.boostSearch.BoostFilterAdapter
import com.bratelor.shopifymobileapp.ui.search.boostSearch.BoostFilterValueAdapter
import com.bratelor.shopifymobileapp.ui.search.boostSearch.BoostProductListAdapter

class BoostProductListActivity : BaseActivity() {

    private lateinit var productsAdapter : BoostProductListAdapter
    private var isLoadedAllItems: Boolean = false
    private var cursor: String? = null

    private var productsFilters: ArrayList<FilterOption> = ArrayList()
    private var filterAdapter: BoostFilterAdapter? = null
    private var filterValueAdapter: BoostFilterValueAdapter? = null
    private var bottomSheetAdapter : BottomSheetAdapter? = null
    private var productsEdgeList: ArrayList<SearchProducts> = ArrayList()
    private var mBottomSheetDialogSorting: BottomSheetDialog? = null
    private var mLanguage: AppLanguage? = null
    lateinit var binding: ActivityProductListBinding

    private fun onApplyFilterClick(activity: BoostProductListActivity, view: View) {
        applyFilter()
    }

    private fun onSortClick(activity: BoostProductListActivity, view: View) {
        launchBottomSheetDialog()
    }

    private fun onFilterClick(activity: BoostProductListActivity, view: View) {
        // The filter panel opens only when filter options have been loaded.
        if (productsFilters.size > 0) {
            launchFilterDialog()
        } else {
            "No filter found".showToast(this)
        }
    }

    /**
     * The filter panel and toolbar swap both visibility and elevation, so whichever is visible
     * sits above the list.
     */
    private fun onFilterCloseClick(activity: BoostProductListActivity, view: View) {
        binding.filterView.beGone()
        binding.filterView.elevation = 0f
        binding.toolbar.beVisible()
        binding.toolbar.elevation = 8f
    }

    private fun onNoOpClick(view: View) {}

    private fun onClearFiltersClick(activity: BoostProductListActivity, view: View) {
        // Range options are reset by setting both bounds to -1; all other option types are reset
        // by deselecting every value.
        for (filterOption in productsFilters) {
            if (filterOption.displayType.equals("range", ignoreCase = true)) {
                for (filterValue in filterOption.data) {
                    filterValue.minValue = -1f
                    filterValue.maxValue = -1f
                }
            } else {
                for (filterValue in filterOption.data) {
                    filterValue.selected = false
                }
            }
        }
        // Both adapters are refreshed before the filter is reapplied, so the panel shows the
        // cleared state.
        filterAdapter?.notifyDataSetChanged()
        filterValueAdapter?.notifyDataSetChanged()
        applyFilter()
    }

    @SuppressLint("SetTextI18n")
    private fun launchBottomSheetDialog() {
        // The sorting sheet is built once and reused, so the heading from mLanguage is read only
        // on the first open.
        if (mBottomSheetDialogSorting == null) {
            mBottomSheetDialogSorting = BottomSheetDialog(this)
            val screenes = layoutInflater.inflate(R.layout.bottom_sheet_sorting, null)
            val bottomSheetHeading = screenes.findViewById<TextView>(R.id.tv_sheet_title)
            mLanguage?.sortScreenHeading?.let {
                bottomSheetHeading.text = it
            }
            val items = arrayListOf(
                "Featured",
                "Best selling",
                "Alphabetically, A-Z",
                "Alphabetically, Z-A",
                "Price, low to high",
                "Price, high to low",
                "Date, new to old",
                "Date, old to new"
            )
            val bottomSheetRecyclerView = screenes.findViewById<RecyclerView>(R.id.bottom_sheet_list)
            val manager = LinearLayoutManager(this)
            bottomSheetRecyclerView.layoutManager = manager
            bottomSheetAdapter = BottomSheetAdapter(this, items) {
                onBottomSheetItemSelected(it)
            }
            bottomSheetRecyclerView.adapter = bottomSheetAdapter
            mBottomSheetDialogSorting!!.setContentView(screenes)
        }
        mBottomSheetDialogSorting?.show()
    }

    /**
     * This is the reverse of onFilterCloseClick; any change here must be mirrored there.
     */
    private fun launchFilterDialog() {
        binding.filterView.beVisible()
        binding.filterView.elevation = 8f
        binding.toolbar.beGone()
        binding.toolbar.elevation = 0f
    }

    private fun launchSearchAPI() {
        ConnectionChangeReceiver.registerToActivityAndAutoUnregister(this, object : ConnectionChangeReceiver() {
            override fun onConnectionChanged(connected: Boolean?) {
                // A first connection with nothing loaded fetches the first page; a reconnection
                // with items loaded resumes paging; losing the connection with nothing loaded
                // shows the no-internet view; losing it with items loaded keeps the list as is.
                if (connected!! && productsEdgeList.size == 0) {
                    binding.layoutNoInternet.mainLayout.beGone()
                    binding.layoutPlaceHolder.mainLayout.beGone()
                    getAllProducts(true)
                } else if (connected && productsEdgeList.size > 0) {
                    // Paging resumes after the last shown item, using that item's cursor.
                    loadMoreProducts(productsEdgeList[productsEdgeList.size - 1].cursors)
                } else if (!connected && productsEdgeList.size == 0) {
                    callNoInternetView()
                }
            }
        })
    }

    /**
     * Does nothing when offline. Otherwise it reuses this activity's intent with the event's
     * handle, id and title, then finishes and restarts the activity with transitions turned off on
     * both sides of finish.
     */
    private fun handleNotificationEvent(activity: BoostProductListActivity, it: Event.CollectionEvent) {
        if(Utils.checkConnection(activity)) {
            val intentData = activity.intent
            activity.intent.removeExtra("collectionHandle")
            activity.intent.removeExtra("collectionId")
            activity.intent.removeExtra("title")
            intentData.putExtra("collectionHandle", it.handle)
            intentData.putExtra("collectionId", it.id)
            intentData.putExtra("title", it.title)
            activity.overridePendingTransition(0, 0)
            intentData.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
            activity.finish()
            activity.overridePendingTransition(0, 0)
            activity.startActivity(intentData)
        }
    }

    /**
     * Errors from both view models go to the same onErrorResponse handler.
     */
    private fun listenToViewModel() {
        mViewModel.productsResponse.observe(this) { handleCollectionResponse(this, it) }
        mViewModel.boostSearchaniseProductResponse.observe(this) { handleProductsResponse(this, it) }
        mViewModel.stampedRateReview.observe(this) { onStampedNativeRateReviewResponse(this, it) }
        mViewModel.errorResponse.observe(this) { onErrorResponse(this, it) }

        wViewModel.wishListsResponse.observe(this) { onWishListsResponse(this, it) }
        wViewModel.addToWishListResponse.observe(this) { onAddToWishListResponse(this, it) }
        wViewModel.deleteFromWishListResponse.observe(this) { onDeleteFromWishListResponse(this, it) }
        wViewModel.allWishListProductsGuestResponse.observe(this) { allWishListProductsGuestResponse(this, it) }
        wViewModel.productStatusResponse.observe(this) { onProductStatusResponse(this, it) }
        wViewModel.createWishListResponse.observe(this) { onCreateWishListResponse(this, it) }
        wViewModel.errorResponse.observe(this) { onErrorResponse(this, it)}
    }

    private fun handleCollectionResponse(activity: BoostProductListActivity, response: ShopifyCollectionByHandle?) {
        // The property is copied into a local once, and the rest of this method uses the local.
        val binding = binding
        binding.progressBar.beGone()
        if(response != null){
            val pageInfo  = response.products?.pageInfo

            if(pageInfo != null &&  !pageInfo.hasNextPage) {
                activity.isLoadedAllItems = false
            }

            var shopifyProductsEdgeList: ArrayList<ShopifyProductEdge>? = ArrayList()
            shopifyProductsEdgeList = response.products?.edges
            // This local list holds only the page just mapped and shadows the field;
            // activity.productsEdgeList is the list already shown.
            val productsEdgeList: ArrayList<SearchProducts>
            productsEdgeList = ArrayList<SearchProducts>()
            if (shopifyProductsEdgeList != null) {
                for (productEdge in shopifyProductsEdgeList) {
                    // Edges without a node are skipped, so the mapped page can be shorter than the
                    // edge list.
                    if (productEdge.node == null) continue
                    val searchProducts = SearchProducts()
                    // The numeric id is the last path segment of the decoded global id
                    searchProducts.id =
                        productEdge.node!!.id?.let { it.decode()
                            ?.split("/")?.lastOrNull() }
                    searchProducts.cursors = productEdge.cursor
                    searchProducts.title = productEdge.node!!.title
                    searchProducts.vendor = productEdge.node!!.vendor
                    searchProducts.handle = productEdge.node!!.handle
                    searchProducts.available = productEdge.node!!.availableForSale
                    val variantList = ArrayList<Variants>()
                   if(productEdge.node!!.variants != null && productEdge.node!!.variants!!.edges!=null){
                        for (variantsEdge in productEdge.node!!.variants!!.edges!!) {
                            if (variantsEdge.node == null) continue
                            val variants = Variants()
                            // An absent compare-at price becomes "0.00" rather than null.
                            variants.compare_at_price = variantsEdge.node!!.compareAtPrice ?: "0.00"
                            variants.available = variantsEdge.node!!.isAvailableForSale
                            variants.price = variantsEdge.node!!.price
                            variants.title = variantsEdge.node!!.title
                            variants.id =
                                variantsEdge.node!!.id?.let { it.decode()
                                    ?.split("/")?.lastOrNull() }
                            variantList.add(variants)
                        }
                    }

                    searchProducts.variants = variantList
                    val searchImages = Images()
                    // Only the first image is kept, stored in _1; a product with no images still
                    // gets an empty Images object.
                    if (productEdge.node!!.images?.edges != null && productEdge.node!!.images!!.edges!!.size > 0) {
                        val shopifyImageNode = productEdge.node!!.images!!.edges!![0].node
                        if (shopifyImageNode != null) searchImages._1 = shopifyImageNode.originalSrc
                    }
                    searchProducts.images = searchImages
                    // Every option is kept even if it has no values; its value list is then empty,
                    // not null.
                    val searchOptionList: ArrayList<OptionsWithValues> = ArrayList()
                    if (productEdge.node!!.options != null) {
                        for (shopifyOptions in productEdge.node!!.options!!) {
                            val optionsWithValues = OptionsWithValues()
                            val optionValueList: ArrayList<Values> = ArrayList()
                            if (shopifyOptions.values != null) {
                                for (title in shopifyOptions.values!!) {
                                    val optionValues = Values()
                                    optionValues.title = title
                                    optionValueList.add(optionValues)
                                }
                            }
                            optionsWithValues.values = optionValueList
                            optionsWithValues.name = shopifyOptions.name
                            searchOptionList.add(optionsWithValues)
                        }
                    }
                    searchProducts.optionsWithValues = searchOptionList
                    productsEdgeList.add(searchProducts)
                }
            }
            // The branch order matters: a new non-empty page is appended; an empty page with items
            // already shown only hides the loaders; an empty page with a cursor set hides the
            // footer loader; the placeholder shows only when both lists are empty and no cursor is
            // set.
            if(activity.queryParam.isNotEmpty()){
                // Nothing is shown from this response while a search query is set
            } else if(productsEdgeList.isNotEmpty()) {
                setProductsToList(productsEdgeList)
            } else if(activity.productsEdgeList.isNotEmpty()){
                binding.layoutLoader.beGone()
                binding.progressBar.beGone()
            } else if(activity.cursor != null){
                binding.layoutLoader.beGone()
            } else if(productsEdgeList.isEmpty()) {
                activity.productsEdgeList.clear()
                activity.productsAdapter.notifyDataSetChanged()
                setPlaceHolder()
            } else if(activity.productsEdgeList.isEmpty()){
                setPlaceHolder()
            }
        } else  if(activity.productsEdgeList.isEmpty()){
            setPlaceHolder()
        }
    }
}
