/*
 * Runs the address screen's network calls on the IO dispatcher and hands each result to the UI
 * through LiveData. Each public call method launches a coroutine in viewModelScope and passes the
 * caller's service and token to a repository, or to RestInterface directly. It then posts the
 * outcome to that call's own private MutableLiveData, which the getters at the bottom expose
 * read-only. Most failures share one error stream, while token renewal uses renewTokenCall and
 * accessTokenResponse. No call waits on another, so several can be in flight and their posts may
 * arrive in any order.
 */
package com.bratelor.shopifymobileapp.ui.address.liveData

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.bratelor.shopifymobileapp.repository.models.responseModel.AddressResponseModel2
import com.bratelor.shopifymobileapp.repository.models.responseModel.CountryRootModel
import com.bratelor.shopifymobileapp.repository.models.responseModel.CreateAddressResponse
import com.bratelor.shopifymobileapp.repository.models.responseModel.DeleteAddressResponse
import com.bratelor.shopifymobileapp.repository.models.responseModel.PlaceDetailsResponse
import com.bratelor.shopifymobileapp.repository.models.responseModel.RenewTokenResponse
import com.bratelor.shopifymobileapp.repository.models.responseModel.UpdateAddressResponse
import com.bratelor.shopifymobileapp.repository.models.responseModel.UpdateDefaultAddressResponse
import com.bratelor.shopifymobileapp.repository.repositories.GoogleRepository
import com.bratelor.shopifymobileapp.repository.repositories.ShopifyRepository
import com.bratelor.shopifymobileapp.repository.service.RestInterface
import com.bratelor.shopifymobileapp.repository.service.Status
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.RequestBody

class AddressViewModel(private val shopifyRepository: ShopifyRepository,private val googleRepository: GoogleRepository) : ViewModel() {

    /**
     * Every backing field is written only inside this class, always through postValue, which may
     * be called from any thread; it hands the value to the main thread, and if two posts land
     * before delivery, observers see only the latest.
     */
    private val _addressListResponse = MutableLiveData<AddressResponseModel2>()
    private val _countriesProvincesResponse = MutableLiveData<CountryRootModel>()
    private val _deleteAddressResponse = MutableLiveData<DeleteAddressResponse>()
    private val _updateAddressResponse = MutableLiveData<UpdateAddressResponse>()
    private val _createAddressResponse = MutableLiveData<CreateAddressResponse>()
    /**
     * Only ever receives the fixed text "Renew Token", so the emission itself is the signal, not
     * its content.
     */
    private val _renewTokenCall = MutableLiveData<String>()
    private val _defaultAddressResponse = MutableLiveData<UpdateDefaultAddressResponse>()
    /**
     * Null means the renewal did not produce a usable token: the request failed, user errors came
     * back, or no token was returned.
     */
    private val _accessTokenResponse = MutableLiveData<RenewTokenResponse?>()
    private val _placeDetailsResponse = MutableLiveData<PlaceDetailsResponse?>()
    /**
     * Each failure is wrapped in a new Exception built from the message text alone, so the
     * original exception type and cause are not kept.
     */
    private val _errorResponse = MutableLiveData<Throwable>()

    fun getAddressList(service: RestInterface, token: String, query: RequestBody) {
        // Adding Dispatchers.IO to the scope's own context keeps the scope's Job, so the call is
        // cancelled when the ViewModel is cleared while the work runs on IO threads.
        viewModelScope.launch(this.viewModelScope.coroutineContext + Dispatchers.IO) {
            shopifyRepository.getAddressList(service, token, query) {
                if (it.status == Status.Success) {
                    // A Success result must carry a non-null AddressResponseModel2; the non-null
                    // cast throws otherwise.
                    val addressResponse = it.data as AddressResponseModel2
                    _addressListResponse.postValue(addressResponse)
                } else {
                    _errorResponse.postValue(Exception(it.message))
                }
            }
        }
    }

    /**
     * Here the token is nullable, unlike in the Shopify calls, and is passed to googleRepository
     * unchanged.
     */
    fun getPlaceDetails(service: RestInterface, token: String?, placeId: String) {
        viewModelScope.launch(this.viewModelScope.coroutineContext + Dispatchers.IO) {
            googleRepository.getAddressDetails(service, token, placeId) {
                if (it.status == Status.Success) {
                    // The nullable cast lets a Success with null data through, so
                    // placeDetailsResponse observers can receive null.
                    val placeDetailsResponse = it.data as PlaceDetailsResponse?
                    _placeDetailsResponse.postValue(placeDetailsResponse)
                } else {
                    _errorResponse.postValue(Exception(it.message))
                }
            }
        }
    }

    /** The countries and provinces the address form offers (the store admin's countries list). */
    fun getCountriesProvinces(service: RestInterface, token: String) {
        viewModelScope.launch(this.viewModelScope.coroutineContext + Dispatchers.IO) {
            // runCatching turns a thrown exception into an error post, and an HTTP status outside
            // 200 to 299 posts the response's status message instead of a body.
            runCatching { service.getCountries(token) }.onSuccess { response ->
                if (response.isSuccessful) _countriesProvincesResponse.postValue(response.body())
                else _errorResponse.postValue(Exception(response.message()))
            }.onFailure { _errorResponse.postValue(Exception(it.message)) }
        }
    }

    fun deleteAddress(service: RestInterface, token: String, query: RequestBody) {
        viewModelScope.launch(this.viewModelScope.coroutineContext + Dispatchers.IO) {
            shopifyRepository.deleteAddress(service, token, query) {
                if (it.status == Status.Success) {
                    val deleteResponse = it.data as DeleteAddressResponse
                    _deleteAddressResponse.postValue(deleteResponse)
                } else {
                    _errorResponse.postValue(Exception(it.message))
                }
            }
        }
    }

    fun createAddress(service: RestInterface, token: String, query: RequestBody) {
        viewModelScope.launch(this.viewModelScope.coroutineContext + Dispatchers.IO) {
            shopifyRepository.createAddress(service, token, query) {
                if (it.status == Status.Success) {
                    val response = it.data as CreateAddressResponse
                    // When userErrors is absent, the response is posted as a created address. A
                    // non-empty list goes to renewTokenCall rather than errorResponse.
                    if (response?.userErrors == null) {
                        _createAddressResponse.postValue(response)
                    } else if (response.userErrors.isNotEmpty()) {
                        _renewTokenCall.postValue("Renew Token")
                    }
                } else {
                    _errorResponse.postValue(Exception(it.message))
                }
            }
        }
    }

    fun updateAddress(service: RestInterface, token: String, query: RequestBody) {
        viewModelScope.launch(this.viewModelScope.coroutineContext + Dispatchers.IO) {
            shopifyRepository.updateAddress(service, token, query) {
                if (it.status == Status.Success) {
                    val response = it.data as UpdateAddressResponse
                    // Branches the same way as createAddress: no userErrors posts the update, and
                    // a non-empty list posts to renewTokenCall.
                    if (response?.userErrors == null) {
                        _updateAddressResponse.postValue(response)
                    } else if (response.userErrors.isNotEmpty()) {
                        _renewTokenCall.postValue("Renew Token")
                    }
                } else {
                    _errorResponse.postValue(Exception(it.message))
                }
            }
        }
    }

    fun updateDefaultAddress(service: RestInterface, token: String, query: RequestBody) {
        viewModelScope.launch(this.viewModelScope.coroutineContext + Dispatchers.IO) {
            shopifyRepository.updateDefaultAddress(service, token, query) {
                if (it.status == Status.Success) {
                    // A Success result must carry a non-null UpdateDefaultAddressResponse for this
                    // cast to pass.
                    val response = it.data as UpdateDefaultAddressResponse
                    _defaultAddressResponse.postValue(response)
                } else {
                    _errorResponse.postValue(Exception(it.message))
                }
            }
        }
    }

    fun refreshCustomerAccessToken(service: RestInterface, token: String, query: RequestBody) {
        viewModelScope.launch(this.viewModelScope.coroutineContext + Dispatchers.IO) {
            shopifyRepository.refreshCustomerAccessToken(service, token, query) {
                if (it.status == Status.Success) {
                    val userRootModel = it.data as RenewTokenResponse?
                    // Only a renewal without user errors and with a token counts as success
                    if (userRootModel?.data?.customerAccessTokenRenew?.userErrors?.isEmpty() == true && userRootModel.data.customerAccessTokenRenew?.customerAccessToken != null) {
                        // For example, an empty userErrors list with a token posts the whole
                        // response, while one listed user error posts null below.
                        _accessTokenResponse.postValue(userRootModel)
                    } else {
                        _accessTokenResponse.postValue(null)
                    }
                } else {
                    // A failed renewal never reaches errorResponse. It posts the same null as a
                    // rejected renewal, so observers cannot tell the two apart.
                    _accessTokenResponse.postValue(null)
                }
            }
        }
    }

    /**
     * Each getter returns the backing MutableLiveData upcast to LiveData, so observers can read it
     * but cannot post through this type.
     */
    val addressListResponse: LiveData<AddressResponseModel2>
        get() = _addressListResponse

    val countriesProvincesResponse: LiveData<CountryRootModel>
        get() = _countriesProvincesResponse

    val deleteAddressResponse: LiveData<DeleteAddressResponse>
        get() = _deleteAddressResponse

    val updateAddressResponse: LiveData<UpdateAddressResponse>
        get() = _updateAddressResponse

    /**
     * Because LiveData keeps its last value, an observer that attaches later still receives the
     * latest "Renew Token" emission.
     */
    val renewTokenCall: LiveData<String>
        get() = _renewTokenCall

    val defaultAddressResponse: LiveData<UpdateDefaultAddressResponse>
        get() = _defaultAddressResponse

    val accessTokenResponse: LiveData<RenewTokenResponse?>
        get() = _accessTokenResponse

    /**
     * Also keeps its last value, so a newly attached observer immediately receives the most recent
     * error from any of the calls that post here.
     */
    val errorResponse: LiveData<Throwable>
        get() = _errorResponse

    val createAddressResponse: LiveData<CreateAddressResponse>
        get() = _createAddressResponse

    /**
     * Nullable to match getPlaceDetails, which can post null data from a Success.
     */
    val placeDetailsResponse: LiveData<PlaceDetailsResponse?>
        get() = _placeDetailsResponse
}
