/*
 * Fetches notification history through the repository and turns the result into one of two
 * observable streams. A Success status fills notificationHistoryResponse, and any other status
 * fills errorResponse with an Exception. Observe both before calling getNotificationHistory.
 */
package com.bratelor.shopifymobileapp.ui.notificationHistory

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bratelor.shopifymobileapp.repository.models.responseModel.NotificationHistoryResponse
import com.bratelor.shopifymobileapp.repository.repositories.HulkAppsRepository
import com.bratelor.shopifymobileapp.repository.service.RestInterface
import com.bratelor.shopifymobileapp.repository.service.Status
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class NotificationViewModel(private val repository: HulkAppsRepository) : ViewModel() {
    /**
     * Only this class writes the backing field, and observers get the read-only view below.
     */
    private val _notificationHistoryResponse = MutableLiveData<NotificationHistoryResponse>()
    val notificationHistoryResponse: LiveData<NotificationHistoryResponse>
        get() = _notificationHistoryResponse

    private val _errorResponse = MutableLiveData<Throwable>()
    val errorResponse: LiveData<Throwable>
        get() = _errorResponse

    fun getNotificationHistory(
        service: RestInterface,
        authorization: String
    ) {
        // The coroutine runs on Main and is cancelled when the ViewModel is cleared.
        viewModelScope.launch(viewModelScope.coroutineContext + Dispatchers.Main) {
            repository.getNotificationHistory(service, authorization) { apiResponse ->
                when (apiResponse.status) {
                    Status.Success -> {
                        // The data is cast on success, so the repository must supply a
                        // NotificationHistoryResponse in that case.
                        _notificationHistoryResponse.postValue(apiResponse.data as NotificationHistoryResponse)
                    }
                    else -> {
                        // Every non-Success status is wrapped in an Exception carrying the
                        // response message.
                        _errorResponse.postValue(Exception(apiResponse.message))
                    }
                }
            }
        }
    }

}
