/*
 * Wraps every repository call behind a LiveData that screens observe. Each private MutableLiveData
 * is exposed read-only, and each public method hands one repository call to call, which runs it on
 * Dispatchers.IO and posts its result to one target. Several calls share a target: subscribe and
 * unsubscribe, customer and guest status, customer and guest add, and customer and guest remove.
 * An observer therefore cannot tell from the target alone which of these calls answered.
 * getListOfWishListsRes is the exception: it chains three calls inside the caller's coroutine and
 * returns their results instead of posting them.
 */
package com.bratelor.shopifymobileapp.ui.wishlist

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bratelor.shopifymobileapp.repository.models.requestBody.AddProductToWishList
import com.bratelor.shopifymobileapp.repository.models.requestBody.AddProductToWishListGuest
import com.bratelor.shopifymobileapp.repository.models.requestBody.AdvancedWishListProductStatus
import com.bratelor.shopifymobileapp.repository.models.requestBody.AdvancedWishListSyncProducts
import com.bratelor.shopifymobileapp.repository.models.requestBody.CreateAWishList
import com.bratelor.shopifymobileapp.repository.models.requestBody.DeleteAWishList
import com.bratelor.shopifymobileapp.repository.models.requestBody.SubscribeToWishList
import com.bratelor.shopifymobileapp.repository.models.responseModel.AdvancedWishListModel
import com.bratelor.shopifymobileapp.repository.models.responseModel.AdvancedWishListProductModel
import com.bratelor.shopifymobileapp.repository.models.responseModel.AdvancedWishListProducts
import com.bratelor.shopifymobileapp.repository.models.responseModel.AdvancedWishListResponse
import com.bratelor.shopifymobileapp.repository.repositories.AdvancedWishListRepository
import com.bratelor.shopifymobileapp.repository.service.Resource
import com.bratelor.shopifymobileapp.repository.service.RestInterface
import com.bratelor.shopifymobileapp.repository.service.Status
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The Advanced Wishlist calls of the screens: a customer's lists and the products in them, and a
 * guest's list kept under its uuid. key is AppFeatures.advancedWishListKey. Every failure goes to
 * errorResponse.
 */
class WishListViewModel(private val repository: AdvancedWishListRepository) : ViewModel() {

    /** The customer's lists, and which of those lists hold each product in them. */
    class WishListsResult(
        val data: ArrayList<AdvancedWishListModel>?,
        val productStatus: ArrayList<AdvancedWishListProductModel>?
    )

    private val _wishListsResponse = MutableLiveData<ArrayList<AdvancedWishListModel>?>()
    private val _createWishListResponse = MutableLiveData<AdvancedWishListResponse?>()
    private val _deleteWishListResponse = MutableLiveData<AdvancedWishListResponse?>()
    private val _subscribeResponse = MutableLiveData<AdvancedWishListResponse?>()
    private val _syncWishListResponse = MutableLiveData<AdvancedWishListResponse?>()
    private val _productStatusResponse = MutableLiveData<ArrayList<AdvancedWishListProductModel>?>()
    private val _addToWishListResponse = MutableLiveData<AdvancedWishListResponse?>()
    private val _deleteFromWishListResponse = MutableLiveData<AdvancedWishListResponse?>()
    private val _allWishListProductsResponse = MutableLiveData<AdvancedWishListProducts?>()
    private val _allWishListProductsGuestResponse = MutableLiveData<AdvancedWishListProducts?>()
    /**
     * Shared by every call, including each step of getListOfWishListsRes; every failure is posted
     * as an Exception that carries only the repository's message.
     */
    private val _errorResponse = MutableLiveData<Throwable>()

    val wishListsResponse: LiveData<ArrayList<AdvancedWishListModel>?> get() = _wishListsResponse
    val createWishListResponse: LiveData<AdvancedWishListResponse?> get() = _createWishListResponse
    val deleteWishListResponse: LiveData<AdvancedWishListResponse?> get() = _deleteWishListResponse
    val subscribeResponse: LiveData<AdvancedWishListResponse?> get() = _subscribeResponse
    val syncWishListResponse: LiveData<AdvancedWishListResponse?> get() = _syncWishListResponse
    val productStatusResponse: LiveData<ArrayList<AdvancedWishListProductModel>?> get() = _productStatusResponse
    val addToWishListResponse: LiveData<AdvancedWishListResponse?> get() = _addToWishListResponse
    val deleteFromWishListResponse: LiveData<AdvancedWishListResponse?> get() = _deleteFromWishListResponse
    val allWishListProductsResponse: LiveData<AdvancedWishListProducts?> get() = _allWishListProductsResponse
    val allWishListProductsGuestResponse: LiveData<AdvancedWishListProducts?> get() = _allWishListProductsGuestResponse
    val errorResponse: LiveData<Throwable> get() = _errorResponse

    /** Runs a repository call in viewModelScope and posts a success to target, a failure to errorResponse. */
    @Suppress("UNCHECKED_CAST")
    private fun <T> call(target: MutableLiveData<T?>, block: suspend ((Resource<Any>) -> Unit) -> Unit) {
        // The job runs in viewModelScope on the IO dispatcher, so it is cancelled when the
        // ViewModel is cleared. Because it runs off the main thread, it must use postValue; if
        // several values are posted before the main thread runs, only the last one reaches
        // observers.
        viewModelScope.launch(viewModelScope.coroutineContext + Dispatchers.IO) {
            block {
                // The cast to the erased T is not checked, so if the repository returns data of
                // another type, the ClassCastException appears only where an observer reads it.
                if (it.status == Status.Success) target.postValue(it.data as T?)
                else _errorResponse.postValue(Exception(it.message))
            }
        }
    }

    fun getListOfWishLists(service: RestInterface, key: String, customerId: String?, shop: String?) =
        call(_wishListsResponse) { repository.getListOfWishLists(service, key, customerId, shop, it) }

    /**
     * The customer's lists together with the list status of every product in them, for a caller
     * that is already off the main thread. A failed step leaves its part null and is also posted
     * to errorResponse.
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun getListOfWishListsRes(service: RestInterface, key: String, customerId: String?, shop: String?): WishListsResult {
        // These locals are read right after each repository call returns, so each holds a result
        // only if the repository invokes its callback before returning.
        var lists: ArrayList<AdvancedWishListModel>? = null
        var products: AdvancedWishListProducts? = null
        var status: ArrayList<AdvancedWishListProductModel>? = null
        val onError: (Resource<Any>) -> Unit = { _errorResponse.postValue(Exception(it.message)) }
        repository.getListOfWishLists(service, key, customerId, shop) {
            if (it.status == Status.Success) lists = it.data as ArrayList<AdvancedWishListModel>? else onError(it)
        }
        // Products are fetched for the customer across all lists, with no list id.
        repository.getAllWishListProducts(service, key, customerId, shop) {
            if (it.status == Status.Success) products = it.data as AdvancedWishListProducts? else onError(it)
        }
        // The product rows themselves are sent as the ids for the status request.
        val ids = products?.data
        // A customer with no products skips the status call, and the result then carries an empty
        // status list.
        if (!ids.isNullOrEmpty()) {
            val body = AdvancedWishListProductStatus(shop = shop, customerId = customerId, ids = ids)
            repository.getProductStatus(service, key, body) {
                if (it.status == Status.Success) status = it.data as ArrayList<AdvancedWishListProductModel>? else onError(it)
            }
        }
        // Lists that failed stay null, while the status always comes back as a list, empty when
        // the status call was skipped or gave nothing.
        return WishListsResult(lists, status ?: arrayListOf())
    }

    fun createAWishList(service: RestInterface, key: String, body: CreateAWishList) =
        call(_createWishListResponse) { repository.createAWishList(service, key, body, it) }

    fun deleteAWishList(service: RestInterface, key: String, body: DeleteAWishList) =
        call(_deleteWishListResponse) { repository.deleteAWishList(service, key, body, it) }

    fun subscribeToWishList(service: RestInterface, key: String, body: SubscribeToWishList) =
        call(_subscribeResponse) { repository.subscribeToWishList(service, key, body, it) }

    /**
     * Posts to the same target as subscribe, so observers read the response the same way for both.
     */
    fun unsubscribeToWishList(service: RestInterface, key: String, body: SubscribeToWishList) =
        call(_subscribeResponse) { repository.unsubscribeToWishList(service, key, body, it) }

    fun syncProductsOfWishList(service: RestInterface, key: String, body: AdvancedWishListSyncProducts) =
        call(_syncWishListResponse) { repository.syncProductsOfWishList(service, key, body, it) }

    /** Status of the given products for the customer named in body. */
    fun getProductStatus(service: RestInterface, key: String, body: AdvancedWishListProductStatus) =
        call(_productStatusResponse) { repository.getProductStatus(service, key, body, it) }

    /** The same status call for a guest: body names the guest's uuid instead of a customer. */
    fun getProductStatusGuest(service: RestInterface, key: String, body: AdvancedWishListProductStatus) =
        call(_productStatusResponse) { repository.getProductStatus(service, key, body, it) }

    /**
     * Shares its target with the guest add, just as the two remove calls share theirs.
     */
    fun addProductToWishList(service: RestInterface, key: String, body: AddProductToWishList) =
        call(_addToWishListResponse) { repository.addProductToWishList(service, key, body, it) }

    fun removeProductFromWishList(service: RestInterface, key: String, body: AddProductToWishList) =
        call(_deleteFromWishListResponse) { repository.removeProductFromWishList(service, key, body, it) }

    /**
     * With no wishListId the request names no list; WishListActivity passes its list id, which may
     * be null.
     */
    fun getAllWishListProducts(service: RestInterface, key: String, customerId: String?, shop: String?, wishListId: String? = null) =
        call(_allWishListProductsResponse) { repository.getAllWishListProducts(service, key, customerId, shop, wishListId, it) }

    fun getAllWishListProductsGuest(service: RestInterface, key: String, uuid: String?, shop: String?) =
        call(_allWishListProductsGuestResponse) { repository.getAllWishListProductsGuest(service, key, uuid, shop, it) }

    fun addProductToWishListGuest(service: RestInterface, key: String, body: AddProductToWishListGuest) =
        call(_addToWishListResponse) { repository.addProductToWishListGuest(service, key, body, it) }

    fun removeProductFromWishListGuest(service: RestInterface, key: String, body: AddProductToWishListGuest) =
        call(_deleteFromWishListResponse) { repository.removeProductFromWishListGuest(service, key, body, it) }
}
