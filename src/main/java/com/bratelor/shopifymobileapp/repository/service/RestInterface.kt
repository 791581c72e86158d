/*
 * Declares for Retrofit every HTTP endpoint the app reaches, grouped by the service that answers
 * them. RestClient turns the interface into a proxy for one base URL, so a method reaches its
 * service only through a client built on that service's base URL. Every method is a suspend
 * function returning Retrofit's Response. HTTP error codes therefore come back as unsuccessful
 * responses for the caller to check, while network failures still throw. Tokens travel per call as
 * @Header, @Query or @Path parameters, and the relative paths are appended to the base URL's own
 * path.
 */
package com.bratelor.shopifymobileapp.repository.service

import com.bratelor.shopifymobileapp.repository.models.requestBody.AbandonedCartConversionBody
import com.bratelor.shopifymobileapp.repository.models.requestBody.AbandonedCartTagsRequestBody
import com.bratelor.shopifymobileapp.repository.models.requestBody.AddProductToWishList
import com.bratelor.shopifymobileapp.repository.models.requestBody.AddProductToWishListGuest
import com.bratelor.shopifymobileapp.repository.models.requestBody.AdvancedWishListProductStatus
import com.bratelor.shopifymobileapp.repository.models.requestBody.AdvancedWishListSyncProducts
import com.bratelor.shopifymobileapp.repository.models.requestBody.AppInstallRequestBody
import com.bratelor.shopifymobileapp.repository.models.requestBody.AppInstallResponse
import com.bratelor.shopifymobileapp.repository.models.requestBody.CartDetailsRequestBody
import com.bratelor.shopifymobileapp.repository.models.requestBody.CartPerformRequestBody
import com.bratelor.shopifymobileapp.repository.models.requestBody.CheckoutRequest
import com.bratelor.shopifymobileapp.repository.models.requestBody.CreateAWishList
import com.bratelor.shopifymobileapp.repository.models.requestBody.CreateHulkAppsQuestionRequestBody
import com.bratelor.shopifymobileapp.repository.models.requestBody.CustomerFieldLoginRequestBody
import com.bratelor.shopifymobileapp.repository.models.requestBody.DeleteAWishList
import com.bratelor.shopifymobileapp.repository.models.requestBody.DraftOrderRequestBody
import com.bratelor.shopifymobileapp.repository.models.requestBody.DraftOrderResponse
import com.bratelor.shopifymobileapp.repository.models.requestBody.DraftOrderStatusResponse
import com.bratelor.shopifymobileapp.repository.models.requestBody.ErrorModel
import com.bratelor.shopifymobileapp.repository.models.requestBody.JudgeMeCreateReviewRequestBody
import com.bratelor.shopifymobileapp.repository.models.requestBody.MailChimpSubscriber
import com.bratelor.shopifymobileapp.repository.models.requestBody.MobileUserRequestBody
import com.bratelor.shopifymobileapp.repository.models.requestBody.ProductSeenRequestBody
import com.bratelor.shopifymobileapp.repository.models.requestBody.SaleRequestBody
import com.bratelor.shopifymobileapp.repository.models.requestBody.SendCustomerTokenRequestBody
import com.bratelor.shopifymobileapp.repository.models.requestBody.SubscribeToWishList
import com.bratelor.shopifymobileapp.repository.models.requestBody.YotPoCreateReviewRequestBody
import com.bratelor.shopifymobileapp.repository.models.responseModel.AddCouponResponse
import com.bratelor.shopifymobileapp.repository.models.responseModel.AddGiftCodeResponse
import com.bratelor.shopifymobileapp.repository.models.responseModel.AddressResponseModel2
import com.bratelor.shopifymobileapp.repository.models.responseModel.AdvancedWishListModel
import com.bratelor.shopifymobileapp.repository.models.responseModel.AdvancedWishListProductModel
import com.bratelor.shopifymobileapp.repository.models.responseModel.AdvancedWishListProducts
import com.bratelor.shopifymobileapp.repository.models.responseModel.AdvancedWishListResponse
import com.bratelor.shopifymobileapp.repository.models.responseModel.AdvancedWishListStoreSettings
import com.bratelor.shopifymobileapp.repository.models.responseModel.AppDetails
import com.bratelor.shopifymobileapp.repository.models.responseModel.ArticleModel
import com.bratelor.shopifymobileapp.repository.models.responseModel.BlogsResponse
import com.bratelor.shopifymobileapp.repository.models.responseModel.CancelOrderResponse
import com.bratelor.shopifymobileapp.repository.models.responseModel.CheckCheckoutResponse
import com.bratelor.shopifymobileapp.repository.models.responseModel.CheckOutResponse
import com.bratelor.shopifymobileapp.repository.models.responseModel.CheckoutModel
import com.bratelor.shopifymobileapp.repository.models.responseModel.CheckoutShippingAddressUpdateResponse
import com.bratelor.shopifymobileapp.repository.models.responseModel.CheckoutShippingLineUpdateResponse
import com.bratelor.shopifymobileapp.repository.models.responseModel.CheckoutViaGooglePayModel
import com.bratelor.shopifymobileapp.repository.models.responseModel.CountryRootModel
import com.bratelor.shopifymobileapp.repository.models.responseModel.CreateAddressResponse
import com.bratelor.shopifymobileapp.repository.models.responseModel.DeleteAddressResponse
import com.bratelor.shopifymobileapp.repository.models.responseModel.FilteredProducts
import com.bratelor.shopifymobileapp.repository.models.responseModel.ForgotPasswordResponse
import com.bratelor.shopifymobileapp.repository.models.responseModel.GetCartDetailsResponse
import com.bratelor.shopifymobileapp.repository.models.responseModel.HulkAppsQuestionsResponse
import com.bratelor.shopifymobileapp.repository.models.responseModel.HulkAppsReviewsSettingsResponse
import com.bratelor.shopifymobileapp.repository.models.responseModel.HulkQuestionHelpfulResponse
import com.bratelor.shopifymobileapp.repository.models.responseModel.HulkReviewCreateResponse
import com.bratelor.shopifymobileapp.repository.models.responseModel.HulkReviewHelpfulResponse
import com.bratelor.shopifymobileapp.repository.models.responseModel.HulkReviewResponse
import com.bratelor.shopifymobileapp.repository.models.responseModel.HulkReviewsHelpfulRequestBody
import com.bratelor.shopifymobileapp.repository.models.responseModel.InstagramMediaResponse
import com.bratelor.shopifymobileapp.repository.models.responseModel.JudgeMeProductIdResponse
import com.bratelor.shopifymobileapp.repository.models.responseModel.JudgeMeReviewModel
import com.bratelor.shopifymobileapp.repository.models.responseModel.KlaviyoSubscriptionRequest
import com.bratelor.shopifymobileapp.repository.models.responseModel.KlaviyoUserEmail
import com.bratelor.shopifymobileapp.repository.models.responseModel.LimeSpotRecommendationResponse
import com.bratelor.shopifymobileapp.repository.models.responseModel.LogBaseSlotsResponse
import com.bratelor.shopifymobileapp.repository.models.responseModel.LoginResponse
import com.bratelor.shopifymobileapp.repository.models.responseModel.MetaFieldsResponse
import com.bratelor.shopifymobileapp.repository.models.responseModel.NotificationHistoryResponse
import com.bratelor.shopifymobileapp.repository.models.responseModel.NotifyMe
import com.bratelor.shopifymobileapp.repository.models.responseModel.NotifyMeDialogDesign
import com.bratelor.shopifymobileapp.repository.models.responseModel.NotifyMeResponse
import com.bratelor.shopifymobileapp.repository.models.responseModel.OSTSettingsResponse
import com.bratelor.shopifymobileapp.repository.models.responseModel.OrderDetail
import com.bratelor.shopifymobileapp.repository.models.responseModel.OrderDetailModel
import com.bratelor.shopifymobileapp.repository.models.responseModel.OrderEmailSearchResponse
import com.bratelor.shopifymobileapp.repository.models.responseModel.OrderResponseModel
import com.bratelor.shopifymobileapp.repository.models.responseModel.OrdersResponse
import com.bratelor.shopifymobileapp.repository.models.responseModel.PageModel
import com.bratelor.shopifymobileapp.repository.models.responseModel.PlaceDetailsResponse
import com.bratelor.shopifymobileapp.repository.models.responseModel.ProductOptionResponseModel
import com.bratelor.shopifymobileapp.repository.models.responseModel.RechargeResponseModel
import com.bratelor.shopifymobileapp.repository.models.responseModel.RemoveCouponResponse
import com.bratelor.shopifymobileapp.repository.models.responseModel.RemoveGiftResponse
import com.bratelor.shopifymobileapp.repository.models.responseModel.RenewTokenResponse
import com.bratelor.shopifymobileapp.repository.models.responseModel.SearchData
import com.bratelor.shopifymobileapp.repository.models.responseModel.SearchanizeItemResponse
import com.bratelor.shopifymobileapp.repository.models.responseModel.ShippingRateResponse
import com.bratelor.shopifymobileapp.repository.models.responseModel.ShippingTaxResponse
import com.bratelor.shopifymobileapp.repository.models.responseModel.ShopifyProductDetailsResponse
import com.bratelor.shopifymobileapp.repository.models.responseModel.ShopifyProductListResponse
import com.bratelor.shopifymobileapp.repository.models.responseModel.ShopifySearchResponse
import com.bratelor.shopifymobileapp.repository.models.responseModel.StampedIORateList
import com.bratelor.shopifymobileapp.repository.models.responseModel.StampedIOReviewResponse
import com.bratelor.shopifymobileapp.repository.models.responseModel.UpdateAddressResponse
import com.bratelor.shopifymobileapp.repository.models.responseModel.UpdateDefaultAddressResponse
import com.bratelor.shopifymobileapp.repository.models.responseModel.VolumeDiscountInfo
import com.bratelor.shopifymobileapp.repository.models.responseModel.YotPoReviewForProductModel
import com.bratelor.shopifymobileapp.repository.models.sealedModels.LimeSpotUserAuthRequest
import com.bratelor.shopifymobileapp.repository.models.sealedModels.LimeSpotUserAuthResponse
import com.bratelor.shopifymobileapp.repository.repositories.MainChimpSuccess

import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

/*
 * Every REST call of the app. Each RestClient is built with one base URL (the host the caller
 * names), and the paths below are relative to it. The stand-in servers in stubs/server serve
 * exactly these paths, verbs and headers:
 * - Shopify Storefront GraphQL: POST <version>/graphql.json on https://<store>.myshopify.com/api/,
 *   token in X-Shopify-Storefront-Access-Token; Shopify admin REST: admin/api/<version>/...json,
 *   token in X-Shopify-Access-Token;
 * - Yotpo, Judge.me, Stamped.io, Klaviyo, MailChimp, Recharge, Searchanise, Boost, LimeSpot,
 *   Instagram graph and Google maps: their public REST paths;
 * - the app-builder backend (R.string.BASE_URL) and the Hulk, order tracker, wishlist, product
 *   options and volume discount apps: plain paths named for the call, key in Authorization.
 */

private const val STOREFRONT_GRAPHQL = "2023-01/graphql.json"
/**
 * ADMIN fixes the admin API version at compile time. getOrderDetail, cancelAnOrder and
 * getStatusOfAnOrder instead take the version as a path argument, so changing one does not change
 * the other.
 */
private const val ADMIN = "admin/api/2023-01"
/**
 * Storefront GraphQL calls send their token under this header name.
 */
private const val STOREFRONT_TOKEN = "X-Shopify-Storefront-Access-Token"
/**
 * Admin REST calls send their token under this header name instead.
 */
private const val ADMIN_TOKEN = "X-Shopify-Access-Token"
/**
 * This header is shared by many services, each with its own value format. The wishlist app, for
 * example, expects the key already prefixed with "Bearer ".
 */
private const val AUTHORIZATION = "Authorization"

/**
 * Kotlin would compile List parameters such as customFields and media to wildcard types, which
 * Retrofit rejects. This annotation keeps their plain generic types.
 */
@JvmSuppressWildcards
interface RestInterface {

    // region Shopify Storefront GraphQL (https://<store>.myshopify.com/api/)
    @POST(STOREFRONT_GRAPHQL)
    suspend fun userCall(@Header(STOREFRONT_TOKEN) accessToken: String, @Body query: RequestBody): Response<LoginResponse>

    @POST(STOREFRONT_GRAPHQL)
    suspend fun refreshCustomerAccessToken(@Header(STOREFRONT_TOKEN) refreshToken: String, @Body query: RequestBody): Response<RenewTokenResponse>

    /**
     * The reply is still HTTP 200 when GraphQL reports a problem inside the JSON, so callers must
     * read errors in the body, not only isSuccessful.
     */
    @POST(STOREFRONT_GRAPHQL)
    suspend fun forgotPassword(@Header(STOREFRONT_TOKEN) token: String, @Body body: RequestBody): Response<ForgotPasswordResponse>

    /**
     * Product detail and product list calls differ only in their query and response model; the
     * header carries the storefront token.
     */
    @POST(STOREFRONT_GRAPHQL)
    suspend fun getProductDetails(@Header(STOREFRONT_TOKEN) storefrontAccessToken: String, @Body body: RequestBody): Response<ShopifyProductDetailsResponse>

    @POST(STOREFRONT_GRAPHQL)
    suspend fun getProductsByHandle(@Header(STOREFRONT_TOKEN) storeId: String, @Body rawQuery: RequestBody): Response<ShopifyProductListResponse>

    @POST(STOREFRONT_GRAPHQL)
    suspend fun getSearchProducts(@Header(STOREFRONT_TOKEN) token: String, @Body shopifyQuery: RequestBody): Response<ShopifySearchResponse>

    /**
     * getAddressList and getDefaultAddress share AddressResponseModel2, so one model must hold
     * both replies.
     */
    @POST(STOREFRONT_GRAPHQL)
    suspend fun getAddressList(@Header(STOREFRONT_TOKEN) token: String, @Body body: RequestBody): Response<AddressResponseModel2>

    @POST(STOREFRONT_GRAPHQL)
    suspend fun getDefaultAddress(@Header(STOREFRONT_TOKEN) token: String, @Body body: RequestBody): Response<AddressResponseModel2>

    /**
     * Address mutations below each have their own response model matching their query's payload
     * name.
     */
    @POST(STOREFRONT_GRAPHQL)
    suspend fun createAddress(@Header(STOREFRONT_TOKEN) customerAccessToken: String, @Body query: RequestBody): Response<CreateAddressResponse>

    @POST(STOREFRONT_GRAPHQL)
    suspend fun updateAddress(@Header(STOREFRONT_TOKEN) addressId: String, @Body body: RequestBody): Response<UpdateAddressResponse>

    @POST(STOREFRONT_GRAPHQL)
    suspend fun updateDefaultAddress(@Header(STOREFRONT_TOKEN) addressId: String, @Body body: RequestBody): Response<UpdateDefaultAddressResponse>

    @POST(STOREFRONT_GRAPHQL)
    suspend fun deleteAddress(@Header(STOREFRONT_TOKEN) token: String, @Body query: RequestBody): Response<DeleteAddressResponse>

    /**
     * Orders come here through the storefront query; getOrders2 reads a customer's orders from the
     * admin API instead.
     */
    @POST(STOREFRONT_GRAPHQL)
    suspend fun getOrders(@Header(STOREFRONT_TOKEN) token: String, @Body body: RequestBody): Response<OrdersResponse>

    /**
     * Later checkout calls each have their own response model, so a new checkout query needs a
     * model that matches its payload.
     */
    @POST(STOREFRONT_GRAPHQL)
    suspend fun createCheckout(@Header(STOREFRONT_TOKEN) token: String, @Body requestBody: RequestBody): Response<CheckOutResponse>

    @POST(STOREFRONT_GRAPHQL)
    suspend fun checkoutShippingAddressUpdate(@Header(STOREFRONT_TOKEN) token: String, @Body body: RequestBody): Response<CheckoutShippingAddressUpdateResponse>

    @POST(STOREFRONT_GRAPHQL)
    suspend fun checkoutShippingLineUpdate(@Header(STOREFRONT_TOKEN) token: String, @Body body: RequestBody): Response<CheckoutShippingLineUpdateResponse>

    /**
     * Coupon and gift-code add and remove are four separate queries with four response models.
     */
    @POST(STOREFRONT_GRAPHQL)
    suspend fun applyCouponCode(@Header(STOREFRONT_TOKEN) authToken: String, @Body shopifyQuery: RequestBody): Response<AddCouponResponse>

    @POST(STOREFRONT_GRAPHQL)
    suspend fun removeCouponCode(@Header(STOREFRONT_TOKEN) token: String, @Body query: RequestBody): Response<RemoveCouponResponse>

    @POST(STOREFRONT_GRAPHQL)
    suspend fun applyGiftCode(@Header(STOREFRONT_TOKEN) authToken: String, @Body shopifyQuery: RequestBody): Response<AddGiftCodeResponse>

    @POST(STOREFRONT_GRAPHQL)
    suspend fun removeGiftCode(@Header(STOREFRONT_TOKEN) token: String, @Body query: RequestBody): Response<RemoveGiftResponse>

    // CheckoutViewModel reads the shipping-rate query as ShippingTaxResponse and the tax query as
    // ShippingRateResponse.
    @POST(STOREFRONT_GRAPHQL)
    suspend fun calculateShippingRate(@Header(STOREFRONT_TOKEN) authToken: String, @Body shopifyQuery: RequestBody): Response<ShippingTaxResponse>

    @POST(STOREFRONT_GRAPHQL)
    suspend fun calculateShippingTax(@Header(STOREFRONT_TOKEN) url: String, @Body shopifyQuery: RequestBody): Response<ShippingRateResponse>

    /**
     * The reply tells whether the checkout has completed, in the shape of CheckCheckoutResponse.
     */
    @POST(STOREFRONT_GRAPHQL)
    suspend fun checkCheckoutComplete(@Header(STOREFRONT_TOKEN) url: String, @Body shopifyQuery: RequestBody): Response<CheckCheckoutResponse>

    /**
     * Completing a checkout with Google Pay is also a storefront GraphQL post; only the query
     * differs.
     */
    @POST(STOREFRONT_GRAPHQL)
    suspend fun checkoutViaGooglePayment(@Header(STOREFRONT_TOKEN) checkoutId: String, @Body query: RequestBody): Response<CheckoutViaGooglePayModel>
    // endregion

    // region Shopify admin REST (https://<store>.myshopify.com/ or the store's primary domain)
    @GET("admin/api/{api_version}/orders/{order_id}.json")
    suspend fun getOrderDetail(@Header(ADMIN_TOKEN) token: String, @Path("order_id") orderId: String, @Path("api_version") apiVersion: String): Response<OrderDetailModel>

    /**
     * Retrofit fills the placeholders with URL-encoded values. For example, apiVersion "2023-01"
     * and orderId "123" give admin/api/2023-01/orders/123/cancel.json relative to the base URL.
     */
    @POST("admin/api/{api_version}/orders/{order_id}/cancel.json")
    suspend fun cancelAnOrder(@Header(ADMIN_TOKEN) token: String, @Path("order_id") orderId: String, @Path("api_version") apiVersion: String): Response<CancelOrderResponse>

    /**
     * The path reads a draft order, so the id passed must be a draft order's id.
     */
    @GET("admin/api/{api_version}/draft_orders/{draft_order_id}.json")
    suspend fun getStatusOfAnOrder(@Header(ADMIN_TOKEN) token: String, @Path("draft_order_id") orderId: String, @Path("api_version") apiVersion: String): Response<DraftOrderStatusResponse>

    /**
     * $ADMIN is replaced at compile time, giving
     * admin/api/2023-01/customers/{customer_id}/orders.json with no version parameter.
     */
    @GET("$ADMIN/customers/{customer_id}/orders.json")
    suspend fun getOrders2(@Header(ADMIN_TOKEN) token: String, @Path("customer_id") userId: String): Response<OrderResponseModel>

    // The body is read as text: {"variant":{"inventory_quantity":..,"inventory_policy":..,"inventory_management":..}}
    @GET("$ADMIN/variants/{variant_id}.json")
    suspend fun countInventoryQty(@Header(ADMIN_TOKEN) token: String, @Path("variant_id") variantId: String): Response<ResponseBody>

    /**
     * Metafields of a customer, a product and a variant all share MetaFieldsResponse.
     */
    @GET("$ADMIN/customers/{customer_id}/metafields.json")
    suspend fun getCustomerMetaFields(@Header(ADMIN_TOKEN) token: String, @Path("customer_id") customerId: String): Response<MetaFieldsResponse>

    @GET("$ADMIN/products/{product_id}/metafields.json")
    suspend fun getProductMetaFields(@Header(ADMIN_TOKEN) token: String, @Path("product_id") productId: String): Response<MetaFieldsResponse>

    /**
     * This hits the same URL as getProductMetaFields; the two differ only in how callers read the
     * MetaFieldsResponse.
     */
    @GET("$ADMIN/products/{product_id}/metafields.json")
    suspend fun isSubscriptionProduct(@Header(ADMIN_TOKEN) token: String, @Path("product_id") productId: String): Response<MetaFieldsResponse>

    /**
     * Variant metafields sit under the product path, so both ids are needed.
     */
    @GET("$ADMIN/products/{product_id}/variants/{variant_id}/metafields.json")
    suspend fun getSubscriptionVariantOfProduct(@Header(ADMIN_TOKEN) token: String, @Path("product_id") productId: String, @Path("variant_id") variantId: String): Response<MetaFieldsResponse>

    @GET("$ADMIN/pages/{page_id}.json")
    suspend fun getPagesResponse(@Header(ADMIN_TOKEN) token: String, @Path("page_id") pageId: String): Response<PageModel>

    @GET("$ADMIN/countries.json")
    suspend fun getCountries(@Header(ADMIN_TOKEN) token: String): Response<CountryRootModel>

    /**
     * Lists the articles of one blog id.
     */
    @GET("$ADMIN/blogs/{blog_id}/articles.json")
    suspend fun getBlogs(@Header(ADMIN_TOKEN) token: String, @Path("blog_id") blogId: String): Response<BlogsResponse>

    /**
     * Fetches one article, which needs both its blog id and its own id.
     */
    @GET("$ADMIN/blogs/{blog_id}/articles/{article_id}.json")
    suspend fun getArticleResponse(@Header(ADMIN_TOKEN) token: String, @Path("blog_id") blogId: String, @Path("article_id") articleId: String): Response<ArticleModel>

    // The theme's collection page in its JSON view, filtered by tags (constraint)
    @GET("collections/{handle}")
    suspend fun getFilteredProducts(
        @Path("handle") handle: String,
        @Query("constraint") filteredKeys: String?,
        @Query("view") view: String?,
        @Query("sort_by") sortBy: String,
        @Query("page") page: Int
    ): Response<FilteredProducts>
    // endregion

    // region App-builder backend (R.string.BASE_URL); the app token goes in Authorization
    @POST("app-token")
    suspend fun getAppToken(@Query("shop") shop: String): Response<ResponseBody>

    @GET("app-details")
    suspend fun getAppDetails(@Header(AUTHORIZATION) token: String, @Query("view") view: String?): Response<AppDetails>

    /**
     * Sent with no Authorization header, unlike getAppDetails; everything the call carries is in
     * the JSON body.
     */
    @POST("app-installed")
    suspend fun callAppInstalledApi(@Body body: AppInstallRequestBody): Response<AppInstallResponse>

    /**
     * Response<Void?> means the reply body is never parsed, so callers can only check the status
     * code.
     */
    @POST("customer-token")
    suspend fun callSendCustomerTokenApi(@Header(AUTHORIZATION) appEmblem: String, @Body body: SendCustomerTokenRequestBody): Response<Void?>

    @POST("mobile-user")
    suspend fun callMobileUserApi(@Header(AUTHORIZATION) appEmblem: String, @Body body: MobileUserRequestBody): Response<Void?>

    @POST("mobile-user-tags")
    suspend fun callMobileUserTagsApi(@Header(AUTHORIZATION) appEmblem: String, @Body body: AbandonedCartTagsRequestBody): Response<Void?>

    /**
     * The product-seen, cart-perform, abandoned-cart-conversion and sale-product posts take no
     * header parameter here; their data is all in the JSON body.
     */
    @POST("product-seen")
    suspend fun callProductSeenApi(@Body body: ProductSeenRequestBody): Response<Void?>

    @POST("cart-perform")
    suspend fun callCartPerformApi(@Body body: CartPerformRequestBody): Response<Void?>

    @POST("abandoned-cart-conversion")
    suspend fun callAbandonedCartConversionApi(@Body body: AbandonedCartConversionBody): Response<Void?>

    @POST("sale-product")
    suspend fun callSaleProductApi(@Body body: SaleRequestBody): Response<Void?>

    /**
     * Error reports use the same Authorization value as the other backend calls and return no
     * body.
     */
    @POST("error-log")
    suspend fun sendErrorLog(@Header(AUTHORIZATION) appEmblem: String, @Body body: ErrorModel): Response<Void?>

    /**
     * The only GET in this group that needs the app token.
     */
    @GET("notification-history")
    suspend fun getNotificationHistory(@Header(AUTHORIZATION) authorization: String): Response<NotificationHistoryResponse>
    // endregion

    // region Order status tracker (R.string.ORDER_URL)
    @GET("ost-settings")
    suspend fun getOSTSettings(@Header(AUTHORIZATION) token: String): Response<OSTSettingsResponse>

    /**
     * page and limit are strings. For example, page "1" and limit "10" give
     * ?email=...&page=1&limit=10, with Retrofit URL-encoding each value.
     */
    @GET("email-orders")
    suspend fun getEmailOrders(@Header(AUTHORIZATION) token: String, @Query("email") email: String, @Query("page") page: String, @Query("limit") limit: String): Response<OrderEmailSearchResponse>

    /**
     * Looking up an order this way needs both its id and the email it was placed with.
     */
    @GET("order-by-email")
    suspend fun getOrderByEmail(@Header(AUTHORIZATION) token: String, @Query("order_id") orderId: String, @Query("email") email: String): Response<OrderDetail>

    /**
     * This lookup needs only the order id and the token.
     */
    @GET("order-details")
    suspend fun getOrderDetails(@Header(AUTHORIZATION) token: String, @Query("order_id") orderId: String): Response<OrderDetail>
    // endregion

    // region Hulk Restock Master (https://restock-master.hulkapps.com/)
    @POST("notify-me")
    suspend fun callNotifyMe(@Header(AUTHORIZATION) key: String, @Body notifyMe: NotifyMe): Response<NotifyMeResponse>

    /**
     * A null shop sends no shop query.
     */
    @GET("settings")
    suspend fun getNotifyMeDialogDesign(@Header(AUTHORIZATION) key: String, @Query("shop") shop: String?): Response<NotifyMeDialogDesign>
    // endregion

    // region Product options (R.string.PO_URL) and volume discount (R.string.VD_URL) apps
    @GET("product-options")
    suspend fun getProductOptions(@Query("shop") storeId: String, @Query("product_id") productId: String): Response<ProductOptionResponseModel>

    /**
     * All five values are non-null Strings, so every query parameter is always sent, including
     * collection_ids and tags.
     */
    @GET("volume-discount-info")
    suspend fun getVolumeDiscountInfo(
        @Query("shop") storeId: String,
        @Query("product_id") productId: String,
        @Query("collection_ids") collectionId: String,
        @Query("variant_id") variantId: String,
        @Query("tags") cTags: String
    ): Response<VolumeDiscountInfo>

    /**
     * Cart details and draft orders are posted as JSON by the Gson converter, with no header
     * parameter.
     */
    @POST("cart-details")
    suspend fun getCartDetails(@Body body: CartDetailsRequestBody): Response<GetCartDetailsResponse>

    @POST("draft-order")
    suspend fun createADraftOrder(@Body draftOrderRequestBody: DraftOrderRequestBody): Response<DraftOrderResponse>
    // endregion

    // region Hulk reviews (https://reviews.hulkapps.com/api/public/v2/)
    @GET("reviews")
    suspend fun getHulkAppsReviews(@Header(AUTHORIZATION) apiKey: String?, @Query("customer_id") customerId: String?, @Query("product_id") productId: String, @Query("page") page: Int): Response<HulkReviewResponse>

    @GET("questions")
    suspend fun getHulkAppsQuestions(@Header(AUTHORIZATION) apiKey: String?, @Query("customer_id") customerId: String?, @Query("product_id") productId: String, @Query("page") page: Int): Response<HulkAppsQuestionsResponse>

    /**
     * Takes only the key and returns the store's review settings, which include custom fields.
     */
    @GET("review-custom-fields")
    suspend fun getHulkAppsReviewCustomFields(@Header(AUTHORIZATION) apiKey: String?): Response<HulkAppsReviewsSettingsResponse>

    @Multipart
    @POST("reviews")
    suspend fun createHulkAppsReview(
        @Header(AUTHORIZATION) apiKey: String?,
        @Query("customer_id") customerId: String?,
        @Part("product_id") productId: RequestBody?,
        @Part("name") name: RequestBody,
        @Part("email") email: RequestBody,
        @Part("rating") rating: RequestBody,
        @Part("title") title: RequestBody,
        @Part("body") body: RequestBody,
        @Part("custom_fields[]") customFields: List<RequestBody>,
        @Part media: List<MultipartBody.Part>?
    ): Response<HulkReviewCreateResponse>

    /**
     * Questions are posted as a JSON body, unlike the multipart review above, yet they share its
     * response model.
     */
    @POST("questions")
    suspend fun createHulkAppsQuestion(@Header(AUTHORIZATION) apiKey: String?, @Query("customer_id") customerId: String?, @Body body: CreateHulkAppsQuestionRequestBody): Response<HulkReviewCreateResponse>

    /**
     * A PUT with the review id in the path and a JSON HulkReviewsHelpfulRequestBody as the body.
     */
    @PUT("reviews/{review_id}/helpful")
    suspend fun addHulkAppsReviewsHelpful(@Header(AUTHORIZATION) apiKey: String?, @Path("review_id") reviewId: String, @Query("customer_id") customerId: String?, @Body body: HulkReviewsHelpfulRequestBody): Response<HulkReviewHelpfulResponse>

    /**
     * The same shape as the review helpful call, but for questions, with its own response model.
     */
    @PUT("questions/{question_id}/helpful")
    suspend fun addHulkAppsQuestionsHelpful(@Header(AUTHORIZATION) apiKey: String?, @Path("question_id") questionId: String, @Query("customer_id") customerId: String?, @Body body: HulkReviewsHelpfulRequestBody): Response<HulkQuestionHelpfulResponse>
    // endregion

    // region Advanced wishlist app (R.string.advancedWishListURL); key "Bearer <key>"
    @GET("store-settings")
    suspend fun getAdvancedWishListStoreSettings(@Header(AUTHORIZATION) key: String, @Query("shop") shop: String?): Response<AdvancedWishListStoreSettings>

    /**
     * The reply is a bare JSON array that Gson reads into ArrayList<AdvancedWishListModel>.
     */
    @GET("wishlists")
    suspend fun getListOfWishLists(@Header(AUTHORIZATION) key: String, @Query("customer_id") customerId: String?, @Query("shop") shop: String?): Response<ArrayList<AdvancedWishListModel>>

    @POST("wishlists")
    suspend fun createAWishList(@Header(AUTHORIZATION) key: String, @Body body: CreateAWishList): Response<AdvancedWishListResponse>

    /**
     * Deletion is a POST to wishlists/delete, not an HTTP DELETE; the list to remove is named in
     * the body.
     */
    @POST("wishlists/delete")
    suspend fun deleteAWishList(@Header(AUTHORIZATION) key: String, @Body body: DeleteAWishList): Response<AdvancedWishListResponse>

    /**
     * Subscribe and unsubscribe share the SubscribeToWishList body and differ only by path.
     */
    @POST("wishlists/subscribe")
    suspend fun subscribeToWishList(@Header(AUTHORIZATION) key: String, @Body body: SubscribeToWishList): Response<AdvancedWishListResponse>

    @POST("wishlists/unsubscribe")
    suspend fun unsubscribeToWishList(@Header(AUTHORIZATION) key: String, @Body body: SubscribeToWishList): Response<AdvancedWishListResponse>

    /**
     * Sync, add and remove all reply with AdvancedWishListResponse.
     */
    @POST("wishlists/sync")
    suspend fun syncProductsOfWishList(@Header(AUTHORIZATION) key: String, @Body body: AdvancedWishListSyncProducts): Response<AdvancedWishListResponse>

    /**
     * product-status is a POST that returns a JSON array with one model per product.
     */
    @POST("product-status")
    suspend fun getProductStatus(@Header(AUTHORIZATION) key: String, @Body body: AdvancedWishListProductStatus): Response<ArrayList<AdvancedWishListProductModel>>

    /**
     * wishListId defaults to null, so Kotlin callers can leave it out. Retrofit then sends no
     * wishlist_id, as in products?customer_id=7&shop=s.
     */
    @GET("products")
    suspend fun getAllWishListProducts(@Header(AUTHORIZATION) key: String, @Query("customer_id") customerId: String?, @Query("shop") shop: String?, @Query("wishlist_id") wishListId: String? = null): Response<AdvancedWishListProducts>

    @POST("products/add")
    suspend fun addProductToWishList(@Header(AUTHORIZATION) key: String, @Body body: AddProductToWishList): Response<AdvancedWishListResponse>

    /**
     * Removal posts the same AddProductToWishList body as adding.
     */
    @POST("products/remove")
    suspend fun removeProductFromWishList(@Header(AUTHORIZATION) key: String, @Body body: AddProductToWishList): Response<AdvancedWishListResponse>

    /**
     * Guest calls name the shopper by uuid instead of customer_id and use their own guest/ paths.
     */
    @GET("guest/products")
    suspend fun getAllWishListProductsGuest(@Header(AUTHORIZATION) key: String, @Query("uuid") uuid: String?, @Query("shop") shop: String?): Response<AdvancedWishListProducts>

    @POST("guest/products/add")
    suspend fun addProductToWishListGuest(@Header(AUTHORIZATION) key: String, @Body body: AddProductToWishListGuest): Response<AdvancedWishListResponse>

    @POST("guest/products/remove")
    suspend fun removeProductFromWishListGuest(@Header(AUTHORIZATION) key: String, @Body body: AddProductToWishListGuest): Response<AdvancedWishListResponse>
    // endregion

    // region Yotpo (https://api.yotpo.com/)
    @GET("v1/widget/{app_key}/products/{product_id}/reviews.json")
    suspend fun getYotPoReviewsOfAProduct(@Path("app_key") apiKey: String, @Path("product_id") productId: String): Response<YotPoReviewForProductModel>

    /**
     * Same path as the method above, plus per_page and page. The app key is a path segment, not a
     * header.
     */
    @GET("v1/widget/{app_key}/products/{product_id}/reviews.json")
    suspend fun getYotPoReviews(@Path("app_key") apiKey: String, @Path("product_id") productId: String, @Query("per_page") reviewsPerPage: String, @Query("page") page: String): Response<YotPoReviewForProductModel>

    /**
     * No app key goes in the URL, so the body must carry everything the service needs. The reply
     * is parsed as Any.
     */
    @POST("v1/widget/reviews")
    suspend fun createYotPoReview(@Body body: YotPoCreateReviewRequestBody): Response<Any>
    // endregion

    // region Judge.me (https://judge.me/api/v1/)
    @GET("products/-1")
    suspend fun getJudgeMeProductId(@Query("shop_domain") judgeMeDomain: String, @Query("handle") handle: String, @Query("api_token") judgeMeToken: String): Response<JudgeMeProductIdResponse>

    /**
     * All five queries are strings, and the api_token travels in the URL as a query parameter.
     */
    @GET("reviews")
    suspend fun getJudgeMeProductReviews(
        @Query("shop_domain") judgeMeDomain: String,
        @Query("per_page") reviewCount: String,
        @Query("page") page: String,
        @Query("api_token") judgeMeToken: String,
        @Query("product_id") productId: String
    ): Response<JudgeMeReviewModel>

    /**
     * The review, with its credentials, goes entirely in the JSON body; the reply is parsed as
     * Any.
     */
    @POST("reviews")
    suspend fun createAJudgeMeReview(@Body body: JudgeMeCreateReviewRequestBody): Response<Any>
    // endregion

    // region Stamped.io (https://stamped.io/api/)
    // apiKey is the HTTP Basic credential of the store's public and private keys
    @GET("v2/{storeHash}/dashboard/reviews")
    suspend fun getStampedIoReviews(@Header(AUTHORIZATION) apiKey: String, @Path("storeHash") storeHash: String, @Query("productId") productId: String): Response<StampedIOReviewResponse>

    /**
     * Form-encoded POST. apiKey and sId go in the query string, while the review goes as form
     * fields. All values are Strings, so the rating is sent as text such as "5".
     */
    @FormUrlEncoded
    @POST("reviews3")
    suspend fun createStampedIoReview(
        @Query("apiKey") storehash: String,
        @Query("sId") token: String,
        @Field("productId") productId: String,
        @Field("author") author: String,
        @Field("email") email: String,
        @Field("reviewRating") rate: String,
        @Field("reviewTitle") title: String,
        @Field("reviewMessage") message: String,
        @Field("productName") productTitle: String,
        @Field("productImageUrl") productUrl: String
    ): Response<Any>

    /**
     * The caller builds the raw body, and the reply is a JSON array of rating entries.
     */
    @POST("widget/badges")
    suspend fun stampedAllRateReview(@Body body: RequestBody): Response<ArrayList<StampedIORateList>>
    // endregion

    // region LimeSpot (https://personalizer.io/v1/)
    @POST("users/authenticate")
    suspend fun doLimeSpotUserAuthentication(@Body request: LimeSpotUserAuthRequest): Response<LimeSpotUserAuthResponse>

    /**
     * top is an Int limit and fields a caller-built string. The bought-together, related and
     * cross-sell calls share the same four queries.
     */
    @GET("recommendations/bought-together")
    suspend fun getBoughtTogetherProduct(@Query("contextId") contextId: String, @Query("itemIdentifier") itemIdentifier: String, @Query("top") limit: Int, @Query("fields") fields: String): Response<List<LimeSpotRecommendationResponse>>

    @GET("recommendations/related")
    suspend fun getRelatedProducts(@Query("contextId") contextId: String, @Query("itemIdentifier") itemIdentifier: String, @Query("top") limit: Int, @Query("fields") fields: String): Response<List<LimeSpotRecommendationResponse>>

    @GET("recommendations/cross-sell")
    suspend fun getCrossSellProduct(@Query("contextId") contextId: String, @Query("itemIdentifier") itemIdentifier: String, @Query("top") limit: Int, @Query("fields") fields: String): Response<List<LimeSpotRecommendationResponse>>

    /**
     * New arrivals need no itemIdentifier, since they are not tied to one product.
     */
    @GET("recommendations/new-arrivals")
    suspend fun getNewArrivalProduct(@Query("contextId") contextId: String, @Query("top") limit: Int, @Query("fields") fields: String): Response<List<LimeSpotRecommendationResponse>>
    // endregion

    // region Boost (https://services.mybcapps.com/: "bc-sf-filter/filter?<query>") and
    // Searchanise (https://www.searchanise.com/: "getresults?<query>"); the caller gives path and query
    @GET
    suspend fun searchFilterProduct(@Url pathAndQuery: String): Response<SearchData>

    @GET
    suspend fun getSearchaniseResults(@Url pathAndQuery: String): Response<SearchanizeItemResponse>
    // endregion

    // region Recharge (https://api.rechargeapps.com/)
    @POST("checkouts")
    suspend fun doRechargeCheckout(@Header("X-Recharge-Access-Token") token: String?, @Body body: CheckoutRequest): Response<CheckoutModel>

    /**
     * Here the token is non-null; in doRechargeCheckout it is nullable, and a null token there
     * sends no header.
     */
    @GET("checkouts")
    suspend fun getRechargeresponse(@Header("X-Recharge-Access-Token") token: String): Response<RechargeResponseModel>
    // endregion

    // region LogBase delivery slots (https://slots-app.logbase.io/api/)
    @GET("slots")
    suspend fun getLogBaseSlots(@Query("shop") shop: String?): Response<LogBaseSlotsResponse>
    // endregion

    // region Email marketing: MailChimp (https://<dc>.api.mailchimp.com/3.0/), Klaviyo (https://a.klaviyo.com/api/v2/)
    @POST("lists/{list_id}/members")
    suspend fun addSubscriberToMailChimp(@Header(AUTHORIZATION) apiKey: String, @Path("list_id") listId: String, @Body subscriber: MailChimpSubscriber): Response<MainChimpSuccess>

    /**
     * No header parameter; the list id is a path segment, and the reply is a JSON array of
     * subscribed emails.
     */
    @POST("list/{list_id}/subscribe")
    suspend fun addSubscriberToKlaviyo(@Path("list_id") listId: String, @Body body: KlaviyoSubscriptionRequest): Response<List<KlaviyoUserEmail>>
    // endregion

    // region Instagram graph (https://graph.instagram.com/)
    @GET("me/media")
    suspend fun getInstaImages2(@Query("access_token") token: String?, @Query("limit") limit: String, @Query("fields") fields: String): Response<InstagramMediaResponse>
    // endregion

    // region Google maps (base URL given by the address screen: https://maps.googleapis.com/)
    @GET("maps/api/geocode/json")
    suspend fun getCountryCode(@Query("latlng") originSecondPart: String, @Query("sensor") sensor: String, @Query("key") apiKey: String): Response<PlaceDetailsResponse>

    /**
     * A null key sends no key query; placeid is always sent.
     */
    @GET("maps/api/place/details/json")
    suspend fun getPlaceDetails(@Query("key") token: String?, @Query("placeid") placeId: String): Response<PlaceDetailsResponse>
    // endregion

    // region Helium customer fields (https://customr.heliumdev.com/)
    @POST("api/v2/customers/sign_in")
    suspend fun customerFieldUserCall(@Header(AUTHORIZATION) token: String, @Body body: CustomerFieldLoginRequestBody): Response<ResponseBody>
    // endregion
}
