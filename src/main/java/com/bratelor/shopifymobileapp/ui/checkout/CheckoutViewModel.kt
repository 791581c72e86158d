/*
 * Connects checkout screens to ShopifyRepository. Each request method starts a coroutine on the
 * main dispatcher, passes the service, token and request body to a repository call, and gets the
 * outcome back through a callback. On Status.Success the callback casts the untyped data to the
 * expected model and posts it to that operation's own LiveData. On any other status it wraps
 * response.message in an Exception and posts it to the shared errorResponse. Coroutines run in
 * viewModelScope and are cancelled when the ViewModel is cleared, and no method waits on another,
 * so the caller decides the order of requests.
 */
package com.bratelor.shopifymobileapp.ui.checkout

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import okhttp3.RequestBody

import com.bratelor.shopifymobileapp.repository.models.requestBody.AbandonedCartTagsRequestBody
import com.bratelor.shopifymobileapp.repository.models.responseModel.AddCouponResponse
import com.bratelor.shopifymobileapp.repository.models.responseModel.AddGiftCodeResponse
import com.bratelor.shopifymobileapp.repository.models.responseModel.AddressResponseModel2
import com.bratelor.shopifymobileapp.repository.models.responseModel.CarrierServicesResponse
import com.bratelor.shopifymobileapp.repository.models.responseModel.CheckCheckoutResponse
import com.bratelor.shopifymobileapp.repository.models.responseModel.CheckOutResponse
import com.bratelor.shopifymobileapp.repository.models.responseModel.CheckoutShippingAddressUpdateResponse
import com.bratelor.shopifymobileapp.repository.models.responseModel.CheckoutViaGooglePayModel
import com.bratelor.shopifymobileapp.repository.models.responseModel.DraftOrderModel
import com.bratelor.shopifymobileapp.repository.models.responseModel.RemoveCouponResponse
import com.bratelor.shopifymobileapp.repository.models.responseModel.RemoveGiftResponse
import com.bratelor.shopifymobileapp.repository.models.responseModel.ShippingRateResponse
import com.bratelor.shopifymobileapp.repository.models.responseModel.ShippingTaxResponse
import com.bratelor.shopifymobileapp.repository.repositories.ShopifyRepository
import com.bratelor.shopifymobileapp.repository.service.RestInterface
import com.bratelor.shopifymobileapp.repository.service.Status

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The repository comes in through the constructor, so creating this through a ViewModelProvider
 * needs a factory that supplies one.
 */
class CheckoutViewModel(private val shopifyRepository: ShopifyRepository) : ViewModel() {

    /**
     * Each private MutableLiveData is paired with a public LiveData view of the same object, so
     * screens can observe results but cannot post them. LiveData keeps its last value, so an
     * observer attached later still receives the most recent result.
     */
    private val _defaultAddressResponse = MutableLiveData<AddressResponseModel2>()
    val defaultAddressResponse: LiveData<AddressResponseModel2> = _defaultAddressResponse

    private val _checkCheckoutResponse = MutableLiveData<CheckCheckoutResponse>()
    val checkCheckoutResponse: LiveData<CheckCheckoutResponse> = _checkCheckoutResponse

    private val _generateCheckoutResponse = MutableLiveData<CheckOutResponse>()
    val generateCheckoutResponse: LiveData<CheckOutResponse> = _generateCheckoutResponse

    private val _shippingRateResponse = MutableLiveData<ShippingRateResponse>()
    val shippingRateResponse: LiveData<ShippingRateResponse> = _shippingRateResponse

    private val _shippingTaxResponse = MutableLiveData<ShippingTaxResponse>()
    val shippingTaxResponse: LiveData<ShippingTaxResponse> = _shippingTaxResponse

    private val _addCouponCodeResponse = MutableLiveData<AddCouponResponse>()
    val addCouponCodeResponse: LiveData<AddCouponResponse> = _addCouponCodeResponse

    private val _checkoutShippingAddressUpdateResponse = MutableLiveData<CheckoutShippingAddressUpdateResponse>()
    val checkoutShippingAddressUpdateResponse: LiveData<CheckoutShippingAddressUpdateResponse> = _checkoutShippingAddressUpdateResponse

    private val _addGiftCodeResponse = MutableLiveData<AddGiftCodeResponse>()
    val addGiftCodeResponse: LiveData<AddGiftCodeResponse> = _addGiftCodeResponse

    private val _removeCouponCodeResponse = MutableLiveData<RemoveCouponResponse>()
    val removeCouponCodeResponse: LiveData<RemoveCouponResponse> = _removeCouponCodeResponse

    private val _removeGiftCodeResponse = MutableLiveData<RemoveGiftResponse>()
    val removeGiftCodeResponse: LiveData<RemoveGiftResponse> = _removeGiftCodeResponse

    /**
     * Filled by updateCheckoutEmail, which uses the same repository call as generateCheckOut.
     * Having a separate field lets a screen tell an email update apart from a freshly generated
     * checkout.
     */
    private val _emailUpdateResponse = MutableLiveData<CheckOutResponse>()
    val emailUpdateResponse: LiveData<CheckOutResponse> = _emailUpdateResponse

    private val _carrierServicesResponse = MutableLiveData<CarrierServicesResponse>()
    val carrierServicesResponse: LiveData<CarrierServicesResponse> = _carrierServicesResponse

    private val _checkoutViaGooglePayResponse = MutableLiveData<CheckoutViaGooglePayModel>()
    val checkoutViaGooglePayResponse: LiveData<CheckoutViaGooglePayModel> = _checkoutViaGooglePayResponse

    private val _draftOrderResponse = MutableLiveData<DraftOrderModel>()
    val draftOrderResponse: LiveData<DraftOrderModel> = _draftOrderResponse

    private val _draftOrderResponse2 = MutableLiveData<String>()
    val draftOrderResponse2: LiveData<String> = _draftOrderResponse2

    /**
     * Every request method here except sendAbandonedCartTags sends its failures to this one field.
     * The Exception carries only the repository message, so an observer cannot tell which call
     * failed, and if two failures are posted before the main thread runs, only the later one is
     * delivered.
     */
    private val _errorResponse = MutableLiveData<Throwable>()
    val errorResponse: LiveData<Throwable> = _errorResponse

    /**
     * Sends the request through generateCheckout, the same endpoint generateCheckOut uses, but
     * publishes the result to emailUpdateResponse instead of generateCheckoutResponse.
     */
    fun updateCheckoutEmail(service: RestInterface, token: String, query: RequestBody) {
        viewModelScope.launch(Dispatchers.Main) {
            // postValue is used rather than setValue, so the callback may run on any thread, and
            // observers still receive the value on the main thread.
            shopifyRepository.generateCheckout(service, token, query) { response ->
                if (response.status == Status.Success) {
                    // This cast is to a non-null type, so a Success that carries null data throws
                    // here instead of posting null.
                    val data = response.data as CheckOutResponse
                    _emailUpdateResponse.postValue(data)
                } else {
                    // If the repository supplied no message, the wrapped exception's message is
                    // null too.
                    _errorResponse.postValue(Exception(response.message))
                }
            }
        }
    }

    /**
     * Publishes the result to removeGiftCodeResponse; applying and removing a gift code use
     * separate fields, so each result is observed on its own.
     */
    fun removeGiftCode(service: RestInterface, token: String, query: RequestBody) {
        viewModelScope.launch(Dispatchers.Main) {
            shopifyRepository.removeGiftCode(service, token, query) { response ->
                if (response.status == Status.Success) {
                    // The nullable cast lets a Success with null data post null, so observers of
                    // this field and of the similar fields below must handle null; data of another
                    // type throws ClassCastException.
                    val data = response.data as RemoveGiftResponse?
                    _removeGiftCodeResponse.postValue(data)
                } else {
                    _errorResponse.postValue(Exception(response.message))
                }
            }
        }
    }

    fun removeCouponCode(service: RestInterface, token: String, query: RequestBody) {
        viewModelScope.launch(Dispatchers.Main) {
            shopifyRepository.removeCouponCode(service, token, query) { response ->
                if (response.status == Status.Success) {
                    val data = response.data as RemoveCouponResponse?
                    _removeCouponCodeResponse.postValue(data)
                } else {
                    _errorResponse.postValue(Exception(response.message))
                }
            }
        }
    }

    /**
     * Same pattern as removeGiftCode, with the result posted to addGiftCodeResponse.
     */
    fun applyGiftCode(service: RestInterface, token: String, query: RequestBody) {
        viewModelScope.launch(Dispatchers.Main) {
            shopifyRepository.applyGiftCode(service, token, query) { response ->
                if (response.status == Status.Success) {
                    val data = response.data as AddGiftCodeResponse?
                    _addGiftCodeResponse.postValue(data)
                } else {
                    _errorResponse.postValue(Exception(response.message))
                }
            }
        }
    }

    /**
     * Posts the updated checkout to checkoutShippingAddressUpdateResponse. Shipping rate and tax
     * are not recalculated here; a screen that needs them calls calculateShippingRate or
     * calculateShippingTax afterwards.
     */
    fun checkoutShippingAddressUpdate(service: RestInterface, token: String, query: RequestBody) {
        viewModelScope.launch(Dispatchers.Main) {
            shopifyRepository.checkoutShippingAddressUpdate(service, token, query) { response ->
                if (response.status == Status.Success) {
                    val data = response.data as CheckoutShippingAddressUpdateResponse?
                    _checkoutShippingAddressUpdateResponse.postValue(data)
                } else {
                    _errorResponse.postValue(Exception(response.message))
                }
            }
        }
    }

    /**
     * The caller builds the request body; this method only forwards it and publishes the
     * CheckoutViaGooglePayModel result or the error.
     */
    fun checkoutPaymentByGooglePay(service: RestInterface, token: String, requestBody: RequestBody) {
        viewModelScope.launch(Dispatchers.Main) {
            shopifyRepository.checkoutViaGooglePayment(service, token, requestBody) { response ->
                if (response.status == Status.Success) {
                    val data = response.data as CheckoutViaGooglePayModel?
                    _checkoutViaGooglePayResponse.postValue(data)
                } else {
                    _errorResponse.postValue(Exception(response.message))
                }
            }
        }
    }

    /**
     * The result is posted to addCouponCodeResponse, separate from removeCouponCodeResponse, so
     * both outcomes can be observed independently.
     */
    fun applyCouponCode(service: RestInterface, token: String, query: RequestBody) {
        viewModelScope.launch(Dispatchers.Main) {
            shopifyRepository.applyCouponCode(service, token, query) { response ->
                if (response.status == Status.Success) {
                    val data = response.data as AddCouponResponse?
                    _addCouponCodeResponse.postValue(data)
                } else {
                    _errorResponse.postValue(Exception(response.message))
                }
            }
        }
    }

    fun calculateShippingTax(service: RestInterface, token: String, query: RequestBody) {
        viewModelScope.launch(Dispatchers.Main) {
            shopifyRepository.calculateShippingTax(service, token, query) { response ->
                if (response.status == Status.Success) {
                    // The result of this call is cast to ShippingRateResponse and posted to
                    // shippingRateResponse, so that is the field a screen observes for it.
                    val data = response.data as ShippingRateResponse?
                    _shippingRateResponse.postValue(data)
                } else {
                    _errorResponse.postValue(Exception(response.message))
                }
            }
        }
    }

    fun calculateShippingRate(service: RestInterface, token: String, query: RequestBody) {
        viewModelScope.launch(Dispatchers.Main) {
            shopifyRepository.calculateShippingRate(service, token, query) { response ->
                if (response.status == Status.Success) {
                    // The result of this call is cast to ShippingTaxResponse and posted to
                    // shippingTaxResponse, so that is the field a screen observes for it.
                    val data = response.data as ShippingTaxResponse?
                    _shippingTaxResponse.postValue(data)
                } else {
                    _errorResponse.postValue(Exception(response.message))
                }
            }
        }
    }

    /**
     * Each call makes one request and posts one result, so checking completion again means calling
     * this method again.
     */
    fun checkCheckoutComplete(service: RestInterface, token: String, query: RequestBody) {
        viewModelScope.launch(Dispatchers.Main) {
            shopifyRepository.checkCheckoutComplete(service, token, query) { response ->
                if (response.status == Status.Success) {
                    val data = response.data as CheckCheckoutResponse?
                    _checkCheckoutResponse.postValue(data)
                } else {
                    _errorResponse.postValue(Exception(response.message))
                }
            }
        }
    }

    /**
     * Posts to generateCheckoutResponse, while updateCheckoutEmail uses the same repository call
     * and posts to emailUpdateResponse.
     */
    fun generateCheckOut(service: RestInterface, token: String, query: RequestBody) {
        viewModelScope.launch(Dispatchers.Main) {
            shopifyRepository.generateCheckout(service, token, query) { response ->
                if (response.status == Status.Success) {
                    val data = response.data as CheckOutResponse?
                    _generateCheckoutResponse.postValue(data)
                } else {
                    _errorResponse.postValue(Exception(response.message))
                }
            }
        }
    }

    /**
     * Posts the AddressResponseModel2 to defaultAddressResponse; a failure goes to the shared
     * errorResponse like every other request.
     */
    fun getDefaultAddress(service: RestInterface, token: String, query: RequestBody) {
        viewModelScope.launch(Dispatchers.Main) {
            shopifyRepository.getDefaultAddress(service, token, query) { response ->
                if (response.status == Status.Success) {
                    val data = response.data as AddressResponseModel2?
                    _defaultAddressResponse.postValue(data)
                } else {
                    _errorResponse.postValue(Exception(response.message))
                }
            }
        }
    }

    /**
     * Unlike the other methods, this one is a suspend function and launches nothing itself, so the
     * caller must run it inside a coroutine, and that coroutine's scope controls cancellation.
     */
    suspend fun sendAbandonedCartTags(restInterface: RestInterface, token: String, body: AbandonedCartTagsRequestBody) {
        // The response, success or failure, is only written to standard output through print;
        // nothing is posted to errorResponse or to any LiveData.
        shopifyRepository.sendAbandonedCartTags(restInterface, token, body) { response ->
            print(response)
        }
    }


}
