package com.bratelor.shopifymobileapp.ui.productList.boostProductList

import android.content.Intent
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.snackbar.Snackbar
import com.bratelor.shopifymobileapp.commons.extensions.beGone
import com.bratelor.shopifymobileapp.commons.extensions.beVisible
import com.bratelor.shopifymobileapp.commons.extensions.encodeProductID
import com.bratelor.shopifymobileapp.commons.extensions.encodeVariantID
import com.bratelor.shopifymobileapp.commons.extensions.getUserId
import com.bratelor.shopifymobileapp.commons.utils.Utils
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.databinding.ActivityProductListBinding
import com.bratelor.shopifymobileapp.db.pojo.CartModel
import com.bratelor.shopifymobileapp.repository.models.responseModel.AdvancedWishListResponse
import com.bratelor.shopifymobileapp.repository.models.responseModel.AppIntegration
import com.bratelor.shopifymobileapp.repository.models.responseModel.FilterOption
import com.bratelor.shopifymobileapp.repository.models.responseModel.FilterValue
import com.bratelor.shopifymobileapp.repository.models.responseModel.SearchProducts
import com.bratelor.shopifymobileapp.repository.service.RestInterface
import com.bratelor.shopifymobileapp.ui.commons.BaseActivity
import com.bratelor.shopifymobileapp.ui.login.BottomSheetAdapter
import com.bratelor.shopifymobileapp.ui.productDetail.ProductDetailActivity
import com.bratelor.shopifymobileapp.ui.search.boostSearch.BoostFilterAdapter
import com.bratelor.shopifymobileapp.ui.search.boostSearch.BoostFilterValueAdapter
import com.bratelor.shopifymobileapp.ui.search.boostSearch.BoostQuickViewOptionSearchAdapter
import qb.StorefrontQuery

class BoostProductListActivity : BaseActivity(){
    private var isLoadedAllItems = false
    private var cursor: String? = null
    private var productCollectionSortKeys: StorefrontQuery.ProductCollectionSortKeys? = null
    private var isSort = false
    private var sortKey: String? = null
    private var variantsAdapter: BoostQuickViewOptionSearchAdapter? = null
    private var filterAdapter: BoostFilterAdapter? = null
    private var filterValueAdapter: BoostFilterValueAdapter? = null
    private var filterValues = arrayListOf<FilterValue>()
    private var productsFilters = arrayListOf<FilterOption>()
    private var filterSelected = 0
    private var mIntegration: AppIntegration? = null
    private lateinit var advancedWishListService: RestInterface
    private var productsEdgeList = arrayListOf<SearchProducts>()
    lateinit var binding: ActivityProductListBinding
    private var cartMenu: MenuItem? = null
    private var searchMenu: MenuItem? = null
    private var productHandle: String? = null
    private var bottomSheetAdapter: BottomSheetAdapter? = null
    private var mBottomSheetDialogSorting: BottomSheetDialog? = null

    private var page = 0

    // Shows the wish-list response message and reloads the user's wish lists.
    private fun onAdvancedWishListResponse(response: AdvancedWishListResponse?) {
        val mainLayout = binding.mainLayout
        val message = response?.message
        if (!message.isNullOrEmpty()) {
            Snackbar.make(mainLayout, message, Snackbar.LENGTH_LONG).show()
        }
        // The wish lists are reloaded after every response, whether or not it has a message.
        wViewModel.getListOfWishLists(
            advancedWishListService,
            "Bearer " + mIntegration?.wishList?.advancedWishList?.key,
            Utils.convertBase64toID(preference.getUserId()),
            BaseApplication.DEV_URL
        )
    }

    private fun onWishListError(e: Throwable?) {
        // Hides both loaders so the screen does not stay blocked after a failed wish-list call.
        loader.hide()
        binding.progressBar.beGone()
        val mainLayout = binding.mainLayout
        val message = e?.message
        if (!message.isNullOrEmpty()) {
            Snackbar.make(mainLayout, message, Snackbar.LENGTH_LONG).show()
        }
    }

    private fun updateCartBadge(textViewMenuBadge: TextView, count: Int?) {
        // A null count shows the badge as 0.
        count?.let {
            Utils.updateCartMenu(it, textViewMenuBadge)
        } ?: Utils.updateCartMenu(0, textViewMenuBadge)
    }

    private fun onCartBadgeClicked(view: View) {
        // Does nothing until the menu item has been created.
        cartMenu?.let {
            onOptionsItemSelected(it)
        }
    }

    private fun onSearchBadgeClicked(view: View) {
        searchMenu?.let {
            onOptionsItemSelected(it)
        }
    }

    /**
     * The endCursor argument is not used; paging continues from the cursors value of the last
     * loaded product. With nothing loaded the cursor is null, so the next request starts from the
     * first page.
     */
    private fun onLoadMore(endCursor: String?) {
        val lastCursor = if (productsEdgeList.isNotEmpty())
            productsEdgeList[productsEdgeList.lastIndex].cursors
        else
            null

        loadMoreProducts(lastCursor)
    }

    private fun loadMoreProducts(nextCursor: String?) {
        cursor = nextCursor
        // The page number only advances while a query parameter is set. Without one it stays at 1,
        // so page 2 becomes 3 only in query mode.
        page = if (queryParam.isNotEmpty()) {
            page.plus(1)
        } else {
            1
        }
        binding.layoutLoader.beVisible()
        getAllProducts(false, true)
    }


    private fun onAddToCart(product: SearchProducts) {
        // Joins the chosen option values the way variant titles are written, e.g. "Red" and "M"
        // become "Red / M", so the title match below finds the variant.
        val optionsToBeChecked = variantsAdapter?.list?.joinToString(" / ") { it.value }
        var isAvailableToAddCart = true
        val cartModel = CartModel()
        cartModel.productTitle = product.title
        product.images?.let {
            cartModel.productImage = it._1
        }
        cartModel.productId = product.id?.encodeProductID()
        cartModel.productQuantity = 1
        val variantId: String?
        if (optionsToBeChecked == null) {
            // A variant counts as unavailable only when it is flagged unavailable and also has
            // zero or negative stock. A missing quantity counts as 0.
            if (!product.variants?.get(0)?.isAvailable!! && (product.variants?.get(0)?.inventoryQuantity
                    ?: 0) <= 0
            ) {
                isAvailableToAddCart = false
            }
            cartModel.productPrice = product.variants?.get(0)?.price
            cartModel.proVariantTitle = product.variants?.get(0)?.title
            variantId = product.variants?.get(0)?.id
        } else {
            val filteredItem = product.variants?.filter {
                it.title == optionsToBeChecked
            }

            if (filteredItem.isNullOrEmpty()) {
                if (!product.variants?.get(0)?.isAvailable!! && (product.variants?.get(0)?.inventoryQuantity
                        ?: 0) <= 0
                ) {
                    isAvailableToAddCart = false
                }
                cartModel.productPrice = product.variants?.get(0)?.price
                cartModel.proVariantTitle = product.variants?.get(0)?.title!!
                variantId = product.variants?.get(0)?.id
            } else {
                if (!filteredItem[0].isAvailable!! && filteredItem[0].inventoryQuantity <= 0) {
                    isAvailableToAddCart = false
                }
                cartModel.productPrice = filteredItem[0].price
                cartModel.proVariantTitle = filteredItem[0].title!!
                variantId = filteredItem[0].id

            }
        }
        cartModel.proVariantId = variantId!!.encodeVariantID()
        cartModel.handle = productHandle
        cartModel.vendor = product.vendor
        cartModel.let {
            getProductDetails(it, isAvailableToAddCart)
        }
    }

    private fun onBottomSheetItemSelected(position: Int?) {
        mBottomSheetDialogSorting?.dismiss()
        if (position != null) {
            // A null position only closes the sheet. Otherwise the list is emptied so the new sort
            // order does not mix with products already shown.
            isLoadedAllItems = true
            productsEdgeList.clear()
            // Sheet positions 0 to 7 map to a Storefront sort key plus isSort, and to the matching
            // sortKey string. Keep all three in step when adding options. Other positions keep the
            // previous sort but still reload.
            when (position) {
                0 -> {
                    isSort = false
                    productCollectionSortKeys =
                        StorefrontQuery.ProductCollectionSortKeys.MANUAL
                    sortKey = "manual"
                }
                1 -> {
                    isSort = true
                    productCollectionSortKeys =
                        StorefrontQuery.ProductCollectionSortKeys.BEST_SELLING
                    sortKey = "best-selling"
                }
                2 -> {
                    isSort = false
                    productCollectionSortKeys =
                        StorefrontQuery.ProductCollectionSortKeys.TITLE
                    sortKey = "title-ascending"
                }
                3 -> {
                    isSort = true
                    productCollectionSortKeys =
                        StorefrontQuery.ProductCollectionSortKeys.TITLE
                    sortKey = "title-descending"
                }
                4 -> {
                    isSort = false
                    productCollectionSortKeys =
                        StorefrontQuery.ProductCollectionSortKeys.PRICE
                    sortKey = "price-ascending"
                }
                5 -> {
                    isSort = true
                    productCollectionSortKeys =
                        StorefrontQuery.ProductCollectionSortKeys.PRICE
                    sortKey = "price-descending"
                }
                6 -> {
                    isSort = true
                    productCollectionSortKeys =
                        StorefrontQuery.ProductCollectionSortKeys.CREATED
                    sortKey = "created-ascending"
                }
                7 -> {
                    isSort = false
                    productCollectionSortKeys =
                        StorefrontQuery.ProductCollectionSortKeys.CREATED
                    sortKey = "created-descending"
                }
            }
            bottomSheetAdapter?.updateTextData(position)
            // Makes sure the progress bar is shown on the UI thread.
            runOnUiThread {
                binding.progressBar.beVisible()
            }
            // The cursor and page are reset so the sorted request starts from the beginning
            // instead of continuing the old paging.
            cursor = null
            page = 1
            getAllProducts(true)

        }
    }

    private fun onFilterSelect(it: Int) {
        filterSelected = it
        filterValues = productsFilters[it].data
        // A new value adapter is built for each filter tab, so the list shows only the values of
        // the chosen filter.
        filterValueAdapter = BoostFilterValueAdapter(
            filterValues,
            if (productsFilters[filterSelected].displayType.equals(
                    "range",
                    true
                )
            ) "range" else "", ::onFilterValueSelect, ::onFilterValueSlide
        )
        binding.rvOptions.adapter = filterValueAdapter
        filterAdapter?.notifyDataSetChanged()
    }

    private fun onFilterValueSelect(pos: Int) {
        // In single-select filters, every other value is cleared first. Tapping the value that is
        // already selected then unselects it, which leaves none selected.
        if (productsFilters[filterSelected].selectType.equals("single", true)) {
            productsFilters[filterSelected].data.forEachIndexed { i, filterValue ->
                if (i != pos) {
                    filterValue.selected = false
                }
            }
            filterValues = productsFilters[filterSelected].data
        }
        productsFilters[filterSelected].data[pos].let {
            it.selected = !it.selected
            filterValues[pos].selected = it.selected
        }
        filterValueAdapter?.notifyDataSetChanged()
    }

    private fun onFilterValueSlide(minValue: Float, maxValue: Float, pos: Int) {
        // Stores the slider bounds on the filter value itself. No reload happens here.
        productsFilters[filterSelected].data[pos].let {
            it.minValue = minValue
            it.maxValue = maxValue
        }
    }


    private fun onProductSelected(product: SearchProducts) {
        val id = product.id?.encodeProductID()
        // Without a product id, nothing opens. The encoded id is passed under the "ProductKey"
        // extra.
        if (id != null) {
            startActivity(Intent(this@BoostProductListActivity, ProductDetailActivity::class.java).putExtra("ProductKey", id))
        }
    }


}
