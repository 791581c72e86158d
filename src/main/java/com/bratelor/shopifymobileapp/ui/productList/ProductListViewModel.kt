/*
 * Holds the product-list screen's data: it fetches a collection, new-arrival recommendations,
 * search results and review ratings through the injected repositories and exposes each result as
 * read-only LiveData. Each public method starts a coroutine on the IO dispatcher, passes a
 * callback to a repository, and posts the callback's result with postValue because it is not on
 * the main thread. The first three requests report failures to one shared errorResponse stream, so
 * observers must tell errors apart by message.
 */
package com.bratelor.shopifymobileapp.ui.productList

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bratelor.shopifymobileapp.repository.models.responseModel.LimeSpotRecommendationResponse
import com.bratelor.shopifymobileapp.repository.models.responseModel.SearchData
import com.bratelor.shopifymobileapp.repository.models.responseModel.ShopifyCollectionByHandle
import com.bratelor.shopifymobileapp.repository.models.responseModel.ShopifyProductListResponse
import com.bratelor.shopifymobileapp.repository.models.responseModel.StampedIORateList
import com.bratelor.shopifymobileapp.repository.repositories.LimeSpotRepository
import com.bratelor.shopifymobileapp.repository.repositories.ShopifyRepository
import com.bratelor.shopifymobileapp.repository.service.RestInterface
import com.bratelor.shopifymobileapp.repository.service.Status
import okhttp3.RequestBody
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Each fetch method takes the RestInterface as an argument instead of holding one, so callers
 * choose the service per call.
 */
class ProductListViewModel(
    private val shopifyRepository: ShopifyRepository,
    private val limeSpotRepository: LimeSpotRepository
) : ViewModel() {

    private val _productsResponse = MutableLiveData<ShopifyCollectionByHandle>()

    private val _boostSearchaniseProductResponse = MutableLiveData<SearchData>()

    private val _limeSpotProductListResponse = MutableLiveData<List<LimeSpotRecommendationResponse>>()

    private val _stampedRateReview = MutableLiveData<ArrayList<StampedIORateList>>()

    /**
     * Shared by the collection, new-arrivals and search requests.
     */
    private val _errorResponse = MutableLiveData<Throwable>()

    /**
     * The mutable backing fields stay private, so only this class can publish values.
     */
    val boostSearchaniseProductResponse: LiveData<SearchData>
        get() = _boostSearchaniseProductResponse

    val limeSpotProductListResponse: LiveData<List<LimeSpotRecommendationResponse>>
        get() = _limeSpotProductListResponse


    val errorResponse: LiveData<Throwable>
        get() = _errorResponse

    val productsResponse: LiveData<ShopifyCollectionByHandle>
        get() = _productsResponse

    val stampedRateReview: LiveData<ArrayList<StampedIORateList>>
        get() = _stampedRateReview

    fun getCollectionProductsByHandle(
        service: RestInterface,
        token: String,
        query: RequestBody
    ) {
        // Tying the coroutine to viewModelScope cancels it when the ViewModel is cleared, and
        // adding Dispatchers.IO moves the network work off the main thread.
        viewModelScope.launch(viewModelScope.coroutineContext + Dispatchers.IO) {
            shopifyRepository.getProductsByHandle(service, token, query) {
                if (it.status == Status.Success) {
                    val result = it.data as ShopifyProductListResponse
                    // A null at any step (data, shop or collectionByHandle) posts the error
                    // Exception("No products") instead of a collection.
                    result.data?.shop?.collectionByHandle?.let { collection ->
                        _productsResponse.postValue(collection)
                    } ?: _errorResponse.postValue(Exception("No products"))
                } else {
                    // The Exception carries the repository's message, which is null if the
                    // response has none.
                    _errorResponse.postValue(Exception(it.message))
                }
            }
        }
    }

    fun getLimeSpotNewArrivals(
        service: RestInterface,
        contextId: String,
        fields: String
    ) {
        viewModelScope.launch(viewModelScope.coroutineContext + Dispatchers.IO) {
            limeSpotRepository.getLimeSpotNewArrivals(service, contextId, fields) {
                if (it.status == Status.Success) {
                    // The cast is to a nullable list, so a successful result with no data
                    // publishes null to observers.
                    _limeSpotProductListResponse.postValue(it.data as List<LimeSpotRecommendationResponse>?)
                } else {
                    _errorResponse.postValue(Exception(it.message))
                }
            }
        }
    }

    fun searchProducts(service: RestInterface, filter: String) {
        viewModelScope.launch(viewModelScope.coroutineContext + Dispatchers.IO) {
            // The filter string is passed to the repository unchanged.
            shopifyRepository.doSearchaniseSearch1(service, filter) {
                if (it.status == Status.Success) {
                    _boostSearchaniseProductResponse.postValue(it.data as SearchData?)
                } else {
                    _errorResponse.postValue(Exception(it.message))
                }
            }
        }
    }

    /**
     * All Reviews
     */
    fun stampedAllRateReview(service: RestInterface, body: RequestBody) {
        viewModelScope.launch(viewModelScope.coroutineContext + Dispatchers.IO) {
            shopifyRepository.stampedAllRateReview(service, body) {
                if (it.status == Status.Success) {
                    // Only a successful result is posted; any other status leaves the review
                    // LiveData and the error stream unchanged.
                    _stampedRateReview.postValue(it.data as ArrayList<StampedIORateList>)
                }
            }
        }
    }

}
