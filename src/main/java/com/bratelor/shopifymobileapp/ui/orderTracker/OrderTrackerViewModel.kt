/*
 * Feeds order-tracking screens through LiveData. Three launcher methods ask HulkAppsRepository for
 * an email order search or a single order, then sort each callback result by status. A success
 * payload is posted to emailOrderSearch or orderDetail, and any other result goes to errorResponse
 * as an Exception carrying the result message. The suspend getOSTSettings calls RestInterface
 * directly and either copies the tracker settings into the shared BaseApplication.orderUi or turns
 * the feature off through AppFeatures. The launchers run in viewModelScope, while getOSTSettings
 * must be called from the caller's own coroutine.
 */
package com.bratelor.shopifymobileapp.ui.orderTracker

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.repository.models.responseModel.OSTSettingsResponse
import com.bratelor.shopifymobileapp.repository.models.responseModel.OrderDetail
import com.bratelor.shopifymobileapp.repository.models.responseModel.OrderEmailSearchResponse
import com.bratelor.shopifymobileapp.repository.repositories.HulkAppsRepository
import com.bratelor.shopifymobileapp.repository.service.AppFeatures
import com.bratelor.shopifymobileapp.repository.service.RestInterface
import com.bratelor.shopifymobileapp.repository.service.Status

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class OrderTrackerViewModel(private val hulkAppsRepository: HulkAppsRepository) : ViewModel() {

    private val _emailOrderSearch = MutableLiveData<OrderEmailSearchResponse>()
    val emailOrderSearch: LiveData<OrderEmailSearchResponse> get() = _emailOrderSearch

    private val _orderDetail = MutableLiveData<OrderDetail>()
    val orderDetail: LiveData<OrderDetail> get() = _orderDetail

    /**
     * All three launchers share this error stream, so an observer cannot tell which request
     * failed.
     */
    private val _errorResponse = MutableLiveData<Throwable>()
    val errorResponse: LiveData<Throwable> get() = _errorResponse

    fun getEmailOrders(
            service: RestInterface,
            token: String,
            email: String,
            page: String,
            limit: String
    ) {
        // postValue hands the value to the main thread later, and if several posts land before it
        // runs, only the last one is delivered.
        viewModelScope.launch(viewModelScope.coroutineContext + Dispatchers.Main) {
            hulkAppsRepository.getEmailOrders(service, token, email, page, limit) {
                when (it.status) {
                    Status.Success -> {
                        // The unchecked cast throws if data is null or of another type, and
                        // nothing here catches that exception.
                        val data: OrderEmailSearchResponse = it.data  as OrderEmailSearchResponse
                        _emailOrderSearch.postValue(data)
                    }
                    else -> {
                        // Every status other than Success counts as a failure, and a null message
                        // gives an Exception with no text.
                        _errorResponse.postValue(Exception(it.message))
                    }
                }
            }
        }
    }
    /**
     * Runs on the caller's dispatcher, and exceptions from the service call reach the caller. A
     * response that is not successful leaves both AppFeatures and orderUi unchanged.
     */
    suspend fun getOSTSettings(service: RestInterface, token: String) {

                val response = service.getOSTSettings(token)

                if (response.isSuccessful) {
                    // The body is cast to a nullable type, so an empty body takes the disabled
                    // branch instead of throwing.
                    val ostSettingsResponse = response.body() as OSTSettingsResponse?
                    if (ostSettingsResponse == null || ostSettingsResponse.general?.appStatus == null ||
                        !ostSettingsResponse.general.appStatus
                    ) {

                        // Order tracking is switched off when the settings are missing or the app is disabled
                        AppFeatures.setOSTEnabled(false)

                    } else {
                        // The whole orderUi object is replaced by searchPage. If searchPage is
                        // null, orderUi becomes null and every safe-call assignment below does
                        // nothing, so the general and result-page fields are dropped.
                        BaseApplication.orderUi = ostSettingsResponse.searchPage
                        BaseApplication.orderUi?.translations = ostSettingsResponse.general?.translations
                        BaseApplication.orderUi?.orderNumberPrefix = ostSettingsResponse.general?.orderNumberPrefix
                        BaseApplication.orderUi?.dateFormat = ostSettingsResponse.general?.dateFormat
                        BaseApplication.orderUi?.timeFormat = ostSettingsResponse.general?.timeFormat
                        val resultPage = ostSettingsResponse.resultPage

                        // Without a resultPage, the layout fields keep whatever values the
                        // searchPage object arrived with.
                        if (resultPage != null) {
                            BaseApplication.orderUi?.shopId = resultPage.shopId
                            BaseApplication.orderUi?.layout = resultPage.layout
                            BaseApplication.orderUi?.displayMap = resultPage.displayMap
                            BaseApplication.orderUi?.mapType = resultPage.mapType
                            BaseApplication.orderUi?.shippingInformation = resultPage.shippingInformation
                            BaseApplication.orderUi?.packageDetails = resultPage.packageDetails
                            BaseApplication.orderUi?.progressBarColor = resultPage.progressBarColor
                            BaseApplication.orderUi?.createdAt = resultPage.createdAt
                            BaseApplication.orderUi?.updatedAt = resultPage.updatedAt;
                            BaseApplication.orderUi?.updatedAt = resultPage.updatedAt
                        }
                    }
                }


    }

    fun getOrderByEmail(
            service: RestInterface,
            token: String,
            order_id: String,
            email: String
    ) {
        // Same pattern as getEmailOrders, but a success here fills orderDetail.
        viewModelScope.launch(viewModelScope.coroutineContext + Dispatchers.Main) {
            hulkAppsRepository.getOrderByEmail(service, token, order_id, email) {
                when (it.status) {
                    Status.Success -> {
                        // getOrderDetails writes this same LiveData, so whichever response posts
                        // last is the one observers see.
                        _orderDetail.postValue(it.data as OrderDetail)
                    }
                    else -> {
                        _errorResponse.postValue(Exception(it.message))
                    }
                }
            }
        }
    }

    /**
     * Looks the order up by id and token alone, with no email check, and delivers its result to
     * the same orderDetail and errorResponse streams.
     */
    fun getOrderDetails(
            service: RestInterface,
            token: String,
            order_id: String,
    ) {
        viewModelScope.launch(viewModelScope.coroutineContext + Dispatchers.Main) {
            hulkAppsRepository.getOrderDetails(service, token, order_id) {
                when (it.status) {
                    Status.Success -> {
                        _orderDetail.postValue(it.data as OrderDetail)
                    }
                    else -> {
                        _errorResponse.postValue(Exception(it.message))
                    }
                }
            }
        }
    }
}
