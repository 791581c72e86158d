/*
 * Exposes cart, checkout, recharge, draft-order and slot requests to the UI as LiveData streams.
 * Each public method except sendAbandonedCartTags launches a coroutine in viewModelScope on
 * Dispatchers.IO and passes a RestInterface and the request data to ShopifyRepository or
 * LogBaseIORepository together with a callback. That callback checks the result status and posts
 * either the typed data to the matching LiveData or an Exception carrying the message to one
 * shared error stream. postValue is used because it may be called off the main thread; if several
 * posts land before the main thread runs, observers receive only the last.
 */
package com.bratelor.shopifymobileapp.ui.cart

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bratelor.shopifymobileapp.repository.models.requestBody.AbandonedCartTagsRequestBody
import com.bratelor.shopifymobileapp.repository.models.requestBody.CartDetailsRequestBody
import com.bratelor.shopifymobileapp.repository.models.requestBody.CheckoutRequest
import com.bratelor.shopifymobileapp.repository.models.requestBody.DraftOrderRequestBody
import com.bratelor.shopifymobileapp.repository.models.requestBody.DraftOrderStatusResponse
import com.bratelor.shopifymobileapp.repository.models.responseModel.CheckOutResponse
import com.bratelor.shopifymobileapp.repository.models.responseModel.CheckoutModel
import com.bratelor.shopifymobileapp.repository.models.responseModel.GetCartDetailsResponse
import com.bratelor.shopifymobileapp.repository.models.responseModel.LogBaseSlotsResponse
import com.bratelor.shopifymobileapp.repository.models.responseModel.RechargeResponseModel
import com.bratelor.shopifymobileapp.repository.repositories.LogBaseIORepository
import com.bratelor.shopifymobileapp.repository.repositories.ShopifyRepository
import com.bratelor.shopifymobileapp.repository.service.RestInterface
import com.bratelor.shopifymobileapp.repository.service.Status
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.RequestBody

/**
 * The ViewModel holds no network client of its own, so callers must supply the RestInterface on
 * every call, while the two repositories come in through the constructor.
 */
class ShoppingCartViewModel(
  private val shopifyRepository: ShopifyRepository,
  private val logBaseIORepository: LogBaseIORepository
) : ViewModel() {

  /**
   * Only this class writes these mutable holders; each one is exposed below through a getter typed
   * as read-only LiveData.
   */
  private val _rechargeCheckoutResponse = MutableLiveData<CheckoutModel>()
  private val _rechargeResponse = MutableLiveData<RechargeResponseModel>()
  private val _checkoutGenerateResponse = MutableLiveData<CheckOutResponse>()
  private val _emailUpdateResponse = MutableLiveData<CheckOutResponse>()
  private val _getCartDetailsResponse = MutableLiveData<GetCartDetailsResponse>()
  private val _draftOrderResponse =
    MutableLiveData<com.bratelor.shopifymobileapp.repository.models.requestBody.DraftOrderResponse>()
  private val _orderStatusResponse =
    MutableLiveData<com.bratelor.shopifymobileapp.repository.models.requestBody.DraftOrderStatusResponse>()
  private val _logBaseResponse = MutableLiveData<LogBaseSlotsResponse>()
  /**
   * Every request failure lands here, so an observer cannot tell from this stream alone which call
   * produced an error.
   */
  private val _errorResponse = MutableLiveData<Throwable>()

  /**
   * The getter returns the same backing object on every read, so observers attached at any time
   * see later posts.
   */
  val draftOrderResponse: LiveData<com.bratelor.shopifymobileapp.repository.models.requestBody.DraftOrderResponse>
    get() = _draftOrderResponse

  val orderStatusResponse: LiveData<DraftOrderStatusResponse>
    get() = _orderStatusResponse

  val checkoutGenerateResponse: LiveData<CheckOutResponse>
    get() = _checkoutGenerateResponse

  val emailUpdateResponse: LiveData<CheckOutResponse>
    get() = _emailUpdateResponse

  val rechargeCheckoutResponse: LiveData<CheckoutModel>
    get() = _rechargeCheckoutResponse

  val getCartDetailsResponse: LiveData<GetCartDetailsResponse>
    get() = _getCartDetailsResponse

  val errorResponse: LiveData<Throwable>
    get() = _errorResponse

  val logBaseResponse: LiveData<LogBaseSlotsResponse>
    get() = _logBaseResponse

  val rechargeResponse: LiveData<RechargeResponseModel>
    get() = _rechargeResponse

  fun createADraftOrder(service: RestInterface, requestBody: DraftOrderRequestBody) {
    // Adding Dispatchers.IO to the scope's context overrides its default element. The job is still
    // cancelled when the ViewModel is cleared.
    viewModelScope.launch(viewModelScope.coroutineContext + Dispatchers.IO) {
      shopifyRepository.createADraftOrder(service, requestBody, {
        // Unlike the other calls, a Success with null data is turned into an error here instead of
        // posting null to observers.
        if (it.status == Status.Success) {
          (it.data as com.bratelor.shopifymobileapp.repository.models.requestBody.DraftOrderResponse?)?.let { response ->
            _draftOrderResponse.postValue(response)
          } ?: kotlin.run {
            _errorResponse.postValue(Exception("No content"))
          }
        } else {
          // it.message may be null, which gives an Exception whose message is null.
          _errorResponse.postValue(Exception(it.message))
        }
      })
    }
  }

  fun doRechargeCheckout(service: RestInterface, requestBody: CheckoutRequest, token: String?) {
    viewModelScope.launch(viewModelScope.coroutineContext + Dispatchers.IO) {
      shopifyRepository.doRechargeCheckout(service, token, requestBody, {
        if (it.status == Status.Success) {
          // The nullable cast means a Success without data posts null, so observers of
          // rechargeCheckoutResponse must handle a null value.
          _rechargeCheckoutResponse.postValue(it.data as CheckoutModel?)
        } else {
          _errorResponse.postValue(Exception(it.message))
        }
      })
    }
  }

  fun generateCheckoutURL(service: RestInterface, token: String, query: RequestBody) {
    viewModelScope.launch(viewModelScope.coroutineContext + Dispatchers.IO) {
      shopifyRepository.generateCheckout(service, token, query, {
        if (it.status == Status.Success) {
          // This cast is non-null, so the repository must supply data on Success; the nullable
          // casts in the other methods tolerate a missing body.
          _checkoutGenerateResponse.postValue(it.data as CheckOutResponse)
        } else _errorResponse.postValue(Exception(it.message))
      })
    }
  }

  /**
   * There is no launch here, so the call runs in the caller's coroutine and on the caller's
   * dispatcher. Its result is only printed and never reaches any LiveData, so failures do not show
   * up in errorResponse.
   */
  suspend fun sendAbandonedCartTags(
    service: RestInterface,
    token: String,
    body: AbandonedCartTagsRequestBody
  ) {
    shopifyRepository.sendAbandonedCartTags(service, token, body, {
      print(it)
    })
  }

  /**
   * The callback posts to getCartDetailsResponse on Success and to the shared error stream
   * otherwise.
   */
  fun getCartDetails(service: RestInterface, request: CartDetailsRequestBody) {
    viewModelScope.launch(viewModelScope.coroutineContext + Dispatchers.IO) {
      shopifyRepository.getCartDetails(service, request, {
        if (it.status == Status.Success) {
          _getCartDetailsResponse.postValue(it.data as GetCartDetailsResponse?)
        } else _errorResponse.postValue(Exception(it.message))
      })
    }
  }

  /**
   * This is the only call routed through LogBaseIORepository; its errors still go to the shared
   * errorResponse.
   */
  fun getLogBaseSlots(service: RestInterface) {
    viewModelScope.launch(viewModelScope.coroutineContext + Dispatchers.IO) {
      logBaseIORepository.getLogBaseSlots(service, {
        if (it.status == Status.Success) {
          _logBaseResponse.postValue(it.data as LogBaseSlotsResponse?)
        } else
          _errorResponse.postValue(
            Exception(it.message)
          )
      })
    }
  }

  /**
   * The token is passed through to the repository unchanged, and a Success without data posts null
   * to rechargeResponse.
   */
  fun getRechargeResponse(service: RestInterface, token: String) {
    viewModelScope.launch(viewModelScope.coroutineContext + Dispatchers.IO) {
      shopifyRepository.getRechargeResponse(service, token, {
        if (it.status == Status.Success) {
          _rechargeResponse.postValue(it.data as RechargeResponseModel?)
        } else {
          _errorResponse.postValue(Exception(it.message))
        }
      })
    }
  }

  /**
   * orderId and apiVersion are forwarded as given, so any formatting they need is the caller's
   * job.
   */
  fun getStatusOfAnOrder(
    service: RestInterface,
    token: String,
    orderId: String,
    apiVersion: String
  ) {
    viewModelScope.launch(viewModelScope.coroutineContext + Dispatchers.IO) {
      shopifyRepository.getStatusOfAnOrder(service, token, orderId, apiVersion, {
        if (it.status == Status.Success) {
          _orderStatusResponse.postValue(it.data as DraftOrderStatusResponse?)
        } else
          _errorResponse.postValue(Exception(it.message))
      })
    }
  }

  /**
   * This makes the same repository call as generateCheckoutURL but posts to emailUpdateResponse,
   * so which observer gets the result depends only on which method the caller used.
   */
  fun updateCheckoutEmail(service: RestInterface, token: String, query: RequestBody) {
    viewModelScope.launch(viewModelScope.coroutineContext + Dispatchers.IO) {
      shopifyRepository.generateCheckout(service, token, query, {
        if (it.status == Status.Success) {
          _emailUpdateResponse.postValue(it.data as CheckOutResponse)
        } else {
          _errorResponse.postValue(Exception(it.message))
        }
      })
    }
  }
}
