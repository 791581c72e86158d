/*
 * Runs two network requests through AppDetailsRepository and publishes their results as LiveData
 * for a view to observe. Each method launches on the IO dispatcher inside viewModelScope, so the
 * work is cancelled when the view model is cleared. The repository callback posts a success to
 * that request's own stream. A failure from either request goes to the shared errorResponse, so an
 * observer cannot tell which request failed.
 */
package com.bratelor.shopifymobileapp.ui.splash

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.bratelor.shopifymobileapp.repository.models.requestBody.AppInstallResponse
import com.bratelor.shopifymobileapp.repository.models.responseModel.AppDetails
import com.bratelor.shopifymobileapp.repository.repositories.AppDetailsRepository
import com.bratelor.shopifymobileapp.repository.service.RestInterface
import com.bratelor.shopifymobileapp.repository.service.Status

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import okhttp3.ResponseBody

class SplashViewModel(private val appRepository: AppDetailsRepository) : ViewModel() {

    /**
     * Shared by both requests and holds an Exception built from the repository's message.
     */
    private val _errorResponse = MutableLiveData<Throwable>()
    private val _appDetailsResponse = MutableLiveData<AppDetails>()
    private val _appInstallResponse = MutableLiveData<AppInstallResponse>()
    private val _tokenResponse = MutableLiveData<String>()

    val errorResponse: LiveData<Throwable>
        get() = _errorResponse

    val appDetailsResponse: LiveData<AppDetails>
        get() = _appDetailsResponse

    val appInstallResponse: LiveData<AppInstallResponse>
        get() = _appInstallResponse

    val tokenResponse: LiveData<String>
        get() = _tokenResponse

    /**
     * The repository takes token before view, unlike this method's parameter order.
     */
    fun collectAppDetails(service: RestInterface, view: String?, token: String) {
        viewModelScope.launch(viewModelScope.coroutineContext + Dispatchers.IO) {
            appRepository.collectAppDetails(service, token, view) {
                if (it.status == Status.Success) {
                    // postValue is used because the callback may run on an IO thread. The cast
                    // assumes a successful result carries AppDetails and throws if it does not.
                    _appDetailsResponse.postValue(it.data as AppDetails)
                } else {
                    // The repository's message is passed on here, as in the token request.
                    _errorResponse.postValue(Exception(it.message))
                }
            }
        }
    }

    fun collectAppToken(service: RestInterface, url: String) {
        viewModelScope.launch(viewModelScope.coroutineContext + Dispatchers.IO) {
            appRepository.collectAppToken(service, url) {
                if (it.status == Status.Success) {
                    // string() reads the whole response body once, and that text becomes the
                    // token.
                    _tokenResponse.postValue((it.data as ResponseBody).string())
                } else {
                    _errorResponse.postValue(Exception(it.message))
                }
            }
        }
    }

}
