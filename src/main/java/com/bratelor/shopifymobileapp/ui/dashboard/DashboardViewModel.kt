/*
 * Runs each dashboard call the same way: a coroutine on viewModelScope with the IO dispatcher
 * calls a repository and hands it a callback, and that callback checks the result's Status. On
 * Success it casts the data and posts it to that call's LiveData; on any other status it posts an
 * Exception built from the result's message. All calls share one error stream. The wishlist and
 * LimeSpot calls write BaseApplication before posting, so any observer reacting to the post
 * already finds the app-wide value updated.
 */
package com.bratelor.shopifymobileapp.ui.dashboard

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.repository.models.requestBody.MailChimpSubscriber
import com.bratelor.shopifymobileapp.repository.models.responseModel.AdvancedWishListStoreSettings
import com.bratelor.shopifymobileapp.repository.models.responseModel.KlaviyoSubscriptionRequest
import com.bratelor.shopifymobileapp.repository.models.sealedModels.LimeSpotUserAuthRequest
import com.bratelor.shopifymobileapp.repository.models.sealedModels.LimeSpotUserAuthResponse
import com.bratelor.shopifymobileapp.repository.repositories.AdvancedWishListRepository
import com.bratelor.shopifymobileapp.repository.repositories.EmailMarketingRepository
import com.bratelor.shopifymobileapp.repository.repositories.LimeSpotRepository
import com.bratelor.shopifymobileapp.repository.repositories.MainChimpSuccess
import com.bratelor.shopifymobileapp.repository.repositories.SwellRewardsRepository
import com.bratelor.shopifymobileapp.repository.service.RestInterface
import com.bratelor.shopifymobileapp.repository.service.Status
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The dashboard's calls: the newsletter sign-up of the home page (MailChimp or Klaviyo), the
 * store's wishlist settings and the shopper's LimeSpot context. The last two are kept app-wide in
 * BaseApplication, where the other screens read them, and are posted as well.
 */
class DashboardViewModel(
    private val limeSpotRepository: LimeSpotRepository,
    private val emailMarketingRepository: EmailMarketingRepository,
    private val swellRewardsRepository: SwellRewardsRepository,
    private val advancedWishListRepository: AdvancedWishListRepository
) : ViewModel() {

    /**
     * Nullable because a Success whose data is null is posted as null rather than treated as an
     * error.
     */
    private val _mailChimpResponse = MutableLiveData<MainChimpSuccess?>()
    private val _klaviyoResponse = MutableLiveData<Boolean>()
    private val _advancedWishListSettingsResponse = MutableLiveData<AdvancedWishListStoreSettings?>()
    private val _limeSpotAuthResponse = MutableLiveData<LimeSpotUserAuthResponse?>()
    /**
     * Shared by every call here; each failure arrives as an Exception holding only the message, so
     * the value alone does not say which call failed.
     */
    private val _errorResponse = MutableLiveData<Throwable>()

    val mailChimpResponse: LiveData<MainChimpSuccess?> get() = _mailChimpResponse

    /** True when Klaviyo answered with the subscribed profile, false when it listed none. */
    val klaviyoResponse: LiveData<Boolean> get() = _klaviyoResponse
    val advancedWishListSettingsResponse: LiveData<AdvancedWishListStoreSettings?> get() = _advancedWishListSettingsResponse
    val limeSpotAuthResponse: LiveData<LimeSpotUserAuthResponse?> get() = _limeSpotAuthResponse
    val errorResponse: LiveData<Throwable> get() = _errorResponse

    /** apiKey is "apikey <key>" of the store's MailChimp account. */
    fun addSubscriberToNewsletter(service: RestInterface, apiKey: String, listId: String, subscriber: MailChimpSubscriber) {
        // Adding Dispatchers.IO replaces the scope's dispatcher but keeps its Job, so the request
        // is still cancelled when the ViewModel is cleared.
        viewModelScope.launch(viewModelScope.coroutineContext + Dispatchers.IO) {
            emailMarketingRepository.addSubscriberToNewsletter(service, apiKey, listId, subscriber) {
                // postValue, not setValue, because the callback can run on an IO thread. If
                // several values are posted before the main thread runs, observers see only the
                // last one.
                if (it.status == Status.Success) _mailChimpResponse.postValue(it.data as MainChimpSuccess?)
                else _errorResponse.postValue(Exception(it.message))
            }
        }
    }

    fun addSubscriberToKlaviyoNewsletter(service: RestInterface, listId: String, request: KlaviyoSubscriptionRequest) {
        viewModelScope.launch(viewModelScope.coroutineContext + Dispatchers.IO) {
            emailMarketingRepository.addSubscriberToKlaviyoNewsletter(service, listId, request) {
                // A Success with null data also counts as false. For example, a list with one
                // profile gives true, while null or an empty list gives false.
                if (it.status == Status.Success) _klaviyoResponse.postValue(!(it.data as List<*>?).isNullOrEmpty())
                else _errorResponse.postValue(Exception(it.message))
            }
        }
    }

    /** key is AppFeatures.advancedWishListKey; shop the store's myshopify domain. */
    fun getAdvancedWishListStoreSettings(service: RestInterface, key: String, shop: String?) {
        viewModelScope.launch(viewModelScope.coroutineContext + Dispatchers.IO) {
            advancedWishListRepository.getStoreSettings(service, key, shop) {
                if (it.status == Status.Success) {
                    // The result may be null; it is still stored and posted as it stands.
                    val settings = it.data as AdvancedWishListStoreSettings?
                    BaseApplication.setUpAdvancedWishListStoreGeneralSettings(settings)
                    // Posted after BaseApplication is set up, so screens reading the app-wide
                    // settings on this event get the new values.
                    _advancedWishListSettingsResponse.postValue(settings)
                } else _errorResponse.postValue(Exception(it.message))
            }
        }
    }

    /** The LimeSpot context of this shopper, which the recommendation sections then name. */
    fun doLimeSpotUserAuthentication(service: RestInterface, request: LimeSpotUserAuthRequest) {
        viewModelScope.launch(viewModelScope.coroutineContext + Dispatchers.IO) {
            limeSpotRepository.doLimeSpotUserAuthentication(service, request) {
                if (it.status == Status.Success) {
                    // A null response is still posted, and in that case BaseApplication is not
                    // touched.
                    val response = it.data as LimeSpotUserAuthResponse?
                    response?.contextID?.let { contextId -> BaseApplication.lsContextId = contextId }
                    // lsContextId was replaced only if contextID was non-null. A response without
                    // one keeps the earlier context id but is posted all the same.
                    _limeSpotAuthResponse.postValue(response)
                } else _errorResponse.postValue(Exception(it.message))
            }
        }
    }
}
