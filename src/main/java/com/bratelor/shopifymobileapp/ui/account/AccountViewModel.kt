/*
 * Fetches a customer's metafields through the shared repository, in a coroutine tied to this view
 * model's lifetime, and gives the outcome to observers through two LiveData streams. The callback
 * passed to the repository picks the stream: a successful Resource posts its data as the
 * metafields response, and any other status posts an Exception. postValue is used because the work
 * is launched on Dispatchers.IO.
 */
package com.bratelor.shopifymobileapp.ui.account

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bratelor.shopifymobileapp.repository.models.responseModel.MetaFieldsResponse
import com.bratelor.shopifymobileapp.repository.repositories.ShopifyRepository
import com.bratelor.shopifymobileapp.repository.service.RestInterface
import com.bratelor.shopifymobileapp.repository.service.Status
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The account screens' calls: the customer's metafields, which hold the Recharge subscription
 * string that opens the subscriptions page.
 */
class AccountViewModel(private val shopifyRepository: ShopifyRepository) : ViewModel() {

    private val _customerRechargeOrdersResponse = MutableLiveData<MetaFieldsResponse?>()
    private val _errorResponse = MutableLiveData<Throwable>()

    val customerRechargeOrdersResponse: LiveData<MetaFieldsResponse?>
        get() = _customerRechargeOrdersResponse

    val errorResponse: LiveData<Throwable>
        get() = _errorResponse

    /** service is the admin API of the store's domain; token its admin access token. */
    fun getCustomerMetaFields(service: RestInterface, customerId: String, token: String) {
        viewModelScope.launch(viewModelScope.coroutineContext + Dispatchers.IO) {
            // The repository takes the token before the customer id, the reverse of the order of
            // this method's own parameters.
            shopifyRepository.getCustomerMetaFields(service, token, customerId) {
                if (it.status == Status.Success) {
                    _customerRechargeOrdersResponse.postValue(it.data as MetaFieldsResponse?)
                } else {
                    // Observers get only the message of a failed Resource, wrapped in a new
                    // Exception.
                    _errorResponse.postValue(Exception(it.message))
                }
            }
        }
    }
}
