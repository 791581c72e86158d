package com.bratelor.shopifymobileapp.ui.productList.boostProductList

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.snackbar.Snackbar
import com.google.gson.Gson
import com.google.gson.internal.LinkedTreeMap
import com.google.gson.reflect.TypeToken
import com.bratelor.shopifymobileapp.commons.extensions.beGone
import com.bratelor.shopifymobileapp.commons.extensions.encodeProductID
import com.bratelor.shopifymobileapp.commons.extensions.getWishListGuestUUID
import com.bratelor.shopifymobileapp.commons.extensions.getWithoutHtmlTags
import com.bratelor.shopifymobileapp.commons.extensions.isLoggedIn
import com.bratelor.shopifymobileapp.commons.extensions.setWishListGuestUUID
import com.bratelor.shopifymobileapp.databinding.ActivityProductListBinding
import com.bratelor.shopifymobileapp.repository.models.responseModel.AdvancedWishListModel
import com.bratelor.shopifymobileapp.repository.models.responseModel.AdvancedWishListProductModel
import com.bratelor.shopifymobileapp.repository.models.responseModel.AdvancedWishListProducts
import com.bratelor.shopifymobileapp.repository.models.responseModel.AdvancedWishListResponse
import com.bratelor.shopifymobileapp.repository.models.responseModel.AdvancedWishListStoreLanguageSettings
import com.bratelor.shopifymobileapp.repository.models.responseModel.FilterOption
import com.bratelor.shopifymobileapp.repository.models.responseModel.FilterValue
import com.bratelor.shopifymobileapp.repository.models.responseModel.SearchData
import com.bratelor.shopifymobileapp.repository.models.responseModel.SearchProducts
import com.bratelor.shopifymobileapp.repository.models.responseModel.StampedIORateList
import com.bratelor.shopifymobileapp.repository.models.responseModel.fromJson
import com.bratelor.shopifymobileapp.ui.commons.BaseActivity
import com.bratelor.shopifymobileapp.ui.search.boostSearch.BoostProductListAdapter
import java.lang.reflect.Type

class BoostProductListActivity : BaseActivity() {

    private lateinit var binding: ActivityProductListBinding
    private lateinit var productsAdapter: BoostProductListAdapter
    private var productsFilters: ArrayList<FilterOption> = ArrayList()
    private var cursor: String? = null

    private var wishLists: ArrayList<AdvancedWishListModel> = ArrayList()
    private var wishListsStatus: ArrayList<AdvancedWishListProductModel> = ArrayList()
    private var wishListProductIds: ArrayList<String> = ArrayList()
    private var productsEdgeList: ArrayList<SearchProducts> = ArrayList()
    private var wishListLanguage: AdvancedWishListStoreLanguageSettings? = null
    private var productId: String? = null
    private var selectWishListDialog: BottomSheetDialog? = null
    private var wishListPos = -1

    private fun onSearchDataLoaded(data: SearchData?) {
        binding.progressBar.beGone()
        data?.let {
            val products = it.products
            val filter = it.filter

            filter?.run {
                options?.let { options ->
                    options.filter { filterOption -> filterOption.status == "active" }
                        .forEach { filterOption ->
                            // serializing data and added to option
                            filterOption.values?.let {
                                // Values arrive either as a JSON array or as a single JSON object.
                                // They are serialized back to a tree so they can be re-read as
                                // typed FilterValue objects.
                                val json = Gson().toJsonTree(it)
                                if (it is ArrayList<*>) {
                                    // An empty array leaves filterOption.data as it was.
                                    if (!it.isNullOrEmpty()) {
                                        val listType: Type =
                                            object :
                                                TypeToken<ArrayList<FilterValue>>() {}.type
                                        filterOption.data = fromJson(json, listType)
                                    }
                                } else if (it is LinkedTreeMap<*, *>) {
                                    // A single object becomes one entry appended to data.
                                    filterOption.data.add(
                                        Gson().fromJson(
                                            json,
                                            FilterValue::class.java
                                        )
                                    )
                                }
                            }
                        }

                    // carry the previously selected filter values over to the new options
                    productsFilters.forEach { filterOption ->
                        if (filterOption.displayType.equals("range", true)) filterOption.data.forEach { filterData ->
                            options.filter { option ->
                                option.displayType.equals(
                                    "range",
                                    true
                                )
                            }
                                .forEach { option -> option.data = filterOption.data }
                        }
                        else filterOption.data.filter { value -> value.selected }
                            .forEach { selectedOption ->
                                options.forEach { serverFilterOption ->
                                    serverFilterOption.data.filter { value -> value.key.equals(selectedOption.key, true) }
                                        .forEach { filterData -> filterData.selected = true }
                                }
                            }
                    }

                    // added all new filter options in page
                    productsFilters.clear()
                    // The previous options are replaced entirely. Only active options that ended
                    // up with at least one value are kept.
                    productsFilters.addAll(
                        options.filter { filterOption -> filterOption.status == "active" && filterOption.data.isNotEmpty() }
                    )

                    // remove filter if both min and max value is same in case of displayType range
                    with(productsFilters.iterator()) {
                        // The explicit iterator is needed so remove() can drop entries while
                        // looping without a ConcurrentModificationException.
                        forEach { filterOption ->
                            if (filterOption.displayType.equals("range", true)) {
                                with(filterOption.data.iterator()) {
                                    forEach {
                                        // A range whose min equals max cannot be narrowed, so that
                                        // value is dropped.
                                        if (it.min == it.max) remove()
                                    }
                                }
                                // A range option left with no values is removed as a whole.
                                if (filterOption.data.isEmpty()) remove()
                            }
                        }
                    }

                    // set filter data as per user change
                    setFilterData()
                }
            }

            val query = getQueryParam()
            // With no query, only the filters are refreshed and the returned products are ignored.
            if (query.isEmpty()) return

            // Branch order matters. New products are appended first. An empty page with products
            // already shown only stops the loaders. Only an empty result with nothing shown and no
            // cursor clears the list and shows the placeholder.
            if (!products.isNullOrEmpty()) setProductsToList(products)
            else if (productsEdgeList.isNotEmpty()) {
                binding.layoutLoader.beGone()
                binding.progressBar.beGone()
            } else if (cursor != null) binding.layoutLoader.beGone()
            else if (products.isNullOrEmpty()) {
                productsEdgeList.clear()
                productsAdapter.notifyDataSetChanged()
                setPlaceHolder()
            } else if (productsEdgeList.isEmpty()) setPlaceHolder()
        } ?: run { if (productsEdgeList.isEmpty()) setPlaceHolder() }
    }

    private fun onSearchFailed(e: Throwable) {
        binding.progressBar.beGone()
        // On failure, products already shown stay visible. The placeholder appears only when the
        // list is empty.
        if (productsEdgeList.isEmpty()) setPlaceHolder()
    }

    private fun onRatingsLoaded(ratings: ArrayList<StampedIORateList>) {
        ratings.forEach {
            try {
                // single() throws when zero or several products match the encoded id. The catch
                // skips that rating so the rest are still applied.
                val ratedProduct =
                    productsEdgeList.single { p -> p.id == it.productId?.encodeProductID() }
                val position = productsEdgeList.indexOf(ratedProduct)
                productsEdgeList[position].rating = it.rating
                productsEdgeList[position].count = it.count
                productsAdapter.notifyItemChanged(position)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun onWishListsLoaded(it: ArrayList<AdvancedWishListModel>?) {
        loader.hide()
        // A null or empty result keeps the current lists and dialog unchanged.
        if (!it.isNullOrEmpty()) {
            // The open dialog is cancelled before a new one is built, so two never stack.
            selectWishListDialog?.cancel()
            wishLists.clear()
            wishLists.addAll(it)
            selectWishListDialog()
        }
    }

    private fun onWishListAdded(response: AdvancedWishListResponse?) {
        // Only the text before the first comma of the configured message is used. It is empty when
        // no message is configured.
        val successMessage: String =
            if (preference.isLoggedIn()) wishListLanguage?.successMessage?.forLoginUsers?.split(",")?.get(0)
                ?: ""
            else wishListLanguage?.successMessage?.withoutLogin?.split(",")?.get(0)
                ?: ""
        val code = successMessage.getWithoutHtmlTags()
        // If the configured text is empty once HTML tags are stripped, the server message is shown
        // instead.
        if (code == "") {
            response?.message?.let {
                if (it.isNotEmpty()) Snackbar.make(binding.mainLayout, it, Snackbar.LENGTH_LONG).show()
            }
        } else code?.let {
            if (it.isNotEmpty()) Snackbar.make(binding.mainLayout, it, Snackbar.LENGTH_LONG).show()
        }
        // wishListPos must be a valid index into productsEdgeList here. The default of -1 would
        // throw.
        val productAdded = productsEdgeList[wishListPos].id
        if (preference.isLoggedIn()) wishListProductIds.add(productAdded)
        else {
            wishListProductIds.add(productAdded)
            loader.hide()
        }
        productsAdapter.wishListedProducts(wishListProductIds)
        // The guest UUID is stored only the first time. Later responses never overwrite it.
        if (preference.getWishListGuestUUID() == null) response?.data?.uuid?.let {
            preference.setWishListGuestUUID(it)
        }
        // Per-list status is refetched so the local ids match the server after the add.
        getProductStatusForWishLists()
    }

    private fun onWishListRemoved(response: AdvancedWishListResponse?) {
        loader.hide()
        val code = wishListLanguage?.successMessage?.forItemRemoved ?: ""
        when {
            code == "" -> response?.message?.let {
                if (it.isNotEmpty()) Snackbar.make(binding.mainLayout, it, Snackbar.LENGTH_LONG).show()
            }
            code.isNotEmpty() -> Snackbar.make(binding.mainLayout, code, Snackbar.LENGTH_LONG)
                .show()
        }
        val productRemoved = productsEdgeList[wishListPos].id
        // remove() drops only the first occurrence of the id.
        if (preference.isLoggedIn()) wishListProductIds.remove(productRemoved)
        else wishListProductIds.remove(productRemoved)
        productsAdapter.wishListedProducts(wishListProductIds)
        getProductStatusForWishLists()
    }

    private fun onWishListProductsLoaded(response: AdvancedWishListProducts?) {
        response?.let {
            it.data?.let {
                val productIds = mutableListOf<String>()
                for (data in it) {
                    productIds.add(data.productId)
                }
                wishListProductIds.clear()
                // The whole id list is replaced rather than merged.
                wishListProductIds.addAll(ArrayList<String>(productIds))
                productsAdapter.wishListedProducts(wishListProductIds)
            }
        }
    }

    private fun onWishListStatusLoaded(productStatus: ArrayList<AdvancedWishListProductModel>?) {
        loader.hide()
        productStatus?.let {
            wishListsStatus.clear()
            wishListsStatus.addAll(it)

            // Only entries with a true status count as wishlisted. Ids from the previous state are
            // discarded.
            val wishListedProductsIds = it.filter { status ->
                status.status
            }.map { productStatus -> productStatus.productId }.toMutableList()

            wishListProductIds.clear()
            wishListProductIds.addAll(ArrayList<String>(wishListedProductsIds))
            productsAdapter.wishListedProducts(wishListProductIds)

            // -1 means no product was acted on, so no scrolling happens.
            if (wishListPos != -1) {
                binding.rvProductList.smoothScrollToPosition(wishListPos)
            }
        }
    }
}
