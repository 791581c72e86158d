/*
 * Runs product searches against Shopify and two Searchanise repository calls, each in a coroutine
 * on the IO dispatcher, and republishes each result through its own LiveData. Each repository
 * reports back through a callback with a resource status. Results go to the LiveData for that
 * search. Any non-Success status from any of the three searches goes to one shared error LiveData.
 */
package com.bratelor.shopifymobileapp.ui.search

import okhttp3.RequestBody
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bratelor.shopifymobileapp.repository.models.responseModel.SearchData
import com.bratelor.shopifymobileapp.repository.models.responseModel.SearchanizeItemResponse
import com.bratelor.shopifymobileapp.repository.models.responseModel.ShopifyCollectionByHandle
import com.bratelor.shopifymobileapp.repository.models.responseModel.ShopifySearchResponse
import com.bratelor.shopifymobileapp.repository.repositories.SearchaniseRepository
import com.bratelor.shopifymobileapp.repository.repositories.ShopifyRepository
import com.bratelor.shopifymobileapp.repository.service.RestInterface
import com.bratelor.shopifymobileapp.repository.service.Status
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SearchViewModel constructor(
    private val repository: SearchaniseRepository,
    private val shopifyRepository: ShopifyRepository,
) :
    ViewModel() {
    private val _searchProductResponse: MutableLiveData<ShopifyCollectionByHandle> =
        MutableLiveData()
    private val _searchaniseProductResponse: MutableLiveData<SearchanizeItemResponse> =
        MutableLiveData()
    private val _boostSearchProductResponse: MutableLiveData<SearchData> =
        MutableLiveData()
    /**
     * Shared by all three searches, so an observer cannot tell which request produced a given
     * error.
     */
    private val _errorResponse: MutableLiveData<Throwable> =
        MutableLiveData()

    val boostSearchProductResponse: LiveData<SearchData>
        get() = _boostSearchProductResponse

    val errorResponse: LiveData<Throwable>
        get() = _errorResponse

    val searchProductResponse: LiveData<ShopifyCollectionByHandle>
        get() = _searchProductResponse

    val searchaniseProductResponse: LiveData<SearchanizeItemResponse>
        get() = _searchaniseProductResponse

    fun doSearch(
        service: RestInterface, token: String,
        query: RequestBody,
    ) {
        // Adding Dispatchers.IO to viewModelScope's context keeps the scope's job, so the work is
        // cancelled when the ViewModel is cleared. The callback then runs off the main thread,
        // which is why results use postValue.
        viewModelScope.launch(viewModelScope.coroutineContext + Dispatchers.IO) {
            shopifyRepository.getSearchProducts(service, token, query) { resource ->
                when (resource.status) {
                    Status.Success -> {
                        // A Success with null data, or with null nested data, posts nothing, so
                        // observers receive neither a result nor an error.
                        resource.data?.let { searchData ->
                            (searchData as ShopifySearchResponse)?.data?.data?.let {
                                _searchProductResponse.postValue(it)
                            }
                        }
                    }
                    else -> {
                        // The status is wrapped in a new Exception that carries only
                        // resource.message.
                        _errorResponse.postValue(Exception(resource.message))
                    }
                }
            }
        }
    }

    fun doSearchaniseSearch(service: RestInterface, apiKey: String, query: String) {
        viewModelScope.launch(viewModelScope.coroutineContext + Dispatchers.IO) {
            repository.doSearchaniseSearch(service, query) { resource ->
                when (resource.status) {
                    Status.Success -> {
                        // The cast is to a nullable type, so a Success with null data posts null
                        // to observers.
                        _searchaniseProductResponse.postValue(resource.data as SearchanizeItemResponse?)
                    }
                    else -> {
                        _errorResponse.postValue(Exception(resource.message))
                    }
                }
            }
        }
    }

    /**
     * Sends the filter string to the repository's second Searchanise call and publishes the result
     * to boostSearchProductResponse, not searchaniseProductResponse.
     */
    fun doSearchaniseSearch1(service: RestInterface, filter: String) {
        viewModelScope.launch(viewModelScope.coroutineContext + Dispatchers.IO) {
            repository.doSearchaniseSearch1(service, filter) { resource ->
                when (resource.status) {
                    Status.Success -> {
                        // As above, a Success with null data posts null here as well.
                        _boostSearchProductResponse.postValue(resource.data as SearchData?)
                    }
                    else -> {
                        _errorResponse.postValue(Exception(resource.message))
                    }
                }
            }
        }
    }
}
