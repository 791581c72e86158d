/*
 * Runs the login screen's account calls (login, custom-field login, password reset, user lookup
 * and sign-up) through ShopifyRepository and publishes each outcome as LiveData. Every public
 * method launches an IO coroutine in viewModelScope and passes its arguments straight to the
 * matching repository method. The result comes back in a callback that branches on its status.
 * Success data goes to a per-call stream, while failures from all five calls share one error
 * stream, so an errorResponse observer cannot tell which call failed.
 */
package com.bratelor.shopifymobileapp.ui.login

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bratelor.shopifymobileapp.repository.models.requestBody.CustomerFieldLoginRequestBody
import com.bratelor.shopifymobileapp.repository.models.responseModel.ForgotPasswordResponse
import com.bratelor.shopifymobileapp.repository.models.responseModel.LoginResponse
import com.bratelor.shopifymobileapp.repository.repositories.ShopifyRepository
import com.bratelor.shopifymobileapp.repository.service.RestInterface
import com.bratelor.shopifymobileapp.repository.service.Status
import okhttp3.RequestBody
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.ResponseBody

/**
 * ViewModel for login screen
 */
class LoginViewModel(private val shopifyRepository: ShopifyRepository) : ViewModel() {

    /**
     * Private mutable holders are written only from the repository callbacks, and each is exposed
     * below as read-only LiveData so observers cannot post values themselves.
     */
    private val _loginResponse = MutableLiveData<LoginResponse>()
    private val _customerFieldLoginResponse = MutableLiveData<ResponseBody>()
    private val _userResponse = MutableLiveData<LoginResponse>()
    private val _registerResponse = MutableLiveData<LoginResponse>()
    private val _forgotPasswordResponse = MutableLiveData<ForgotPasswordResponse>()
    /**
     * Holds a new Exception built from the status message, not the original failure, so any stack
     * trace or cause is lost.
     */
    private val _errorResponse = MutableLiveData<Throwable>()


    val loginResponse: LiveData<LoginResponse>
        get() = _loginResponse

    val customerFieldLoginResponse: LiveData<ResponseBody>
        get() = _customerFieldLoginResponse

    val errorResponse: LiveData<Throwable>
        get() = _errorResponse

    val forgotPasswordResponse: LiveData<ForgotPasswordResponse>
        get() = _forgotPasswordResponse

    /**
     * Kept apart from loginResponse even though both carry LoginResponse, so a user-details result
     * never reaches login observers.
     */
    val userResponse: LiveData<LoginResponse>
        get() = _userResponse

    val registerResponse: LiveData<LoginResponse>
        get() = _registerResponse

    fun doLogin(service: RestInterface, token: String, query: RequestBody) {
        // Adding Dispatchers.IO to the scope's context keeps its job, so the work is still
        // cancelled when the ViewModel is cleared but leaves the main thread.
        viewModelScope.launch(viewModelScope.coroutineContext + Dispatchers.IO) {
            shopifyRepository.doLogin(service, token, query) {
                when (it.status) {
                    // postValue is used because the callback may run on a background thread, and
                    // values posted in quick succession can be merged so observers see only the
                    // last.
                    Status.Success -> _loginResponse.postValue(it.data as LoginResponse)
                    // Any status other than Success or Error is dropped, so neither stream changes
                    // for it.
                    Status.Error   -> _errorResponse.postValue(Exception(it.message))
                    else           -> {}
                }
            }
        }
    }


    fun doCustomerFieldLogin(service: RestInterface, token: String, requestBody: CustomerFieldLoginRequestBody) {
        viewModelScope.launch(viewModelScope.coroutineContext + Dispatchers.IO) {
            shopifyRepository.doCustomerFieldLogin(service, token, requestBody) {
                when (it.status) {
                    // The raw ResponseBody is posted unparsed, so reading and closing it is left
                    // to the observer.
                    Status.Success -> _customerFieldLoginResponse.postValue(it.data as ResponseBody)
                    Status.Error   -> _errorResponse.postValue(Exception(it.message))
                    else           -> {}
                }
            }
        }
    }

    fun forgotPassword(service: RestInterface, token: String, query: RequestBody) {
        viewModelScope.launch(viewModelScope.coroutineContext + Dispatchers.IO) {
            shopifyRepository.forgotPassword(service, token, query) {
                when (it.status) {
                    // The nullable cast lets a success without data post null to observers.
                    Status.Success -> _forgotPasswordResponse.postValue(it.data as ForgotPasswordResponse?)
                    else           -> _errorResponse.postValue(Exception(it.message))
                }
            }
        }
    }

    fun getUserDetails(service: RestInterface, token: String, query: RequestBody) {
        viewModelScope.launch(viewModelScope.coroutineContext + Dispatchers.IO) {
            shopifyRepository.getUserDetails(service, token, query) {
                when (it.status) {
                    // Unlike doLogin, every status that is not Success reaches errorResponse here.
                    Status.Success -> _userResponse.postValue(it.data as LoginResponse)
                    else           -> _errorResponse.postValue(Exception(it.message))
                }
            }
        }
    }

    fun registerUser(service: RestInterface, token: String, query: RequestBody) {
        viewModelScope.launch(viewModelScope.coroutineContext + Dispatchers.IO) {
            shopifyRepository.registerUser(service, token, query) {
                when (it.status) {
                    // A sign-up result goes to its own stream, so registration and login observers
                    // react independently.
                    Status.Success -> _registerResponse.postValue(it.data as LoginResponse)
                    else           -> _errorResponse.postValue(Exception(it.message))
                }
            }
        }
    }
}
