/*
 * Loads a customer's orders in two ways: with a request-body query, or with a user id. Both run
 * through the repository on the IO dispatcher. Each way posts its success to its own LiveData with
 * a different response type, and both post failures to one shared error stream.
 */
package com.bratelor.shopifymobileapp.ui.orders

import okhttp3.RequestBody
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bratelor.shopifymobileapp.repository.models.responseModel.OrderResponseModel
import com.bratelor.shopifymobileapp.repository.models.responseModel.OrdersResponse
import com.bratelor.shopifymobileapp.repository.repositories.ShopifyRepository
import com.bratelor.shopifymobileapp.repository.service.RestInterface
import com.bratelor.shopifymobileapp.repository.service.Status
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class OrderViewModel(private val shopifyRepository: ShopifyRepository) : ViewModel() {
    private val _ordersResponse: MutableLiveData<OrdersResponse> = MutableLiveData()
    private val _ordersResponse2: MutableLiveData<OrderResponseModel> = MutableLiveData()
    private val _errorResponse: MutableLiveData<Throwable> = MutableLiveData()
    val ordersResponse: LiveData<OrdersResponse> = _ordersResponse
    val ordersResponse2: LiveData<OrderResponseModel> = _ordersResponse2
    val errorResponse: LiveData<Throwable> = _errorResponse

    /**
     * The query body is passed through as given; this method neither builds nor reads it.
     */
    fun getOrderList(service: RestInterface, token: String, query: RequestBody) {
        // The scope's context keeps cancellation tied to the ViewModel, while Dispatchers.IO moves
        // the work off the main thread.
        viewModelScope.launch(viewModelScope.coroutineContext + Dispatchers.IO) {
            shopifyRepository.getOrderList(service, token, query) { baseResponse ->
                if (baseResponse.status == Status.Success) {
                    // This is a non-null cast, so a success without data throws here instead of
                    // posting.
                    _ordersResponse.postValue(baseResponse.data as OrdersResponse)
                } else {
                    _errorResponse.postValue(Exception(baseResponse.message))
                }
            }
        }
    }

    /**
     * Results go to ordersResponse2, so observers of ordersResponse never see this call's output.
     */
    fun getOrderList2(service: RestInterface, token: String, userId: String) {
        viewModelScope.launch(viewModelScope.coroutineContext + Dispatchers.IO) {
            shopifyRepository.getOrderList2(service, token, userId) { baseResponse ->
                if (baseResponse.status == Status.Success) {
                    _ordersResponse2.postValue(baseResponse.data as OrderResponseModel)
                } else {
                    // This shares the error stream with getOrderList, so the two failures look the
                    // same to an observer.
                    _errorResponse.postValue(Exception(baseResponse.message))
                }
            }
        }
    }
}
