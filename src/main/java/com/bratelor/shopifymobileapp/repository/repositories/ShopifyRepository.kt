/*
 * Wraps suspend calls on a RestInterface so that each one's outcome reaches the caller through a
 * callback as a Resource rather than as a return value. A successful Retrofit response becomes
 * Resource.success with the parsed body, and a thrown request error becomes Resource.error
 * carrying the throwable's message. In many methods a non-successful response with HTTP 429 waits
 * RATE_LIMIT_WAIT_MS and then calls the same method again with the same arguments, so the callback
 * runs once, from the last attempt. Other failed responses go to the callback as an error, and
 * most of them are also passed to BaseApplication.sendErrorData with a method tag, the request as
 * text, the status code and the body serialized by gson. The only state kept is the injected gson
 * and preferences, and preferences is handed on to every error report.
 */
package com.bratelor.shopifymobileapp.repository.repositories

import android.content.SharedPreferences
import com.google.gson.Gson
import com.bratelor.shopifymobileapp.commons.utils.requestBodyToString
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.repository.service.Resource
import com.bratelor.shopifymobileapp.repository.service.RestInterface
import okhttp3.RequestBody
import com.bratelor.shopifymobileapp.repository.models.responseModel.CancelOrderResponse
import com.bratelor.shopifymobileapp.repository.models.responseModel.NotifyMe
import com.bratelor.shopifymobileapp.repository.models.requestBody.DraftOrderRequestBody
import com.bratelor.shopifymobileapp.repository.models.requestBody.CheckoutRequest
import com.bratelor.shopifymobileapp.repository.models.requestBody.CustomerFieldLoginRequestBody
import com.bratelor.shopifymobileapp.repository.models.requestBody.CartDetailsRequestBody
import retrofit2.Response
import kotlinx.coroutines.delay
import com.bratelor.shopifymobileapp.repository.models.requestBody.AbandonedCartTagsRequestBody

// How long a rate-limited (HTTP 429) request waits before it is sent again.
private const val RATE_LIMIT_WAIT_MS = 1000L

// Each request calls the REST service, retries when rate limited (HTTP 429)
// and reports the result or error through the callback.
class ShopifyRepository(
    private val gson: Gson,
    private val preferences: SharedPreferences
) {

    /**
     * Only the network call sits inside runCatching, so the onSuccess branch handles HTTP results
     * and onFailure handles errors thrown by the call. Because onSuccess is inline, the suspend
     * delay and the recursive call are legal inside it. An exception thrown by the callback or by
     * sendErrorData inside onSuccess is not caught here and reaches the caller.
     */
    suspend fun applyCouponCode(
        restInterface: RestInterface, authToken: String,
        couponCodeBody: RequestBody, callback: (Resource<*>) -> Unit
    ) {
        // Example: three 429 replies followed by a 200 produce four requests and about three
        // seconds of waiting, then one success callback. Each retry is a nested call, so the stack
        // grows by one frame per 429.
        runCatching {
            restInterface.applyCouponCode(authToken, shopifyQuery = couponCodeBody)
        }.onSuccess {
            if (it?.isSuccessful == true)
                callback(Resource.success(it.body()))
            else if (it.raw().code == 429) {
                delay(RATE_LIMIT_WAIT_MS)
                applyCouponCode(
                    restInterface,
                    authToken = authToken,
                    couponCodeBody = couponCodeBody,
                    callback = callback
                )
            } else {
                // The callback runs before the error report is built, so the caller already has
                // the error even if sendErrorData throws afterwards.
                callback(
                    Resource.error(
                        data = null,
                        message = it.message()
                    )
                )
                // The report carries the tag "applyCouponCode", the request body as text, the
                // numeric status as a string (for example "500"), and the response body serialized
                // by gson.
                BaseApplication.sendErrorData(
                    "applyCouponCode",
                    requestData = couponCodeBody.requestBodyToString(),
                    responseCode = it.raw().code.toString(),
                    responseData = gson.toJson(it?.body()) ?: "",
                    preferences
                )
            }
        }.onFailure {
            // A throwable with a null message, such as a bare IOException, falls back to toString,
            // which gives at least the class name, so the error text is not null.
            callback(Resource.error(it.message ?: it.toString(), null))
        }
    }

    /**
     * Follows the same flow as applyCouponCode but calls RestInterface.applyGiftCode and tags its
     * reports "applyGiftCode". The giftCodeBody is reused unchanged on every 429 retry.
     */
    suspend fun applyGiftCode(
        restInterface: RestInterface, authToken: String,
        giftCodeBody: RequestBody, callback: (Resource<*>) -> Unit
    ) {
        runCatching {
            restInterface.applyGiftCode(authToken, shopifyQuery = giftCodeBody)
        }.onSuccess {
            if (it?.isSuccessful == true)
                callback(Resource.success(it.body()))
            else if (it.raw().code == 429) {
                // Waits one second before the recursive call; no counter is kept, so retries
                // continue for as long as the server answers 429.
                delay(RATE_LIMIT_WAIT_MS)
                applyGiftCode(
                    restInterface,
                    authToken = authToken,
                    giftCodeBody = giftCodeBody,
                    callback = callback
                )
            } else {
                callback(
                    Resource.error(
                        data = null,
                        message = it.message()
                    )
                )
                // The request is logged with requestBodyToString on the same giftCodeBody that was
                // sent, so the logged text matches the last attempt.
                BaseApplication.sendErrorData(
                    "applyGiftCode",
                    requestData = giftCodeBody.requestBodyToString(),
                    responseCode = it.raw().code.toString(),
                    responseData = gson.toJson(it?.body()) ?: "",
                    preferences
                )
            }
        }.onFailure {
            callback(Resource.error(it.message ?: it.toString(), null))
        }
    }

    /**
     * Sends shippingBody to RestInterface.calculateShippingRate and uses the same three outcomes
     * as applyCouponCode: success body, retry on 429, or an error callback plus a report tagged
     * "calculateShippingRate".
     */
    suspend fun calculateShippingRate(
        restInterface: RestInterface, authToken: String,
        shippingBody: RequestBody, callback: (Resource<*>) -> Unit
    ) {
        runCatching {
            restInterface.calculateShippingRate(
                authToken,
                shopifyQuery = shippingBody
            )
        }.onSuccess {
            if (it?.isSuccessful == true)
                callback(Resource.success(it.body()))
            else if (it.raw().code == 429) {
                // The same shippingBody object is reused for the retry.
                delay(RATE_LIMIT_WAIT_MS)
                calculateShippingRate(
                    restInterface,
                    authToken = authToken,
                    shippingBody = shippingBody,
                    callback = callback
                )
            } else {
                callback(
                    Resource.error(
                        data = null,
                        message = it.message()
                    )
                )
                // Only responses that are neither successful nor 429 reach this report.
                BaseApplication.sendErrorData(
                    "calculateShippingRate",
                    requestData = shippingBody.requestBodyToString(),
                    responseCode = it.raw().code.toString(),
                    responseData = gson.toJson(it?.body()) ?: "",
                    preferences
                )
            }
        }.onFailure {
            callback(Resource.error(it.message ?: it.toString(), null))
        }
    }

    // Suspend calls that check checkout completion, compute shipping tax, register a notify-me
    // request and cancel an order. Each call reports the outcome through the callback and sends
    // error data on a failed response; the checkout and shipping calls retry on HTTP 429.
    suspend fun checkCheckoutComplete(restInterface: RestInterface, auth: String, shopifyQuery: RequestBody, l: (Resource<*>) -> Unit) {
        // auth is passed as the url argument of RestInterface.checkCheckoutComplete, with the
        // query as shopifyQuery.
        runCatching {
            restInterface.checkCheckoutComplete(url = auth, shopifyQuery = shopifyQuery)
        }.onSuccess {
            // A 429 waits a second before the branch below sends the body again.
            if (it.raw().code == 429) delay(RATE_LIMIT_WAIT_MS)
            // isSuccessful is tested first, and a 429 is never successful, so a 429 always ends up
            // in the second branch after the delay above has already run.
            when {
                it.isSuccessful -> l.invoke(Resource.success(it.body()))
                // Recursion passes the same callback l, so only the final non-429 attempt invokes
                // it.
                it.raw().code == 429 -> checkCheckoutComplete(restInterface, auth, shopifyQuery, l)
                else -> {
                    // raw().message is the HTTP reason phrase, which OkHttp leaves empty for
                    // HTTP/2 responses, so the error text can be an empty string.
                    l.invoke(Resource.error(it.raw().message, null))
                    BaseApplication.sendErrorData("checkCheckoutComplete", requestBodyToString(shopifyQuery), it.raw().code.toString(), gson.toJson(it.body()) ?: "", preferences)
                }
            }
        }.onFailure {
            l.invoke(Resource.error(it.message ?: it.toString(), null))
        }
    }

    /**
     * Mirrors checkCheckoutComplete: auth goes in as url, and a 429 waits before the when block
     * resends the request.
     */
    suspend fun calculateShippingTax(restInterface: RestInterface, auth: String, shopifyQuery: RequestBody, l: (Resource<*>) -> Unit) {
        runCatching {
            restInterface.calculateShippingTax(url = auth, shopifyQuery = shopifyQuery)
        }.onSuccess {
            // The delay runs only for 429; other codes fall straight into the when below without
            // waiting.
            if (it.raw().code == 429) delay(RATE_LIMIT_WAIT_MS)
            when {
                it.isSuccessful -> l.invoke(Resource.success(it.body()))
                it.raw().code == 429 -> calculateShippingTax(restInterface, auth, shopifyQuery, l)
                else -> {
                    l.invoke(Resource.error(it.raw().message, null))
                    // Reported under "calculateShippingTax" with the query text and the response
                    // code.
                    BaseApplication.sendErrorData("calculateShippingTax", requestBodyToString(shopifyQuery), it.raw().code.toString(), gson.toJson(it.body()) ?: "", preferences)
                }
            }
        }.onFailure {
            l.invoke(Resource.error(it.message ?: it.toString(), null))
        }
    }

    /**
     * Has no 429 branch, so a rate-limited reply is reported to the callback and to sendErrorData
     * like any other failure.
     */
    suspend fun callNotifyMe(restInterface: RestInterface, auth: String, paramsObject: NotifyMe, l: (Resource<*>) -> Unit) {
        runCatching {
            restInterface.callNotifyMe(auth, paramsObject)
        }.onSuccess {
            when {
                it.isSuccessful -> l.invoke(Resource.success(it.body()))
                else -> {
                    l.invoke(Resource.error(it.raw().message, null))
                    // The request data is the NotifyMe object serialized to JSON by gson, not a
                    // RequestBody.
                    BaseApplication.sendErrorData("callNotifyMe", gson.toJson(paramsObject), it.raw().code.toString(), gson.toJson(it.body()) ?: "", preferences)
                }
            }
        }.onFailure {
            l.invoke(Resource.error(it.message ?: it.toString(), null))
        }
    }

    /**
     * Unlike the other calls, it first tries to surface the server's error list from the error
     * body, and only reports to sendErrorData when that body is missing or empty.
     */
    suspend fun cancelAnOrder(restInterface: RestInterface, auth: String, orderId: String, reason: String, l: (Resource<*>) -> Unit) {
        runCatching {
            restInterface.cancelAnOrder(auth, orderId, reason)
        }.onSuccess {
            when {
                it.isSuccessful -> l.invoke(Resource.success(it.body()))
                else -> {
                    // The error body can only be read once
                    val errorString = it.errorBody()?.string()
                    // A null or empty error body skips parsing and goes to the else branch, which
                    // is the only branch that reports the failure.
                    if (errorString != null && errorString != "") {
                        // A body that cannot be parsed or has no errors yields an empty
                        // message.
                        runCatching { gson.fromJson(errorString, CancelOrderResponse::class.java) }.getOrNull()?.errors?.let { errorsList ->
                            l.invoke(Resource.error(errorsList, null))
                        } ?: run {
                            // Reached when parsing throws, returns null, or the parsed response
                            // has null errors. Example: a body "{}" parses to a
                            // CancelOrderResponse with no errors, so the caller gets an error with
                            // an empty message.
                            l.invoke(Resource.error("", null))
                        }
                    } else {
                        l.invoke(Resource.error(it.raw().message, null))
                        // The report parameters hold the auth value and orderId; the reason
                        // argument is not included.
                        val params = hashMapOf(
                            "token" to auth,
                            "orderId" to orderId
                        )
                        // At this point the error body has already been consumed by string()
                        // above, and the report uses the response body, which is null for a failed
                        // Retrofit response.
                        BaseApplication.sendErrorData("cancelAnOrder", gson.toJson(params), it.raw().code.toString(), gson.toJson(it.body()), preferences)
                    }
                }
            }
        }.onFailure {
            l.invoke(Resource.error(it.message ?: it.toString(), null))
        }
    }

    // Suspend requests for checkout shipping address updates, Google Pay checkout,
    // draft order creation and address creation. Failed responses are reported via
    // BaseApplication.sendErrorData; a 429 response repeats the request.
    suspend fun checkoutShippingAddressUpdate(restInterface: RestInterface, checkoutId: String, query: RequestBody, onResult: (Resource<*>) -> Unit) {
        // The query body is sent as the body argument and checkoutId as the first argument of
        // RestInterface.checkoutShippingAddressUpdate.
        runCatching {
            restInterface.checkoutShippingAddressUpdate(checkoutId, body = query)
        }.onSuccess { response ->
            if (response.isSuccessful) {
                onResult(Resource.success(response.body()))
            } else {
                // errorResponse is the raw OkHttp response; its code is the HTTP status used both
                // for the 429 test and for the report.
                val errorResponse = response.raw()
                // A 429 response is not reported. The same request is sent again a second later with the
                // same arguments, and only the final attempt calls onResult.
                if (errorResponse?.code == 429) {
                    delay(RATE_LIMIT_WAIT_MS)
                    checkoutShippingAddressUpdate(restInterface, checkoutId, query, onResult )
                } else {
                    // response.message() gives the same reason phrase as raw().message, so an
                    // HTTP/2 reply can produce an empty error text.
                    onResult(Resource.error(response.message(), null))
                    // The status is converted with toString on errorResponse?.code and sent as the
                    // responseCode argument.
                    BaseApplication.sendErrorData("checkoutShippingAddressUpdate",
                        query.requestBodyToString(), errorResponse?.code.toString(), gson.toJson(response.body())?: "", preferences)

                }
            }
        }.onFailure { e ->
            onResult(Resource.error(e.message ?: e.toString(), null))
        }
    }

    /**
     * Sends the Query body with checkoutId; a successful response passes its parsed body to
     * onResult unchanged.
     */
    suspend fun checkoutViaGooglePayment(restInterface: RestInterface, checkoutId: String, Query: RequestBody, onResult: (Resource<*>) -> Unit) {
        runCatching {
            restInterface.checkoutViaGooglePayment(checkoutId, query = Query)
        }.onSuccess { response ->
            if (response.isSuccessful) {
                onResult(Resource.success(response.body()))
            } else {
                val errorResponse = response.raw()
                // Any 429 resends the same checkoutId and Query after RATE_LIMIT_WAIT_MS; onResult
                // is left for the later attempt.
                if (errorResponse?.code == 429)
                {
                    delay(RATE_LIMIT_WAIT_MS)
                    checkoutViaGooglePayment(restInterface, checkoutId, Query, onResult )
                } else {
                    onResult(Resource.error(response.message(), null))
                    // Reported under "checkoutViaGooglePayment" with the request body as text.
                    BaseApplication.sendErrorData("checkoutViaGooglePayment",
                        Query.requestBodyToString(), errorResponse?.code.toString(), gson.toJson(response.body())?: "", preferences )
                }
            }
        }.onFailure { e ->
            onResult(Resource.error(e.message ?: e.toString(), null))
        }
    }

    /**
     * No 429 branch: every unsuccessful response, rate-limited or not, goes to onResult as an
     * error and is reported.
     */
    suspend fun createADraftOrder(restInterface: RestInterface, query: DraftOrderRequestBody, onResult: (Resource<*>) -> Unit) {
        runCatching {
            // The DraftOrderRequestBody is passed as a typed object, so the report below
            // serializes it with gson instead of using requestBodyToString.
            restInterface.createADraftOrder(draftOrderRequestBody = query)
        }.onSuccess { response ->
            if (response.isSuccessful) {
                onResult(Resource.success(response.body()))
            } else {
                val errorResponse = response.raw()
                onResult(Resource.error(response.message(), null))
                // The report tag is "createADraftOrder2", not the method name, so reports for this
                // call are found under that tag.
                BaseApplication.sendErrorData(
                    "createADraftOrder2",
                    gson.toJson(query),
                    errorResponse.code.toString(),
                    gson.toJson(response.body()) ?: "",
                    preferences
                )
            }
        }.onFailure { e ->
            onResult(Resource.error(e.message ?: e.toString(), null))
        }
    }


    /**
     * customerAccessToken is sent as the first argument and mutation as query of
     * RestInterface.createAddress.
     */
    suspend fun createAddress(restInterface: RestInterface, customerAccessToken: String, mutation: RequestBody, onResult: (Resource<*>) -> Unit) {
        runCatching {
            restInterface.createAddress(customerAccessToken, query = mutation)
        }.onSuccess { response ->
            if (response.isSuccessful) {
                onResult(Resource.success(response.body()))
            } else {
                val errorResponse = response.raw()
                // A 429 is the only status that triggers a retry; the recursion keeps the same
                // token and mutation.
                if (errorResponse?.code == 429) {
                    delay(RATE_LIMIT_WAIT_MS)
                    createAddress(restInterface, customerAccessToken, mutation, onResult )
                } else {
                    onResult(Resource.error(response.message(), null))
                    // The mutation body text is the request data of the report.
                    BaseApplication.sendErrorData("createAddress", mutation.requestBodyToString(), errorResponse?.code.toString(), gson.toJson(response.body())?: "", preferences)

                }
            }
        }.onFailure { e ->
            onResult(Resource.error(e.message ?: e.toString(), null))
        }
    }

    /**
     * Wraps RestInterface calls and reports every outcome through a callback instead of a return value
     * or a thrown exception.
     */
    //Region-Delete Address
    suspend fun deleteAddress(
        api: RestInterface,
        authorizationToken: String,
        addressDeleteShopify: RequestBody,
        callback: (Resource<Any>) -> Unit
    ) {
        // The callback type is Resource<Any>, so the body passed to Resource.success is whatever
        // RestInterface.deleteAddress returns.
        runCatching {
            api.deleteAddress(
                authorizationToken,
                query = addressDeleteShopify
            )
        }.onSuccess {
            // A successful response passes its body, which may be null for an empty reply,
            // straight to the callback.
            if (it.isSuccessful) {
                callback(Resource.success(it.body()))
            } else {
                //Check if request was limited by server
                if (it.raw().code == 429) {
                    delay(RATE_LIMIT_WAIT_MS)
                    // The same authorizationToken and addressDeleteShopify body go into the retry,
                    // and this attempt returns without calling the callback.
                    deleteAddress(api, authorizationToken, addressDeleteShopify, callback)
                } else {
                    // For a non-429 failure the caller gets the reason phrase, then the failure is
                    // reported under "deleteAddress".
                    callback(Resource.error(it.raw().message, null))
                    BaseApplication.sendErrorData(
                        "deleteAddress",
                        addressDeleteShopify.requestBodyToString(),
                        it.raw().code.toString(),
                        gson.toJson(it.body()) ?: ""
                    ,preferences)
                }
            }
        }.onFailure {
            // A thrown request error is reported only to the callback; sendErrorData is not called
            // on this path.
            callback(Resource.error(it.message ?: it.toString(), null))

        }
    }


    //Region-Login
    suspend fun doCustomerFieldLogin(
        api: RestInterface,
        authorizationToken: String,
        requestBody: CustomerFieldLoginRequestBody,
        callback: ((Resource<Any>) -> Unit)
    ) {
        // The typed CustomerFieldLoginRequestBody is passed positionally after the token to
        // RestInterface.customerFieldUserCall.
        runCatching {
            api.customerFieldUserCall(
                authorizationToken,
                requestBody
            )
        }.onSuccess {
            // There is no 429 handling, so a rate-limited reply becomes an error callback and a
            // report like any other failure.
            if (it.isSuccessful) {
                callback(Resource.success(it.body()))
            } else {
                callback(Resource.error(it.raw().message, null))
                // The request is serialized with gson for the report under "doCustomerFieldLogin".
                BaseApplication.sendErrorData(
                    "doCustomerFieldLogin",
                    gson.toJson(requestBody),
                    it.raw().code.toString(),
                    gson.toJson(it.body()) ?: ""
                ,preferences)
            }
        }.onFailure {
            callback(Resource.error(it.message ?: it.toString(), null))
        }
    }

    /**
     * Sends requestBody through RestInterface.userCall, the same endpoint that getUserDetails and
     * registerUser use.
     */
    suspend fun doLogin(
        api: RestInterface,
        authorizationToken: String,
        requestBody: RequestBody,
        callback: ((Resource<Any>) -> Unit)
    ) {
        runCatching {
            api.userCall(
                authorizationToken,
                query = requestBody
            )
        }.onSuccess {
            // A successful response hands its body to the callback and ends the call.
            if (it.isSuccessful) {
                callback(Resource.success(it.body()))
            } else {

                //Check if request was limited by server
                if (it.raw().code == 429) {
                    delay(RATE_LIMIT_WAIT_MS)
                    // Retries the login with identical arguments after the wait.
                    doLogin(api, authorizationToken, requestBody, callback)
                } else
                    callback(Resource.error(it.raw().message, null))
            }

        }.onFailure {
            // A non-429 failure and a thrown error both reach the callback only; this method never
            // calls sendErrorData.
            callback(Resource.error(it.message ?: it.toString(), null))
        }
    }
    //Region-Recharge
    suspend fun doRechargeCheckout(
        api: RestInterface,
        authorizationToken: String?,
        requestBody: CheckoutRequest,
        callback: ((Resource<Any>) -> Unit)
    ) {
        // authorizationToken is nullable and is passed through unchanged to
        // RestInterface.doRechargeCheckout.
        runCatching {
            api.doRechargeCheckout(
                authorizationToken,
                requestBody
            )
        }.onSuccess {
            // Any unsuccessful status, including 429, is treated as a final error, because there
            // is no retry branch.
            if (it.isSuccessful) {
                callback(Resource.success(it.body()))
            } else {
                callback(Resource.error(it.raw().message, null))
                // The CheckoutRequest is serialized with gson as the report's request data.
                BaseApplication.sendErrorData(
                "doRechargeCheckout",
                gson.toJson(requestBody),
                it.raw().code.toString(),
                gson.toJson(it.body()) ?: ""
                ,preferences)
            }

        }.onFailure {
            callback(Resource.error(it.message ?: it.toString(), null))
        }
    }

    /**
     * The collection string is appended after "bc-sf-filter/filter?" without any encoding, so it
     * must already be a query string ready to use in a URL.
     */
    suspend fun doSearchaniseSearch1(
        shopifyService: RestInterface,
        collection: String,
        callBackListener: (Resource<Any>) -> Unit
    ) {
        runCatching {
            // Builds the relative path passed to searchFilterProduct; example: a collection of
            // "page=2" gives "bc-sf-filter/filter?page=2".
            shopifyService.searchFilterProduct("bc-sf-filter/filter?$collection")
        }.onSuccess { response ->
            if (response.isSuccessful) {
                callBackListener(Resource.success(response.body()))
            } else {
                callBackListener(Resource.error(response.message(), null))
                // The raw collection string is the request data of the report, and response.code()
                // supplies the status.
                BaseApplication.sendErrorData(
                    "doSearchaniseSearch1",
                    collection,
                    response.code().toString(),
                    gson.toJson(response.body()) ?: "",
                    preferences
                )
            }
        }.onFailure { t ->
            callBackListener(Resource.error(t.message ?: t.toString(), null))
        }

    }

    /**
     * rootSHA is passed as the first argument of RestInterface.forgotPassword and the query as
     * body.
     */
    suspend fun forgotPassword(
        shopifyService: RestInterface,
        rootSHA: String,
        query: RequestBody,
        callBackListener: (Resource<Any>) -> Unit
    ) {
        runCatching {
            // On 429 the same body is sent again a second later, with no count, inside
            // onSuccess. Each retry nests another call until a non-429 reply arrives.
            shopifyService.forgotPassword(rootSHA, body = query)
        }.onSuccess { response ->
            if (response.isSuccessful) {
                // A successful reply passes its body to callBackListener and stops the retry
                // chain.
                callBackListener(Resource.success(response.body()))
            } else if (response.code() == 429) {
                // Rate limited: send the same request again
                delay(RATE_LIMIT_WAIT_MS)
                forgotPassword(shopifyService, rootSHA, query, callBackListener)
            } else {
                // A non-429 failure is only passed to callBackListener; no error report is sent
                // for this call.
                callBackListener(Resource.error(response.message(), null))
            }
        }.onFailure { t ->
            callBackListener(Resource.error(t.message ?: t.toString(), null))
        }
    }

    /**
     * Creates a checkout with rootSHA and the query as requestBody, retrying on 429 and reporting
     * other failures.
     */
    suspend fun generateCheckout(
        shopifyService: RestInterface,
        rootSHA: String,
        query: RequestBody,
        callBackListener: (Resource<Any>) -> Unit
    ) {
        runCatching {
            // Only this call is inside runCatching; everything below it runs on the returned
            // Response.
            shopifyService.createCheckout(rootSHA, requestBody = query)
        }.onSuccess { response ->
            if (response.isSuccessful)
                callBackListener(Resource.success(response.body()))
            else if (response.code() == 429) {
                // Rate limited: send the same request again
                delay(RATE_LIMIT_WAIT_MS)
                // The retry reuses the same query RequestBody object for the new request.
                generateCheckout(
                    shopifyService, rootSHA, query, callBackListener
                )
            } else {
                callBackListener(Resource.error(response.message(), null))
                // Reported under "generateCheckout" with the query text, status code and
                // serialized response body.
                BaseApplication.sendErrorData(
                    "generateCheckout",
                    requestBodyToString(query),
                    response.code().toString(),
                    gson.toJson(response.body()) ?: "",
                    preferences
                )
            }
        }.onFailure { t ->
            callBackListener(Resource.error(t.message ?: t.toString(), null))
        }
    }

    /**
     * Fetches the address list with the same retry-on-429 flow as generateCheckout.
     */
    suspend fun getAddressList(
        shopifyService: RestInterface,
        rootSHA: String,
        query: RequestBody,
        callBackListener: (Resource<Any>) -> Unit
    ) {
        runCatching {
            // rootSHA and the query body are forwarded unchanged to RestInterface.getAddressList.
            shopifyService.getAddressList(rootSHA, body = query)
        }.onSuccess { response ->
            if (response.isSuccessful)
                callBackListener(Resource.success(response.body()))
            else if (response.code() == 429) {
                // Rate limited: send the same request again
                delay(RATE_LIMIT_WAIT_MS)
                getAddressList(
                    shopifyService, rootSHA, query, callBackListener
                )
            } else {
                callBackListener(Resource.error(response.message(), null))
                // Only failures other than 429 reach this report.
                BaseApplication.sendErrorData(
                    "getAddressList",
                    requestBodyToString(query),
                    response.code().toString(),
                    gson.toJson(response.body()) ?: "",
                    preferences
                )
            }
        }.onFailure { t ->
            callBackListener(Resource.error(t.message ?: t.toString(), null))
        }
    }

    /**
     * No retry: any failed response, including 429, is reported to onResult and to sendErrorData.
     */
    suspend fun getBlogs(
        apiInterface: RestInterface,
        token: String,
        blogId: String,
        onResult: (Resource<Any?>) -> Unit
    ) {
        runCatching {
            // blogId is passed by name and token positionally to RestInterface.getBlogs.
            apiInterface.getBlogs(
                token,
                blogId = blogId
            )
        }.onSuccess { apiCall ->
            if (apiCall.isSuccessful) {
                onResult(Resource.success(apiCall.body()))
            } else {
                val error = apiCall.message()
                onResult(Resource.error(error, null))
                // The report request data is a JSON map of the token and blogId, since no
                // RequestBody is sent.
                val params = hashMapOf("token" to token, "blogId" to blogId)
                BaseApplication.sendErrorData(
                    "getBlogs",
                    gson.toJson(params),
                    apiCall.code().toString(),
                    gson.toJson(apiCall.body()) ?: "", sharedPreferences = preferences
                )
            }
        }.onFailure { e ->
            onResult(Resource.error(e.message ?: e.toString(), null))
        }
    }

    /**
     * Fetches a single article by blogId and articleId; failures are reported once, with no retry.
     */
    suspend fun getArticleResponse(
        apiInterface: RestInterface,
        token: String,
        blogId: String,
        articleId: String,
        onResult: (Resource<Any?>) -> Unit
    ) {
        runCatching {
            // The three arguments are positional, so their order must match the
            // RestInterface.getArticleResponse declaration.
            apiInterface.getArticleResponse(token, blogId, articleId)
        }.onSuccess { apiCall ->
            if (apiCall.isSuccessful) {
                onResult(Resource.success(apiCall.body()))
            } else {
                val error = apiCall.message()
                onResult(Resource.error(error, null))
                // All three inputs, including the token, are recorded in the report parameters.
                val params = hashMapOf("token" to token, "blogId" to blogId, "articleId" to articleId)
                BaseApplication.sendErrorData(
                    "getArticleResponse",
                    gson.toJson(params),
                  apiCall.code().toString(),
                    gson.toJson(apiCall.body()) ?: "", sharedPreferences = preferences
                )
            }
        }.onFailure { e ->
            onResult(Resource.error(e.message ?: e.toString(), null))
        }
    }

    /**
     * Takes no token; the CartDetailsRequestBody alone is sent to RestInterface.getCartDetails.
     */
    suspend fun getCartDetails(
        apiInterface: RestInterface,
        body: CartDetailsRequestBody,
        onResult: (Resource<Any?>) -> Unit
    ) {
        runCatching {
            apiInterface.getCartDetails(body)
        }.onSuccess { apiCall ->
            if (apiCall.isSuccessful) {
                onResult(Resource.success(apiCall.body()))
            } else {
                val error = apiCall.message()
                onResult(Resource.error(error, null))
                // The request body is serialized with gson for the "getCartDetails" report.
                BaseApplication.sendErrorData(
                    "getCartDetails",
                    gson.toJson(body),
                    apiCall.code().toString(),
                    gson.toJson(apiCall.body()) ?: "", sharedPreferences = preferences
                )
            }
        }.onFailure { e ->
            onResult(Resource.error(e.message ?: e.toString(), null))
        }
    }

    /**
     * Fetches the customer's metafields with token and customerId; there is no retry.
     */
    suspend fun getCustomerMetaFields(
        apiInterface: RestInterface,
        token: String,
        customerId: String,

        onResult: (Resource<Any?>) -> Unit
    ) {
        // The params map is built before the request and is used only if the response fails.
        val params = hashMapOf("token" to token, "customerId" to customerId)
        runCatching {
            apiInterface.getCustomerMetaFields(token, customerId)
        }.onSuccess { apiCall ->
            if (apiCall.isSuccessful) {
                onResult(Resource.success(apiCall.body()))
            } else {
                val error = apiCall.message()
                onResult(Resource.error(error, null))
                BaseApplication.sendErrorData(
                    "getCustomerMetaFields",
                    gson.toJson(params),

                    apiCall.code().toString(),
                    gson.toJson(apiCall.body()) ?: "", sharedPreferences = preferences
                )
            }
        }.onFailure { e ->
            onResult(Resource.error(e.message ?: e.toString(), null))
        }
    }


    /**
     * The Query body is passed as body with token to RestInterface.getDefaultAddress.
     */
    suspend fun getDefaultAddress(
        apiInterface: RestInterface,
        token: String,
        Query: RequestBody,
        onResult: (Resource<Any?>) -> Unit
    ) {
        runCatching {
            apiInterface.getDefaultAddress(token, body = Query)
        }.onSuccess { apiCall ->
            if (apiCall.isSuccessful) {
                onResult(Resource.success(apiCall.body()))
            } else if (apiCall.code() == 429) {
                // Rate limited: repeat the request
                delay(RATE_LIMIT_WAIT_MS)
                // A 429 triggers a recursive call with the same token, Query and onResult, so
                // onResult fires only once across all attempts.
                getDefaultAddress(apiInterface, token, Query, onResult)
            } else {
                val error = apiCall.message()
                onResult(Resource.error(error, null))
                // Reported under "getDefaultAddress" with the Query text as request data.
                BaseApplication.sendErrorData(
                    "getDefaultAddress",
                    requestBodyToString(Query),
                    apiCall.code().toString(),
                    gson.toJson(apiCall.body()) ?: "", sharedPreferences = preferences
                )
            }
        }.onFailure { e ->
            onResult(Resource.error(e.message ?: e.toString(), null))
        }
    }

    // Suspend calls that fetch filtered products, order details and order lists and pass the result to a callback;
    // failed responses are also reported through BaseApplication.sendErrorData.
    suspend fun getFilteredProducts(restInterface: RestInterface, handle: String, filteredKeys: String?, sortBy: String, page: Int, view: String?, callback: (Resource<Any>) -> Unit) {
        // Declared without a value so that it can be assigned inside try; the catch block returns,
        // so the compiler can prove response is set below.
        val response: Response<*>
        try {
            // Arguments are positional in the order handle, filteredKeys, view, sortBy, page,
            // which differs from this method's parameter order.
            response = restInterface.getFilteredProducts(handle, filteredKeys, view, sortBy, page)
        } catch (throwable: Throwable) {
            // A thrown request error reaches the callback and ends the method, so none of the
            // status handling below runs.
            callback(Resource.error(throwable.message ?: throwable.toString(), null))
            return
        }
        if (response.isSuccessful) {
            callback(Resource.success(response.body()))
        } else {
            val error = response.raw()
            // A 404 is turned into the fixed message "No products" and is not reported, so an
            // empty filter result is not logged as an error.
            if (error.code == 404) {
                callback(Resource.error("No products", null))
            } else {
                callback(Resource.error(response.message(), null))
                // The report records all five inputs, so a null filteredKeys or view shows up as a
                // null entry in the JSON map.
                BaseApplication.sendErrorData(
                    "getFilteredProducts", gson.toJson(hashMapOf(
                        "handle" to handle, "filteredKeys" to filteredKeys, "sortBy" to sortBy, "page" to page, "view" to view)),
                    error.code.toString(), gson.toJson(response.body()) ?: "", sharedPreferences = preferences)
            }
        }
    }

    /**
     * Fetches one order with token, orderId and orderMethod; failures are reported once, with no
     * retry.
     */
    suspend fun getOrderDetail(restInterface: RestInterface, token: String, orderId: String, orderMethod: String, callback: (Resource<Any>) -> Unit) {
        val response: Response<*>
        try {
            // Uses try/catch instead of runCatching, but the effect is the same: a thrown error
            // becomes an error callback.
            response = restInterface.getOrderDetail(token, orderId, orderMethod)
        } catch (throwable: Throwable) {
            callback(Resource.error(throwable.message ?: throwable.toString(), null))
            return
        }
        if (response.isSuccessful) {
            callback(Resource.success(response.body()))
        } else {
            val error = response.raw()
            callback(Resource.error(response.message(), null))
            // The report parameters hold the token and orderId; orderMethod is not recorded.
            BaseApplication.sendErrorData(
                "getOrderDetail", gson.toJson(hashMapOf("token" to token, "orderId" to orderId)),
                error.code.toString(), gson.toJson(response.body()) ?: "", sharedPreferences = preferences)
        }
    }

    /**
     * Fetches orders with the shopifyQuery body, retrying on 429 like the runCatching-based
     * methods.
     */
    suspend fun getOrderList(restInterface: RestInterface, token: String, shopifyQuery: RequestBody, callback: (Resource<Any>) -> Unit) {
        val response: Response<*>
        try {
            // shopifyQuery goes in as body, and the token as the first argument of
            // RestInterface.getOrders.
            response = restInterface.getOrders(token, body = shopifyQuery)
        } catch (throwable: Throwable) {
            callback(Resource.error(throwable.message ?: throwable.toString(), null))
            return
        }
        if (response.isSuccessful) {
            callback(Resource.success(response.body()))
        } else {
            val error = response.raw()
            // A 429 repeats the same request a second later; this attempt never calls the callback,
            // so the caller hears only from the attempt that ends without a 429.
            if (error.code == 429) {
                // Rate limited: send the same request again
                delay(RATE_LIMIT_WAIT_MS)
                // The recursive call goes back through the try/catch, so a thrown error on a retry
                // still reaches the callback.
                getOrderList(restInterface, token, shopifyQuery, callback)
            } else {
                callback(Resource.error(response.message(), null))
                BaseApplication.sendErrorData(
                    "getOrderList", requestBodyToString(shopifyQuery),
                    error.code.toString(), gson.toJson(response.body()) ?: "", sharedPreferences = preferences)
            }
        }
    }

    /**
     * Fetches orders by userId through RestInterface.getOrders2; there is no retry.
     */
    suspend fun getOrderList2(restInterface: RestInterface, token: String, userId: String, callback: (Resource<Any>) -> Unit) {
        val response: Response<*>
        try {
            response = restInterface.getOrders2(token, userId)
        } catch (throwable: Throwable) {
            callback(Resource.error(throwable.message ?: throwable.toString(), null))
            return
        }
        if (response.isSuccessful) {
            callback(Resource.success(response.body()))
        } else {
            val error = response.raw()
            callback(Resource.error(response.message(), null))
            // The report records the token and userId as a JSON map.
            BaseApplication.sendErrorData(
                "getOrderList2", gson.toJson(hashMapOf("token" to token, "userId" to userId)),
                error.code.toString(), gson.toJson(response.body()) ?: "", sharedPreferences = preferences)
        }
    }

    // Suspending calls that fetch pages, product details, metafields, product options and
    // products by handle, pass the result to a callback and report failed responses.
    suspend fun getPagesResponse(
        baseApi: RestInterface,
        storeId: String,
        pageId: String,
        onResult: (Resource<*>) -> Unit
    ) {
        // try is used as an expression; the catch block returns, so response takes the type of the
        // getPagesResponse result.
        val response = try {
            baseApi.getPagesResponse(storeId, pageId)
        } catch (e: Throwable) {
            onResult(Resource.error(e.message ?: e.toString(), null))
            return
        }
        if (response.isSuccessful) {
            // A successful response passes its body, possibly null, to onResult.
            onResult(Resource.success(response.body()))
        } else {
            onResult(Resource.error(response.raw().message, null))
            // Only storeId is sent as request data, so pageId does not appear in the report.
            BaseApplication.sendErrorData(
                "getPagesResponse",
                storeId,
                response.raw().code.toString(),
                gson.toJson(response.body()) ?: "",
                preferences
            )
        }
    }

    suspend fun getProductDetails(
        baseApi: RestInterface,
        storeId: String,
        rawQuery: RequestBody,
        onResult: (Resource<*>) -> Unit
    ) {
        // rawQuery is passed positionally after storeId to RestInterface.getProductDetails.
        val response = try {
            baseApi.getProductDetails(storeId, rawQuery)
        } catch (e: Throwable) {
            onResult(Resource.error(e.message ?: e.toString(), null))
            return
        }
        if (response.isSuccessful) {
            // No retry: a 429 is handled like any other unsuccessful response in the else branch.
            onResult(Resource.success(response.body()))
        } else {
            onResult(Resource.error(response.raw().message, null))
            // The report stores rawQuery as text.
            BaseApplication.sendErrorData(
                "getProductDetails",
                rawQuery.requestBodyToString(),
                response.raw().code.toString(),
                gson.toJson(response.body()) ?: "",
                preferences
            )
        }
    }

    suspend fun getProductMetaFields(
        baseApi: RestInterface,
        token: String,
        productId: String,
        onResult: (Resource<*>) -> Unit
    ) {
        // The param map is filled before the request and is used only in the failure report.
        val param = hashMapOf<String, String>()
        param["token"] = token
        param["productId"] = productId
        val response = try {
            // Named arguments bind token and productId to RestInterface.getProductMetaFields
            // regardless of declaration order.
            baseApi.getProductMetaFields(token = token, productId = productId)
        } catch (e: Throwable) {
            onResult(Resource.error(e.message ?: e.toString(), null))
            return
        }
        if (response.isSuccessful) {
            onResult(Resource.success(response.body()))
        } else {
            onResult(Resource.error(response.raw().message, null))
            // The report request data is the JSON form of the token and productId map.
            BaseApplication.sendErrorData(
                "getProductMetaFields",
                gson.toJson(param),
                response.raw().code.toString(),
                gson.toJson(response.body()) ?: "",
                preferences
            )
        }
    }

    suspend fun getProductOptions(
        baseApi: RestInterface,
        storeId: String,
        productId: String,
        onResult: (Resource<*>) -> Unit
    ) {
        // Named arguments pass storeId and productId to RestInterface.getProductOptions.
        val response = try {
            baseApi.getProductOptions(storeId = storeId, productId = productId)
        } catch (e: Throwable) {
            onResult(Resource.error(e.message ?: e.toString(), null))
            return
        }
        if (response.isSuccessful) {
            onResult(Resource.success(response.body()))
        } else {
            onResult(Resource.error(response.raw().message, null))
            // The params map is built only on failure, unlike getProductMetaFields, which builds
            // it up front.
            val params = hashMapOf<String, String>()
            params["storeId"] = storeId
            params["productId"] = productId
            BaseApplication.sendErrorData(
                "getProductOptions",
                gson.toJson(params),
                response.raw().code.toString(),
                gson.toJson(response.body()) ?: "",
                preferences
            )
        }
    }

    suspend fun getProductsByHandle(
        baseApi: RestInterface,
        storeId: String,
        escapedProductId: RequestBody,
        onResult: (Resource<*>) -> Unit
    ) {
        // escapedProductId is sent as rawQuery, so the caller must supply the body already
        // prepared for the request.
        val response = try {
            baseApi.getProductsByHandle(
                storeId = storeId,
                rawQuery = escapedProductId
            )
        } catch (e: Throwable) {
            onResult(Resource.error(e.message ?: e.toString(), null))
            return
        }
        if (response.isSuccessful) {
            onResult(Resource.success(response.body()))
        } else {
            // Too many requests: repeat the same call
            if (response.raw().code == 429) {
                // Waits before retrying, and the retry reuses the same escapedProductId body.
                delay(RATE_LIMIT_WAIT_MS)
                // The recursive call has its own try/catch, so a thrown error on a later attempt
                // still reaches onResult.
                getProductsByHandle(baseApi, storeId, escapedProductId, onResult)
            } else {
                onResult(Resource.error(response.raw().message, null))
                // Reported under "getProductsByHandle" with the request body text.
                BaseApplication.sendErrorData(
                    "getProductsByHandle",
                    escapedProductId.requestBodyToString(),
                    response.raw().code.toString(),
                    gson.toJson(response.body()) ?: "",
                    preferences
                )
            }
        }
    }

    suspend fun getRechargeResponse(
        restInterface: RestInterface,
        token: String,
        callback: (Resource<Any>) -> Unit
    ) {
        // onFailure is chained before onSuccess; on a Result only one of them runs, so the order
        // does not change behaviour.
        runCatching {
            restInterface.getRechargeresponse(token)
        }.onFailure {
            // A thrown request error reaches the callback only and is not reported.
            callback(
                Resource.error(
                    it.message ?: it.toString(), null
                )
            )

        }.onSuccess {
            if (it.isSuccessful) {
                callback(Resource.success(it.body()))
            } else {
                callback(Resource.error(it.raw().message, null))
                // The token string itself is sent as the report's request data.
                BaseApplication.sendErrorData(
                    "getRechargeResponse",
                    token,
                    it.raw().code.toString(),
                    gson.toJson(it.body()) ?: "",
                    preferences
                )
            }
        }

    }

    suspend fun getSearchProducts(
        restInterface: RestInterface,
        token: String,
        query: RequestBody,
        callback: (Resource<Any>) -> Unit
    ) {

        // Sends the search query with named arguments token and shopifyQuery.
        runCatching {
            restInterface.getSearchProducts(
                token = token,
                shopifyQuery = query
            )
        }.onFailure { callback(Resource.error(it.message ?: it.toString(), null)) }
            .onSuccess {
                // A 429 response retries recursively with the same arguments after a second. The
                // callback fires once, only after a non-429 response or an exception ends the
                // chain.
                if (it.isSuccessful) {
                    callback(Resource.success(it.body()))
                } else if (it.raw().code == 429) {
                    // Too many requests: retry the same search
                    delay(RATE_LIMIT_WAIT_MS)
                    getSearchProducts(
                        restInterface,
                        token,
                        query,
                        callback
                    )
                } else {
                    // A failure other than 429 reaches the callback first, then is reported under
                    // "getSearchProducts".
                    callback(Resource.error(it.raw().message, null))
                    BaseApplication.sendErrorData(
                        "getSearchProducts",
                        requestBodyToString(query),
                        it.raw().code.toString(),
                        gson.toJson(it.body()) ?: "",
                        preferences
                    )
                }

            }
    }

    suspend fun getStatusOfAnOrder(
        restInterface: RestInterface,
        token: String,
        orderId: String,
        apiVersion: String,
        callback: (Resource<Any>) -> Unit
    ) {
        // Passes token, orderId and apiVersion positionally; with no retry, a 429 is reported like
        // any other failure.
        runCatching {
            restInterface.getStatusOfAnOrder(token, orderId, apiVersion)
        }.onFailure { callback(Resource.error(it.message ?: it.toString(), null)) }.onSuccess {
            if (it.isSuccessful) {
                callback(Resource.success(it.body()))
            } else {
                callback(Resource.error(it.raw().message, null))
                // All three inputs are recorded in the report map.
                BaseApplication.sendErrorData(
                    "getStatusOfAnOrder", gson.toJson(hashMapOf(
                        "token" to token,
                        "orderId" to orderId,
                        "apiVersion" to apiVersion
                    )), it.raw().code.toString(),
                    gson.toJson(it.body()) ?: "",
                    preferences
                )
            }
        }

    }

    suspend fun getSubscriptionVariantOfProduct(
        restInterface: RestInterface,
        token: String,
        productId:String,
        variantId:String,
        callback: (Resource<Any>) -> Unit
    ) {
        // Fetches the subscription variant for productId and variantId; a failed response is
        // reported once.
        runCatching {
            restInterface.getSubscriptionVariantOfProduct(token,productId,variantId)

        }.onFailure { callback(Resource.error(it.message ?: it.toString(), null)) }
            .onSuccess {
                if (it.isSuccessful) {
                    callback(Resource.success(it.body()))
                } else {
                    callback(Resource.error(it.raw().message, null))
                    // The report map holds token, productId and variantId.
                    BaseApplication.sendErrorData(
                        "getSubscriptionVariantOfProduct", gson.toJson(hashMapOf(
                            "token" to token,
                            "productId" to productId,
                            "variantId" to variantId
                        )), it.raw().code.toString(),
                        gson.toJson(it.body()) ?: "",
                        preferences
                    )
                }
            }

    }

    // Suspend calls against the REST API that report their results through a callback.
    suspend fun getUserDetails(api : RestInterface, accessToken : String, query : RequestBody, callback : (response : Resource<Any?>) -> Unit) {
        // Uses the same RestInterface.userCall endpoint as doLogin and registerUser, passing
        // accessToken by name.
        runCatching {
            api.userCall(accessToken = accessToken, query = query)
        }.onSuccess { response ->
            if(response.isSuccessful) {
                // A successful response passes its body, which may be null, to the callback.
                callback.invoke(Resource.success(response.body()))
            }else
            {
                // Rate limited: send the same request again
                if(response.raw().code == 429)
                {
                    // Each 429 calls this method again with the same arguments, a second
                    // later. The callback fires only once, when a non-429 response or a
                    // failure arrives.
                    delay(RATE_LIMIT_WAIT_MS)
                    getUserDetails(api,accessToken,query,callback)
                }else
                    callback.invoke(Resource.error(response.raw().message,null))
            }
        }.onFailure { th ->
            callback.invoke(Resource.error(th.message ?: th.toString(),null))
        }
    }

    suspend fun getVolumeDiscountInfo(api : RestInterface, storeId : String,productId : String,collectionId : String,variantId : String,cTags : String, callback : (response : Resource<Any?>) -> Unit){
        // All five lookup values are passed by name to RestInterface.getVolumeDiscountInfo.
        runCatching {
            api.getVolumeDiscountInfo(storeId = storeId, productId = productId, collectionId = collectionId, variantId = variantId, cTags = cTags)
        }.onSuccess { response ->
            if(response.isSuccessful){
                callback.invoke(Resource.success(response.body()))
            }else{
                // No retry branch exists, so a 429 is reported to the callback and to
                // sendErrorData.
                callback.invoke(Resource.error(response.raw().message,null))
                // The report map repeats every input, including the cTags string.
                val errorInfo = hashMapOf("storeId" to storeId, "productId" to productId, "collectionId" to collectionId, "variantId" to variantId, "cTags" to cTags)
                BaseApplication.sendErrorData("getVolumeDiscountInfo", gson.toJson(errorInfo), response.raw().code.toString(), gson.toJson(response.body()) ?: "",preferences)
            }
        }.onFailure { th ->
            callback.invoke(Resource.error(th.message ?: th.toString(),null))
        }
    }

    suspend fun isSubscriptionProduct(api : RestInterface, token: String,productId:String,callback : (response : Resource<Any?>) -> Unit)
    {
        // Checks a single product by token and productId; any failure is final and is reported.
        runCatching {
            api.isSubscriptionProduct(token, productId)
        }.onSuccess { response ->
            if(response.isSuccessful)
            {
                callback.invoke(Resource.success(response.body()))
            }else
            {
                callback.invoke(Resource.error(response.raw().message,null))
                val errorInfo = hashMapOf("token" to token, "productId" to productId)
                // The token and productId are recorded as JSON in the report.
                BaseApplication.sendErrorData("isSubscriptionProduct", gson.toJson(errorInfo), response.raw().code.toString(), gson.toJson(response.body()) ?: "",preferences)
            }
        }.onFailure { th ->
            callback.invoke(Resource.error(th.message ?: th.toString(),null))
        }
    }


    suspend fun refreshCustomerAccessToken(api : RestInterface, refreshToken : String,query: RequestBody, callback : (response : Resource<Any?>) -> Unit){
        // refreshToken and query are passed by name to RestInterface.refreshCustomerAccessToken.
        runCatching {
            api.refreshCustomerAccessToken(refreshToken = refreshToken, query = query)
        }.onSuccess { response ->
            if(response.isSuccessful)
            {
                // A successful response hands its body to the callback and ends the retry chain.
                callback.invoke(Resource.success(response.body()))
            }else{
                // Rate limited: send the same request again
                if(response.raw().code == 429){
                    delay(RATE_LIMIT_WAIT_MS)
                    // Retries with the same refreshToken and query after one second.
                    refreshCustomerAccessToken(api,refreshToken,query,callback)
                }else
                    callback.invoke(Resource.error(response.raw().message,null))
            }
        }.onFailure { th ->
            callback.invoke(Resource.error(th.message ?: th.toString(),null))
        }

    }

	suspend fun registerUser(
		restInterface: RestInterface,
		token: String,
		query: RequestBody,
		res: (Resource<Any?>) -> Unit
	) {
		// Calls userCall with the token positional and the query named; the endpoint is the one
		// doLogin and getUserDetails also use.
		runCatching {
			restInterface.userCall(token, query = query)
		}.onSuccess { response ->
			if (response.isSuccessful) {
				res(Resource.success(response.body()))
			} else if (response.code() == 429) {
				// Too many requests: the same call is made again
				delay(RATE_LIMIT_WAIT_MS)
				// The retry reuses the same query body and res callback.
				registerUser(restInterface, token, query, res)
			} else {
				// A non-429 failure is passed to res only; no report is sent.
				res(Resource.error(response.message(), null))
			}
		}.onFailure {
			res(Resource.error(it.message ?: it.toString(), null))
		}
	}

	suspend fun removeCouponCode(
		restInterface: RestInterface,
		token: String,
		query: RequestBody,
		res: (Resource<Any?>) -> Unit
	) {
		// Removes a coupon through RestInterface.removeCouponCode, with the same flow as
		// applyCouponCode.
		runCatching {
			restInterface.removeCouponCode(token, query = query)
		}.onSuccess { response ->
			if (response.isSuccessful) {
				res(Resource.success(response.body()))
			} else if (response.code() == 429) {
				// Too many requests: the same call is made again
				delay(RATE_LIMIT_WAIT_MS)
				// res is handed on to the retry, so this attempt does not call it.
				removeCouponCode(restInterface, token, query, res)
			} else {
				res(Resource.error(response.message(), null))
				// Reported under "removeCouponCode" with the query text and status code.
				BaseApplication.sendErrorData(
					"removeCouponCode",
					requestBodyToString(query),
					response.code().toString(),
					gson.toJson(response.body()) ?: "",
					preferences
				)
			}
		}.onFailure {
			res(Resource.error(it.message ?: it.toString(), null))
		}
	}

	suspend fun removeGiftCode(
		restInterface: RestInterface,
		token: String,
		query: RequestBody,
		res: (Resource<Any?>) -> Unit
	) {
		// Mirrors removeCouponCode, but calls RestInterface.removeGiftCode and reports under
		// "removeGiftCode".
		runCatching {
			restInterface.removeGiftCode(token, query = query)
		}.onSuccess { response ->
			if (response.isSuccessful) {
				res(Resource.success(response.body()))
			} else if (response.code() == 429) {
				// Too many requests: the same call is made again
				delay(RATE_LIMIT_WAIT_MS)
				// Identical arguments go to the retry after the wait.
				removeGiftCode(restInterface, token, query, res)
			} else {
				res(Resource.error(response.message(), null))
				BaseApplication.sendErrorData(
					"removeGiftCode",
					requestBodyToString(query),
					response.code().toString(),
					gson.toJson(response.body()) ?: "",
					preferences
				)
			}
		}.onFailure {
			res(Resource.error(it.message ?: it.toString(), null))
		}
	}

	suspend fun sendAbandonedCartTags(
		restInterface: RestInterface,
		token: String,
		body: AbandonedCartTagsRequestBody,
		res: (Resource<Any?>) -> Unit
	) {
		// Sends the typed AbandonedCartTagsRequestBody through callMobileUserTagsApi; there is no
		// retry.
		runCatching {
			restInterface.callMobileUserTagsApi(token, body)
		}.onSuccess { response ->
			if (response.isSuccessful) {
				res(Resource.success(response.body()))
			} else {
				res(Resource.error(response.message(), null))
				// The body is serialized with gson for the report.
				BaseApplication.sendErrorData(
					"sendAbandonedCartTags",
					gson.toJson(body),
					response.code().toString(),
					gson.toJson(response.body()) ?: "",
					preferences
				)
			}
		}.onFailure {
			res(Resource.error(it.message ?: it.toString(), null))
		}
	}

    suspend fun stampedAllRateReview(
        restInterface: RestInterface,
        shopifyQuery: RequestBody,
        callback: (Resource<Any>) -> Unit
    ) {
        // Sends only the shopifyQuery body, with no token; a 429 is treated as a final error.
        runCatching { restInterface.stampedAllRateReview(body = shopifyQuery) }.onSuccess {
            if (it.isSuccessful()) callback.invoke(Resource.success(it.body()))
            else {
                callback.invoke(Resource.error(it.raw().message, null))
                // Reported under "stampedAllRateReview" with the query text.
                BaseApplication.sendErrorData(
                    "stampedAllRateReview",
                    requestBodyToString(shopifyQuery),
                    it.raw().code.toString(),
                    gson.toJson(it.body()) ?: "",
                    preferences
                )
            }
        }.onFailure { callback.invoke(Resource.error(it.message ?: it.toString(), null)) }
    }

    suspend fun updateAddress(
        restInterface: RestInterface,
        addressId: String,
        shopifyQuery: RequestBody,
        callback: (Resource<Any>) -> Unit
    ) {
        // addressId and the body go to RestInterface.updateAddress, which takes no separate token
        // argument here.
        runCatching { restInterface.updateAddress(addressId, body = shopifyQuery) }.onSuccess {
            if (it.isSuccessful()) callback.invoke(Resource.success(it.body()))
            else {
                // Too many requests: send the same request again
                if (it.raw().code == 429)
                {
                    // A 429 resends the same addressId and body a second later. Only the attempt that
                    // does not get a 429 calls the callback, so the caller sees one result.
                    delay(RATE_LIMIT_WAIT_MS)
                    updateAddress(restInterface, addressId, shopifyQuery, callback)
                } else {
                    callback.invoke(Resource.error(it.raw().message, null))
                    // Reached only for failures other than 429; the caller gets the reason phrase
                    // first, then the failure is reported.
                    BaseApplication.sendErrorData(
                        "updateAddress",
                        requestBodyToString(shopifyQuery),
                        it.raw().code.toString(),
                        gson.toJson(it.body()) ?: "",
                        preferences
                    )
                }
            }
        }.onFailure { callback.invoke(Resource.error(it.message ?: it.toString(), null)) }
    }

    suspend fun updateDefaultAddress(
        restInterface: RestInterface,
        addressId: String,
        shopifyQuery: RequestBody,
        callback: (Resource<Any>) -> Unit
    ) {
        // Same flow as updateAddress but calls RestInterface.updateDefaultAddress and tags its
        // reports "updateDefaultAddress".
        runCatching {
            restInterface.updateDefaultAddress(addressId, body = shopifyQuery)
        }.onSuccess {
            if (it.isSuccessful()) callback.invoke(Resource.success(it.body()))
            else {
                // Too many requests: send the same request again
                if (it.raw().code == 429)
                {
                    delay(RATE_LIMIT_WAIT_MS)
                    // The retry keeps the same addressId, body and callback, so the callback fires
                    // once, from the final attempt.
                    updateDefaultAddress(restInterface, addressId, shopifyQuery, callback)
                } else {
                    callback.invoke(Resource.error(it.raw().message, null))
                    // The request body text, status code and serialized response body form the
                    // report.
                    BaseApplication.sendErrorData(
                        "updateDefaultAddress",
                        requestBodyToString(shopifyQuery),
                        it.raw().code.toString(),
                        gson.toJson(it.body()) ?: "",
                        preferences
                    )
                }
            }
        }.onFailure { callback.invoke(Resource.error(it.message ?: it.toString(), null)) }
    }
}
