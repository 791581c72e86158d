/*
 * Holds the state for one order's screen. Fetching the order's details and cancelling it both go
 * through the repository on the IO dispatcher, and each result is published to LiveData. Each
 * call's success goes to its own LiveData, but failures from both calls share one error stream, so
 * an observer cannot tell which request failed.
 */
package com.bratelor.shopifymobileapp.ui.orders

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bratelor.shopifymobileapp.repository.models.responseModel.CancelOrderResponse
import com.bratelor.shopifymobileapp.repository.models.responseModel.OrderDetailModel
import com.bratelor.shopifymobileapp.repository.repositories.ShopifyRepository
import com.bratelor.shopifymobileapp.repository.service.RestInterface
import com.bratelor.shopifymobileapp.repository.service.Status
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class OrderDetailViewModel(private val shopifyRepository: ShopifyRepository) : ViewModel() {
    private val _orderDetailResponse: MutableLiveData<OrderDetailModel> = MutableLiveData()
    private val _errorResponse: MutableLiveData<Throwable> = MutableLiveData()
    private val _cancelOrderResponse: MutableLiveData<CancelOrderResponse> = MutableLiveData()

    val cancelOrderResponse: LiveData<CancelOrderResponse> = _cancelOrderResponse
    val errorResponse: LiveData<Throwable> = _errorResponse
    val orderDetailResponse: LiveData<OrderDetailModel> = _orderDetailResponse

    fun getOrderDetail(service: RestInterface, token: String, orderId: String, apiVersion: String) {
        // Adding Dispatchers.IO to the scope's own context keeps its job, so the request is
        // cancelled when the ViewModel is cleared but still runs off the main thread.
        viewModelScope.launch(viewModelScope.coroutineContext + Dispatchers.IO) {
            shopifyRepository.getOrderDetail(service, token, orderId, apiVersion) { baseResponse ->
                if (baseResponse.status == Status.Success) {
                    // postValue can be called from any thread. If two values are posted before the
                    // main thread runs, observers see only the last one. The cast is to a non-null
                    // type, so a success has to carry data.
                    _orderDetailResponse.postValue(baseResponse.data as OrderDetailModel)
                } else {
                    // Only the failed response's message is kept, wrapped in a new Exception.
                    _errorResponse.postValue(Exception(baseResponse.message))
                }
            }
        }
    }

    fun cancelAnOrder(service: RestInterface, token: String, orderId: String, apiVersion: String) {
        viewModelScope.launch(viewModelScope.coroutineContext + Dispatchers.IO) {
            shopifyRepository.cancelAnOrder(service, token, orderId, apiVersion) { baseResponse ->
                if (baseResponse.status == Status.Success) {
                    // Unlike the detail call, this cast is nullable, so a success with no data
                    // posts null.
                    _cancelOrderResponse.postValue(baseResponse.data as CancelOrderResponse?)
                } else {
                    _errorResponse.postValue(Exception(baseResponse.message))
                }
            }
        }
    }
}
