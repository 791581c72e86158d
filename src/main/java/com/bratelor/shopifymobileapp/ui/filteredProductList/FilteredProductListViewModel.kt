/*
 * Loads one page of a collection's products through the repository on an IO coroutine and reports
 * the outcome through two LiveData streams, one for the product list and one for failures. Each
 * response passed to the callback posts to exactly one of them. Observers should therefore watch
 * both streams.
 */
package com.bratelor.shopifymobileapp.ui.filteredProductList

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bratelor.shopifymobileapp.repository.models.responseModel.FilteredProductModel
import com.bratelor.shopifymobileapp.repository.models.responseModel.FilteredProducts
import com.bratelor.shopifymobileapp.repository.repositories.ShopifyRepository
import com.bratelor.shopifymobileapp.repository.service.RestInterface
import com.bratelor.shopifymobileapp.repository.service.Status
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers

class FilteredProductListViewModel(
    private val shopifyRepository: ShopifyRepository
) : ViewModel() {

    private val _productsResponse = MutableLiveData<ArrayList<FilteredProductModel>>()
    val productsResponse: LiveData<ArrayList<FilteredProductModel>>
        get() = _productsResponse

    private val _errorResponse = MutableLiveData<Throwable>()
    val errorResponse: LiveData<Throwable>
        get() = _errorResponse


    fun getFilteredProducts(
        service: RestInterface,
        handle: String,
        filteredKeys: String?,
        sortBy: String,
        page: Int,
        view: String?
    ) {
        // Adding Dispatchers.IO to the scope's own context keeps the scope's job, so the work is
        // cancelled when the ViewModel is cleared, but it runs off the main thread.
        viewModelScope.launch(viewModelScope.coroutineContext + Dispatchers.IO) {
            shopifyRepository.getFilteredProducts(service, handle, filteredKeys, sortBy, page, view) { response ->
                when (response.status) {
                    // On Success, a null product list is turned into a "No products" error, while
                    // an empty non-null list is still posted as products. postValue is used
                    // because it can be called from any thread.
                    Status.Success -> (response.data as FilteredProducts).products?.let {
                        _productsResponse.postValue(it)
                    } ?: _errorResponse.postValue(Exception("No products"))
                    else -> _errorResponse.postValue(java.lang.Exception(response.message))

                }
            }
        }
    }


}
