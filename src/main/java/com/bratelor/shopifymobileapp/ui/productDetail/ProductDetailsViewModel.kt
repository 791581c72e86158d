/*
 * Backs the product page with one MutableLiveData per remote result, each exposed as a read-only
 * LiveData. Most calls go through the private launch, which runs a repository call on the IO
 * dispatcher inside viewModelScope and gives it a callback. postTo sends a Success's data to one
 * holder and any other status to _errorResponse, while the package's handler classes receive the
 * view model itself. Results arrive off the main thread, so they are posted with postValue.
 * Recommendations work differently: they use their own client, post raw responses and only print
 * failures. onCleared disposes events.
 */
package com.bratelor.shopifymobileapp.ui.productDetail

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bratelor.shopifymobileapp.commons.extensions.decode
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.repository.models.local.ProductOptionSection
import com.bratelor.shopifymobileapp.repository.models.requestBody.CreateHulkAppsQuestionRequestBody
import com.bratelor.shopifymobileapp.repository.models.requestBody.JudgeMeCreateReviewRequestBody
import com.bratelor.shopifymobileapp.repository.models.requestBody.YotPoCreateReviewRequestBody
import com.bratelor.shopifymobileapp.repository.models.responseModel.HulkAppsQuestionsResponse
import com.bratelor.shopifymobileapp.repository.models.responseModel.HulkAppsReviewsSettingsResponse
import com.bratelor.shopifymobileapp.repository.models.responseModel.HulkQuestionHelpfulResponse
import com.bratelor.shopifymobileapp.repository.models.responseModel.HulkReviewCreateResponse
import com.bratelor.shopifymobileapp.repository.models.responseModel.HulkReviewHelpfulResponse
import com.bratelor.shopifymobileapp.repository.models.responseModel.HulkReviewResponse
import com.bratelor.shopifymobileapp.repository.models.responseModel.HulkReviewsHelpfulRequestBody
import com.bratelor.shopifymobileapp.repository.models.responseModel.JudgeMeCustomFormQuestionResponse
import com.bratelor.shopifymobileapp.repository.models.responseModel.JudgeMeProductIdResponse
import com.bratelor.shopifymobileapp.repository.models.responseModel.JudgeMeReviewModel
import com.bratelor.shopifymobileapp.repository.models.responseModel.MetaFieldsResponse
import com.bratelor.shopifymobileapp.repository.models.responseModel.NotifyMe
import com.bratelor.shopifymobileapp.repository.models.responseModel.NotifyMeResponse
import com.bratelor.shopifymobileapp.repository.models.responseModel.ProductOptionResponseModel
import com.bratelor.shopifymobileapp.repository.models.responseModel.ShopifyProductDetailsResponse
import com.bratelor.shopifymobileapp.repository.models.responseModel.ShopifyProductNode
import com.bratelor.shopifymobileapp.repository.models.responseModel.StampedIOAuthResponse
import com.bratelor.shopifymobileapp.repository.models.responseModel.StampedIOReviewResponse
import com.bratelor.shopifymobileapp.repository.models.responseModel.VolumeDiscountInfo
import com.bratelor.shopifymobileapp.repository.models.responseModel.YotPoReviewForProductModel
import com.bratelor.shopifymobileapp.repository.repositories.HulkAppsRepository
import com.bratelor.shopifymobileapp.repository.repositories.JudgeMeRepository
import com.bratelor.shopifymobileapp.repository.repositories.ShopifyRepository
import com.bratelor.shopifymobileapp.repository.repositories.StampedIORepository
import com.bratelor.shopifymobileapp.repository.repositories.YotPoRepository
import com.bratelor.shopifymobileapp.repository.service.Resource
import com.bratelor.shopifymobileapp.repository.service.RestClient
import com.bratelor.shopifymobileapp.repository.service.RestInterface
import com.bratelor.shopifymobileapp.repository.service.Status
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Response

/**
 * The product page's data: the product, its metafields, options, volume discounts and
 * recommendations, and its reviews and questions from the one review app the store uses (Yotpo,
 * Judge.me, Stamped.io or Hulk). Calls run in viewModelScope off the main thread; results are
 * posted. The mutable holders that the handler classes of this package post to are public under
 * their underscore names. What works on the page itself (options data, bottom sheets, cross-sell
 * add to cart, notification events) is in ProductDetailsViewModelPage.kt.
 */
class ProductDetailsViewModel(
    private val shopifyRepository: ShopifyRepository,
    private val yotPoRepository: YotPoRepository,
    private val judgeMeRepository: JudgeMeRepository,
    private val stampedIORepository: StampedIORepository,
    private val hulkAppsRepository: HulkAppsRepository
) : ViewModel() {

    /**
     * Shared error sink. postTo posts an Exception built from the failed Resource's message, which
     * may be null, and the page's cross-sell add-to-cart posts the Throwable it caught. It is
     * public so that code outside the class, such as those extension functions, can post to it.
     */
    val _errorResponse = MutableLiveData<Throwable>()
    /**
     * Because postValue is used, two errors posted before the main thread runs reach observers as
     * the later one only.
     */
    val errorResponse: LiveData<Throwable> get() = _errorResponse

    /**
     * Written only through postTo in getProductDetails. The cast there is unchecked, so the
     * repository's data must already be a ShopifyProductDetailsResponse.
     */
    private val _productDetailsResponse = MutableLiveData<ShopifyProductDetailsResponse?>()
    val productDetailsResponse: LiveData<ShopifyProductDetailsResponse?> get() = _productDetailsResponse

    /**
     * Written only through postTo in getSubscriptionProduct.
     */
    private val _productMetaFieldsResponse = MutableLiveData<MetaFieldsResponse?>()
    val productMetaFieldsResponse: LiveData<MetaFieldsResponse?> get() = _productMetaFieldsResponse
    /**
     * Public, unlike the product's holder, and not written anywhere in this class.
     * getSubscriptionVariantOfProduct hands SubscriptionVariantResponseHandler the whole view
     * model instead.
     */
    val _productVariantMetaFieldsResponse = MutableLiveData<MetaFieldsResponse?>()
    val productVariantMetaFieldsResponse: LiveData<MetaFieldsResponse?> get() = _productVariantMetaFieldsResponse

    /**
     * Written only through postTo in getProductOptions.
     */
    private val _productOptionResponse = MutableLiveData<ProductOptionResponseModel?>()
    val productOptionResponse: LiveData<ProductOptionResponseModel?> get() = _productOptionResponse
    private val _poSectionData = MutableLiveData<ProductOptionSection?>()
    val poSectionData: LiveData<ProductOptionSection?> get() = _poSectionData

    /**
     * Public. getVolumeDiscountInfo passes VolumeDiscountInfoResponseHandler the view model rather
     * than using postTo.
     */
    val _volumeDiscountInfo = MutableLiveData<VolumeDiscountInfo?>()
    val volumeDiscountInfo: LiveData<VolumeDiscountInfo?> get() = _volumeDiscountInfo

    /**
     * Public. callNotifyMe gives NotifyMeHandler the view model rather than using postTo.
     */
    val _notifyMeResponse = MutableLiveData<NotifyMeResponse?>()
    val notifyMeResponse: LiveData<NotifyMeResponse?> get() = _notifyMeResponse

    // LimeSpot recommendations, one stream for each kind; each carries the service's response.
    private val _boughtTogetherProduct = MutableLiveData<Response<*>>()
    /**
     * Each recommendation stream holds a Retrofit Response, which is posted even for an HTTP error
     * status, so observers have to check it themselves.
     */
    val boughtTogetherProduct: LiveData<Response<*>> get() = _boughtTogetherProduct
    private val _relatedProduct = MutableLiveData<Response<*>>()
    val relatedProduct: LiveData<Response<*>> get() = _relatedProduct
    private val _crossSellProduct = MutableLiveData<Response<*>>()
    val crossSellProduct: LiveData<Response<*>> get() = _crossSellProduct
    private val _newArrivalsProduct = MutableLiveData<Response<*>>()
    val newArrivalsProduct: LiveData<Response<*>> get() = _newArrivalsProduct

    // Reviews: the message shown after a review or question is sent, and each app's results.
    val _ratingResponse = MutableLiveData<String?>()
    val ratingResponse: LiveData<String?> get() = _ratingResponse
    val _getYotPoReviews = MutableLiveData<YotPoReviewForProductModel?>()
    val getYotPoReviews: LiveData<YotPoReviewForProductModel?> get() = _getYotPoReviews
    /**
     * Private, and filled only by postTo in getJudgeMeProductId.
     */
    private val _getJudgeMeIdResponse = MutableLiveData<JudgeMeProductIdResponse?>()
    val getJudgeMeIdResponse: LiveData<JudgeMeProductIdResponse?> get() = _getJudgeMeIdResponse
    private val _getJudgeMeReviewsResponse = MutableLiveData<JudgeMeReviewModel?>()
    val getJudgeMeReviewsResponse: LiveData<JudgeMeReviewModel?> get() = _getJudgeMeReviewsResponse
    private val _judgeMeCustomFormQuestionResponse = MutableLiveData<JudgeMeCustomFormQuestionResponse>()
    val judgeMeCustomFormQuestionResponse: LiveData<JudgeMeCustomFormQuestionResponse> get() = _judgeMeCustomFormQuestionResponse
    private val _stampedIOAuthResponse = MutableLiveData<StampedIOAuthResponse?>()
    val stampedIOAuthResponse: LiveData<StampedIOAuthResponse?> get() = _stampedIOAuthResponse
    /**
     * Filled only by postTo in getStampedIoReviews.
     */
    private val _stampedIOProductReviews = MutableLiveData<StampedIOReviewResponse?>()
    val stampedIOProductReviews: LiveData<StampedIOReviewResponse?> get() = _stampedIOProductReviews

    // Hulk reviews and questions. The page sets the two list responses back to null once shown.
    val _hulkAppsReviewsResponse = MutableLiveData<HulkReviewResponse?>()
    val hulkAppsReviewsResponse: LiveData<HulkReviewResponse?> get() = _hulkAppsReviewsResponse
    val _hulkQuestionsResponse = MutableLiveData<HulkAppsQuestionsResponse?>()
    val hulkQuestionsResponse: LiveData<HulkAppsQuestionsResponse?> get() = _hulkQuestionsResponse
    /**
     * Filled only by postTo in getHulkAppsReviewCustomFields.
     */
    private val _hulkAppsReviewsCustomFieldResponse = MutableLiveData<HulkAppsReviewsSettingsResponse?>()
    val hulkAppsReviewsCustomFieldResponse: LiveData<HulkAppsReviewsSettingsResponse?> get() = _hulkAppsReviewsCustomFieldResponse
    val _hulkRatingResponse = MutableLiveData<HulkReviewCreateResponse?>()
    val hulkRatingResponse: LiveData<HulkReviewCreateResponse?> get() = _hulkRatingResponse
    val _hulkQuestionResponse = MutableLiveData<HulkReviewCreateResponse?>()
    val hulkQuestionResponse: LiveData<HulkReviewCreateResponse?> get() = _hulkQuestionResponse
    val _hulkReviewHelpfulResponse = MutableLiveData<HulkReviewHelpfulResponse?>()
    val hulkReviewHelpfulResponse: LiveData<HulkReviewHelpfulResponse?> get() = _hulkReviewHelpfulResponse
    val _hulkQuestionHelpfulResponse = MutableLiveData<HulkQuestionHelpfulResponse?>()
    val hulkQuestionHelpfulResponse: LiveData<HulkQuestionHelpfulResponse?> get() = _hulkQuestionHelpfulResponse

    /** Subscriptions to app events that live as long as the page's view model. */
    val events = CompositeDisposable()

    override fun onCleared() {
        // Disposing first ends the collection-event subscription that listenNotificationEvent
        // adds. Its lambda holds the activity, which would otherwise stay referenced and could
        // still start a product list after the page is gone.
        events.dispose()
        super.onCleared()
    }

    /** Runs a repository call off the main thread. */
    private fun launch(block: suspend () -> Unit) {
        // Inside this class the name launch means this member, so the coroutine builder is reached
        // as viewModelScope.launch. Adding Dispatchers.IO to the scope's context moves the block
        // off the main thread while keeping it a child of viewModelScope, so clearing the view
        // model cancels it.
        viewModelScope.launch(viewModelScope.coroutineContext + Dispatchers.IO) { block() }
    }

    /** A repository callback that posts a success to target and a failure to errorResponse. */
    @Suppress("UNCHECKED_CAST")
    private fun <T> postTo(target: MutableLiveData<T?>): (Resource<*>) -> Unit = {
        if (it.status == Status.Success) target.postValue(it.data as T?)
        else _errorResponse.postValue(Exception(it.message))
    }

    // region Product, metafields, options, volume discount

    /** body is the productDetailsQuery2 of the product; token the storefront access token. */
    fun getProductDetails(service: RestInterface, token: String, body: RequestBody) = launch {
        // postTo posts a Success's data to the product holder and turns any other status into an
        // Exception carrying the Resource's message on errorResponse.
        shopifyRepository.getProductDetails(service, token, body, postTo(_productDetailsResponse))
    }

    /** The product's metafields (Recharge subscription keys and custom blocks), from the admin API. */
    fun getSubscriptionProduct(adminService: RestInterface, productId: String, shopifyToken: String) = launch {
        // The repository takes its arguments in a different order from this method: the token
        // comes before the product id.
        shopifyRepository.isSubscriptionProduct(adminService, shopifyToken, productId, postTo(_productMetaFieldsResponse))
    }

    /** The selected variant's metafields (its subscription price); nothing is asked without a variant. */
    fun getSubscriptionVariantOfProduct(adminService: RestInterface, productId: String, selectedVariant: String?, accessToken: String) {
        // A null variant returns before anything is launched, so neither a result nor an error is
        // posted.
        val variantId = selectedVariant ?: return
        launch {
            // Here too, the repository takes the token before the product and variant ids.
            shopifyRepository.getSubscriptionVariantOfProduct(adminService, accessToken, productId, variantId, SubscriptionVariantResponseHandler(this))
        }
    }

    /** storeId is the shop's myshopify domain, productId the numeric id. */
    fun getProductOptions(service: RestInterface, storeId: String, productId: String) = launch {
        shopifyRepository.getProductOptions(service, storeId, productId, postTo(_productOptionResponse))
    }

    /** collectionIds and tags are comma-joined; a null variantId asks for the product as a whole. */
    fun getVolumeDiscountInfo(service: RestInterface, storeId: String, productId: String, collectionIds: String, variantId: String?, tags: String) = launch {
        // A null variantId is sent to the repository as an empty string.
        shopifyRepository.getVolumeDiscountInfo(service, storeId, productId, collectionIds, variantId ?: "", tags, VolumeDiscountInfoResponseHandler(this))
    }

    /** Restock Master: tell the shopper when the variant in notifyMe is back. */
    fun callNotifyMe(service: RestInterface, key: String, notifyMe: NotifyMe) = launch {
        // The result goes to NotifyMeHandler rather than through postTo.
        shopifyRepository.callNotifyMe(service, key, notifyMe, NotifyMeHandler(this))
    }
    // endregion

    // region LimeSpot recommendations

    /**
     * The LimeSpot recommendations for this product in the shopper's context (contextId), one
     * request for each selector; a selector is the page's title of a kind (bought together,
     * related, cross-sell, new arrivals) and picks the kind's request and stream.
     */
    fun getLimeSpotProducts(contextId: String?, context: Context, productData: ShopifyProductNode?, selectors: ArrayList<String>) {
        // Without a context id no request is made, and none of the four streams changes.
        val id = contextId ?: return
        // The numeric product id is what follows the last "/" of the decoded id, so
        // ".../Product/42" gives "42". With no product, an empty string is sent.
        val item = productData?.id?.decode()?.split("/")?.last() ?: ""
        // The same field list is requested for every kind.
        val fields = "Identifier,Title,id,ImageUrl,Vendor,Price,Description,Prevalence,Tags,Active,OriginalPrice,Collections"
        // A client for the recommendation service is built on each call, instead of using a
        // RestInterface passed in like the other calls.
        val service = RestClient(context, "https://personalizer.io/v1/").apiService
        val language = BaseApplication.language
        // Each selector gets its own coroutine, so the requests run side by side and post in the
        // order they finish. A selector listed twice requests twice and posts twice to the same
        // stream.
        selectors.forEach { selector ->
            launch {
                // runCatching turns any exception from the request into a failure that is only
                // printed. errorResponse is left untouched and the stream keeps its last value.
                runCatching {
                    // The selector is compared with the current language's titles, top branch
                    // first. With no language loaded, each branch compares against null, so no
                    // selector matches and else makes no request; an unknown selector does the
                    // same.
                    when (selector) {
                        language?.boughtTogetherProduct -> _boughtTogetherProduct to service.getBoughtTogetherProduct(id, item, 6, fields)
                        language?.relatedProduct -> _relatedProduct to service.getRelatedProducts(id, item, 6, fields)
                        language?.crossSellProduct -> _crossSellProduct to service.getCrossSellProduct(id, item, 6, fields)
                        // New arrivals is the only kind requested without the product id.
                        language?.newArrivalsProduct -> _newArrivalsProduct to service.getNewArrivalProduct(id, 6, fields)
                        else -> null
                    }
                }.onSuccess { result ->
                    result?.let { (target, response) -> target.postValue(response) }
                }.onFailure {
                    // Only a failure that has a message is printed, and only to standard output.
                    it.message?.let { message -> print(message) }
                }
            }
        }
    }
    // endregion

    // region Yotpo

    fun getYotPoReviewsOfAProduct(service: RestInterface, apiKey: String, productId: String) = launch {
        // Both Yotpo reads hand the repository a YotPoReviewsResponseHandler; this one takes no
        // page or page size.
        yotPoRepository.getYotPoReviewsOfAProduct(service, apiKey, productId, YotPoReviewsResponseHandler(this))
    }

    fun getYotPoReviews(yotPoService: RestInterface, apiKey: String, productId: String, reviewsPerPage: String, page: String) = launch {
        // reviewsPerPage and page arrive as strings and are passed on unchanged.
        yotPoRepository.getYotPoReviews(yotPoService, apiKey, productId, reviewsPerPage, page, YotPoReviewsResponseHandler(this))
    }

    fun createYotPoReview(yotPoService: RestInterface, yotPoReviewRequestBody: YotPoCreateReviewRequestBody) = launch {
        // The created review's result goes to YotpoReviewHandler rather than through postTo.
        yotPoRepository.createYotPoReview(yotPoService, yotPoReviewRequestBody, YotpoReviewHandler(this))
    }
    // endregion

    // region Judge.me

    /** Judge.me's own id of the product, which its review calls name. */
    fun getJudgeMeProductId(service: RestInterface, judgeMeDomain: String, handle: String, judgeMeToken: String) = launch {
        // The id is looked up by the product's handle, not by its store id.
        judgeMeRepository.getJudgeMeProductId(service, judgeMeDomain, handle, judgeMeToken, postTo(_getJudgeMeIdResponse))
    }

    fun getJudgeMeProductReviews(
        judgeMeService: RestInterface, judgeMeDomain: String, reviewCount: String, page: String, judgeMeToken: String, productId: String
    ) = launch {
        // reviewCount and page are strings passed through unchanged, and the repository takes
        // productId last, after the token.
        judgeMeRepository.getJudgeMeProductReviews(judgeMeService, judgeMeDomain, reviewCount, page, judgeMeToken, productId, postTo(_getJudgeMeReviewsResponse))
    }

    fun createAJudgeMeReview(judgeMeService: RestInterface, judgeMeReviewRequestBody: JudgeMeCreateReviewRequestBody) = launch {
        judgeMeRepository.createAJudgeMeReview(judgeMeService, judgeMeReviewRequestBody, JudgeMeReviewHandler(this))
    }
    // endregion

    // region Stamped.io

    fun getStampedIoReviews(stampedIOService: RestInterface, apiKeyPublic: String, storeHash: String, productId: String) = launch {
        // Filled through postTo; the public key and store hash are passed as given.
        stampedIORepository.getStampedIoReviews(stampedIOService, apiKeyPublic, storeHash, productId, postTo(_stampedIOProductReviews))
    }

    fun createStampedIoReview(
        stampedIOService: RestInterface, storehash: String, token: String, productId: String, author: String, email: String,
        rate: String, title: String, message: String, productTitle: String, productUrl: String
    ) = launch {
        // Every review field is passed separately to the repository in the same order, followed by
        // the handler.
        stampedIORepository.createStampedIoReview(
            stampedIOService, storehash, token, productId, author, email, rate, title, message, productTitle, productUrl,
            StampedIoReviewHandler(this)
        )
    }
    // endregion

    // region Hulk reviews and questions (customerId is null for a guest)

    fun getHulkAppsReviews(service: RestInterface, apiKey: String?, customerId: String?, productId: String, page: Int) = launch {
        // page counts from 1, as getHulkReviews shows by using 1 for the first page. A null apiKey
        // or customerId is passed through as null.
        hulkAppsRepository.getHulkAppsReviews(service, apiKey, customerId, productId, page, postTo(_hulkAppsReviewsResponse))
    }

    /** The first page of the product's reviews as a guest sees them. */
    fun getHulkReviews(hulkReviewService: RestInterface, apiKey: String, productId: String) =
        getHulkAppsReviews(hulkReviewService, apiKey, null, productId, 1)

    fun getHulkAppsQuestions(service: RestInterface, apiKey: String?, customerId: String?, productId: String, page: Int) = launch {
        // Takes the same arguments and paging as getHulkAppsReviews, but posts to the questions
        // holder instead.
        hulkAppsRepository.getHulkAppsQuestions(service, apiKey, customerId, productId, page, postTo(_hulkQuestionsResponse))
    }

    fun getHulkAppsReviewCustomFields(service: RestInterface, apiKey: String?) = launch {
        // Fetches the review form's custom field settings and fills them through postTo.
        hulkAppsRepository.getHulkAppsReviewCustomFields(service, apiKey, postTo(_hulkAppsReviewsCustomFieldResponse))
    }

    /**
     * The form parts arrive already built: productId and media may be null, and customFields is
     * sent as given.
     */
    fun createHulkAppsReview(
        service: RestInterface, apiKey: String?, customerId: String?, productId: RequestBody?,
        name: RequestBody, email: RequestBody, rating: RequestBody, title: RequestBody, message: RequestBody,
        customFields: List<RequestBody>, media: List<MultipartBody.Part>?
    ) = launch {
        hulkAppsRepository.createHulkAppsReview(
            service, apiKey, customerId, productId, name, email, rating, title, message, customFields, media,
            HulkReviewCreateHandler(this)
        )
    }

    fun createHulkAppsQuestion(
        hulkReviewService: RestInterface, apiKey: String?, userId: String?, hulkAppsQuestionRequestBody: CreateHulkAppsQuestionRequestBody
    ) = launch {
        // userId takes the place of the customerId that the other Hulk calls receive.
        hulkAppsRepository.createHulkAppsQuestion(hulkReviewService, apiKey, userId, hulkAppsQuestionRequestBody, HulkQuestionCreateHandler(this))
    }

    fun addHulkAppsReviewsHelpful(service: RestInterface, apiKey: String?, customerId: String?, reviewId: String, body: HulkReviewsHelpfulRequestBody) = launch {
        // Reviews and questions share the helpful-vote body type. The target is chosen by reviewId
        // here and by questionId in the question counterpart below.
        hulkAppsRepository.addHulkAppsReviewsHelpful(service, apiKey, customerId, reviewId, body, HulkReviewHelpfulHandler(this))
    }

    fun addHulkAppsQuestionsHelpful(service: RestInterface, apiKey: String?, customerId: String?, questionId: String, body: HulkReviewsHelpfulRequestBody) = launch {
        // Posts through HulkQuestionHelpfulHandler, the question counterpart of the review vote
        // above.
        hulkAppsRepository.addHulkAppsQuestionsHelpful(service, apiKey, customerId, questionId, body, HulkQuestionHelpfulHandler(this))
    }
    // endregion
}
