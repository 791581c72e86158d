/*
 * Checks a product variant's stock against a remote inventory endpoint before adding it to the
 * local cart database, then reports the add to the backend and to analytics.
 * checkIfProductIsAvailableOrNot fetches the variant on an IO coroutine and hands the parsed stock
 * fields to checkInventoryExists. That method decides whether to write, and
 * insertOrUpdateCartDataInDb does the write under a lock shared by every instance. Each insert or
 * update ends in trackCartEvents, which starts the cross-sell popup, two background network calls
 * and analytics events. Problems the user should see appear as snackbars on v, while failed
 * background calls are passed to BaseApplication.sendErrorData.
 */
package com.bratelor.shopifymobileapp.ui.commons

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.provider.Settings
import android.view.View
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.commons.extensions.decode
import com.bratelor.shopifymobileapp.commons.extensions.getAccessToken
import com.bratelor.shopifymobileapp.commons.extensions.getUserId
import com.bratelor.shopifymobileapp.commons.utils.ProgressUtil
import com.bratelor.shopifymobileapp.commons.utils.Utils
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.db.contracts.CartContract
import com.bratelor.shopifymobileapp.db.pojo.CartModel
import com.bratelor.shopifymobileapp.repository.models.requestBody.AbandonedCartTags
import com.bratelor.shopifymobileapp.repository.models.requestBody.AbandonedCartTagsRequestBody
import com.bratelor.shopifymobileapp.repository.models.requestBody.CartPerformRequestBody
import com.bratelor.shopifymobileapp.repository.models.responseModel.AppLanguage
import com.bratelor.shopifymobileapp.repository.service.GoogleAnalyticsManager
import com.bratelor.shopifymobileapp.repository.service.RestClient
import com.bratelor.shopifymobileapp.repository.service.RestInterface
import java.util.concurrent.Executors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.ResponseBody
import org.jetbrains.anko.runOnUiThread
import org.json.JSONObject
import retrofit2.Response

/**
 * Holds the screen's loader, the view that snackbars attach to, the cart table contract and the
 * preferences used for user data and error reports; crossSellPopup may be null, and then no popup
 * is triggered.
 */
class AddToCartController(
    private val context: Context,
    private val mLoader: ProgressUtil,
    private val v: View,
    private val database: CartContract,
    private val preference: SharedPreferences,
    private val crossSellPopup: CrossSellPopup? = null
) {

    /**
     * Created once per controller and reused by both analytics calls in trackCartEvents.
     */
    private var firebaseAnalytics: FirebaseAnalytics = FirebaseAnalytics.getInstance(context)

    /**
     * Read once in init and not refreshed later; when it or one of its strings is null,
     * setSnackbar shows nothing.
     */
    private var mLanguage: AppLanguage? = null

    /**
     * Stays null when BaseApplication.appDomain or its domain is null; the inventory request then
     * yields a null response, so the loader is hidden and nothing else happens.
     */
    private var adminService: RestInterface? = null

    /**
     * The lock lives in the companion object, so it is a single monitor shared by all controllers
     * rather than one per screen.
     */
    companion object {
        // Held while a cart row is looked up and written, so two adds can't interleave.
        private val cartLock = Any()
    }

    init {
        mLanguage = BaseApplication.language
        // A trailing slash is appended, so a domain d gives the base URL "d/".
        BaseApplication.appDomain?.domain?.let {
            adminService = RestClient(context, "$it/").apiService
        }
    }

    /**
     * Add Product To Cart:
     * User Can add product to cart Api and store in local database
     */
    fun checkIfProductIsAvailableOrNot(
        cartModel: CartModel,
        isProductAvailableForSale: Boolean,
        result: ((Boolean) -> Unit)? = null
    ) {
        // Offline, the method does nothing at all: no loader, no message, and result is never
        // invoked.
        if (Utils.checkConnection(context)) {
            // The loader is shown only if it is hidden, so a second tap during a request does not
            // show it twice.
            if (!mLoader.isShowing)
                mLoader.show()
            CoroutineScope(Dispatchers.IO).launch {
                var response: Response<*>? = null
                var t: Throwable? = null
                try {
                    // A null token or a null converted variant id makes !! throw inside the try,
                    // so the failure lands in t and is shown as a snackbar.
                    response = adminService?.countInventoryQty(
                        BaseApplication.getCredential()?.shopifyToken!!,
                        Utils.convertBase64toID(cartModel.proVariantId)!!
                    )
                } catch (e: Throwable) {
                    t = e
                }
                if (t == null) {
                    context.runOnUiThread {
                        mLoader.hide()
                    }
                    // Response stays null only when adminService is null, and in that case the
                    // loader is hidden and no callback runs.
                    if (response != null) {
                        when (response.code()) {
                            200 -> {
                                try {
                                    if (response.body() != null) {
                                        // The top-level object holds the variant under "variant";
                                        // getString returns that object's JSON text, which is
                                        // parsed again, for example
                                        // {"variant":{"inventory_quantity":3,...}}.
                                        val jsonObject = JSONObject(
                                            JSONObject((response.body() as ResponseBody).string()).getString("variant")
                                        )
                                        val inventoryQty = jsonObject.getInt("inventory_quantity")
                                        val inventoryPolicy = jsonObject.getString("inventory_policy")
                                        // A JSON null is read by getString as the text "null",
                                        // which is why checkInventoryExists tests for that string;
                                        // a missing key throws and ends in the catch below.
                                        val inventoryManagement = jsonObject.getString("inventory_management")
                                        // This runs on the IO thread, so result is invoked there,
                                        // and it fires before the executor has finished the
                                        // database write.
                                        checkInventoryExists(
                                            cartModel.proVariantId,
                                            inventoryPolicy,
                                            inventoryQty,
                                            inventoryManagement,
                                            isProductAvailableForSale,
                                            cartModel
                                        ) {
                                            result?.invoke(it)
                                        }
                                    }
                                } catch (e: Exception) {
                                    context.runOnUiThread {
                                        v.setSnackbar(e.localizedMessage)
                                    }
                                }
                            }
                            else -> {
                                // Any status other than 200 shows the raw error body text, and
                                // nothing is shown when that body is null or empty.
                                val message = response.errorBody()?.string()
                                context.runOnUiThread {
                                    v.setSnackbar(message)
                                }
                            }
                        }
                    }
                }
                if (t != null) {
                    context.runOnUiThread {
                        mLoader.hide()
                        v.setSnackbar(t?.localizedMessage)
                    }
                }
            }
        }
    }

    /**
     * Builds the cart perform request for the given quantity and sends it.
     */
    private fun callCartPerformApi(
        qty: Int
    ) {
        // A new RestClient is built against the BASE_URL resource on every call, and the request
        // body is built from context and the added quantity.
        CoroutineScope(Dispatchers.IO).launch {
            val restClient =
                RestClient(context, context.resources.getString(R.string.BASE_URL)).apiService
            val callCartPerformApi = Utils.getCartPerformRequestBody(context, qty)
            callCartPerformApi(restClient, callCartPerformApi)
        }
    }

    /**
     * Adds the product unless the inventory is tracked with a "deny" policy
     * and the stock cannot cover the cart quantity plus the requested one.
     */
    private fun checkInventoryExists(
        variantId: String?,
        inventoryPolicy: String,
        inventoryQty: Int,
        inventoryManagement: String?,
        availableForSale: Boolean,
        model: CartModel,
        result: ((Boolean) -> Unit)? = null
    ) {
        // Zero or negative quantities become 1, and this changes the caller's model, which is then
        // stored as is.
        if (model.productQuantity <= 0) {
            model.productQuantity = 1
        }
        // Counts only rows matching the same variant, subscription flag, properties and properties
        // price; a null variantId throws here and the caller's catch shows the message.
        val qtyInCart = database.countQty(
            variantId!!,
            model.productIsSubscribed,
            model.properties,
            model.propertiesPrice
        )
        // Untracked inventory is added without any stock or availableForSale check.
        if (inventoryManagement == null || inventoryManagement == "null" || inventoryManagement == "Null") {
            insertOrUpdateCartDataInDb(model)
            result?.invoke(true)
        } else {
            when (inventoryPolicy) {
                "deny" -> {
                    // Example: stock 5, 4 already in cart, adding 2 gives 5 < 6, so the add is
                    // refused with result false.
                    if (inventoryQty < (qtyInCart + model.productQuantity)) {
                        context.runOnUiThread {
                            v.setSnackbar(mLanguage?.productQuantityError)
                        }
                        result?.invoke(false)
                    } else {
                        // When the product is not available for sale, nothing is written and
                        // result is not invoked at all.
                        if (availableForSale) {
                            insertOrUpdateCartDataInDb(model)
                            result?.invoke(true)
                        }
                    }
                }
                else -> {
                    // Any other policy lets the quantity exceed stock but still requires
                    // availableForSale.
                    if (availableForSale) {
                        insertOrUpdateCartDataInDb(model)
                        result?.invoke(true)
                    }
                }
            }
        }
    }

    /**
     * Insert or update product in local database :
     * here product insert or update in local database
     */
    private fun insertOrUpdateCartDataInDb(model: CartModel) {
        // Each call creates its own single-thread executor, so the write runs off the coroutine
        // thread that made the decision.
        Executors.newSingleThreadExecutor().execute {
            synchronized(cartLock) {
                // A new row is inserted when the variant is absent or no row matches all four key
                // fields; otherwise the matching row's quantity is increased.
                if (!database.isDataExists(model.proVariantId) ||
                    !database.isDataExistsWithProperties(
                        model.proVariantId,
                        model.productIsSubscribed,
                        model.properties,
                        model.propertiesPrice
                    )
                ) {
                    insertProduct(model)
                } else {
                    updateProduct(model)
                }
            }
            // insertProduct and updateProduct run on this thread under the lock, so the write has
            // finished before this message is posted.
            context.runOnUiThread {
                v.setSnackbar(mLanguage?.addCartSuccessMessage)
            }
        }
    }

    /**
     * Insert Product In Db:
     * User Can add product and store in local database
     */
    private fun insertProduct(model: CartModel) {
        database.insertData(model)
        // Tracking follows the insert so that events describe a row that now exists.
        trackCartEvents(model)
    }

    /**
     * Update Product In Db:
     * User Can update product and store this updation to local database
     */
    private fun updateProduct(model: CartModel) {
        // New quantity is the stored amount plus the requested one, so 2 stored plus 3 added gives
        // 5.
        val qty = database.getVariantQuantity(
            model.proVariantId,
            model.productIsSubscribed,
            model.properties,
            model.propertiesPrice
        ) + model.productQuantity
        database.updateCartItem(
            model.proVariantId,
            qty,
            model.productIsSubscribed,
            model.properties,
            model.propertiesPrice
        )
        // Events carry model.productQuantity, the amount just added, not the new row total.
        trackCartEvents(model)
    }

    /**
     * Call Abandoned Cart Api:
     * this method call api and send information to server.
     */
    private fun callAbandonedCartAPI(
        model: CartModel
    ) {
        CoroutineScope(Dispatchers.IO).launch {
            // The body is built before the try, so an exception from getAbandonedCartBody is not
            // caught here.
            val requestBody = getAbandonedCartBody(model)
            var response: Response<*>? = null
            var t: Throwable? = null
            try {
                response = RestClient(
                    context,
                    context.resources.getString(R.string.BASE_URL)
                )
                    .apiService.callMobileUserTagsApi(
                        BaseApplication.appEmblem,
                        requestBody
                    )
            } catch (e: Throwable) {
                t = e
            }
            when {
                response != null -> {
                    // Only failed statuses are reported, with the request JSON, the HTTP code and
                    // the serialized body.
                    if (!response.isSuccessful) {
                        val requestData = Gson().toJson(requestBody)
                        val responseCode = response.raw().code.toString()
                        val responseBody = Gson().toJson(response.body())
                        BaseApplication.sendErrorData(
                            "callAbandonedCartAPI",
                            requestData,
                            responseCode,
                            responseBody ?: "",
                            preference
                        )
                    }
                }
            }
            when {
                // A thrown call is reported with an empty code and the exception message, or its
                // toString when the message is null.
                t != null -> {
                    val requestData = Gson().toJson(requestBody)
                    BaseApplication.sendErrorData(
                        "callAbandonedCartAPI",
                        requestData,
                        "",
                        t.message ?: t.toString(),
                        preference
                    )
                }
            }
        }
    }

    /**
     * Sends the cart perform request and reports failed calls.
     */
    private suspend fun callCartPerformApi(
        ri: RestInterface,
        callCartPerformApi: CartPerformRequestBody
    ) {
        var response: Response<*>? = null
        var t: Throwable? = null
        try {
            // Exceptions are caught and handled the same way as in callAbandonedCartAPI, under the
            // tag "callCartPerformApi".
            response = ri.callCartPerformApi(callCartPerformApi)
        } catch (e: Throwable) {
            t = e
        }
        when {
            response != null -> {
                if (!response.isSuccessful) {
                    val requestData = Gson().toJson(callCartPerformApi)
                    val responseCode = response.raw().code.toString()
                    val responseBody = Gson().toJson(response.body())
                    BaseApplication.sendErrorData(
                        "callCartPerformApi",
                        requestData,
                        responseCode,
                        responseBody ?: "",
                        preference
                    )
                }
            }
        }
        when {
            t != null -> {
                val requestData = Gson().toJson(callCartPerformApi)
                BaseApplication.sendErrorData(
                    "callCartPerformApi",
                    requestData,
                    "",
                    t.message ?: t.toString(),
                    preference
                )
            }
        }
    }

    @SuppressLint("HardwareIds")
    private fun getAbandonedCartBody(model: CartModel): AbandonedCartTagsRequestBody {
        // The ANDROID_ID value identifies the device in the abandoned cart body, and the
        // annotation silences lint's hardware-id warning.
        val deviceId = Settings.Secure.getString(
            context.contentResolver,
            Settings.Secure.ANDROID_ID
        )
        val abandonedCartTags = AbandonedCartTags()
        abandonedCartTags.source = "hulk_mobile_app"
        // A user id is attached only when an access token is stored.
        if (getAccessToken(preference) != "") {
            abandonedCartTags.userId = Utils.convertBase64toID(getUserId(preference))!!
        }
        abandonedCartTags.cartImage = model.productImage
        abandonedCartTags.productName = model.productTitle
        // Keeps only the text after the last "/" of the decoded product id.
        abandonedCartTags.productId = model.productId?.decode()?.split("/")?.last()
        // The timestamp is in whole seconds, not milliseconds.
        abandonedCartTags.timeStamp = System.currentTimeMillis() / 1000
        val body = AbandonedCartTagsRequestBody()
        body.deviceId = deviceId
        body.tags = abandonedCartTags
        return body
    }

    private fun trackCartEvents(model: CartModel) {
        // Runs on the executor thread that wrote the row, once per insert or update; both network
        // calls start their own coroutines and do not block the analytics logging that follows.
        crossSellPopup?.crossSell()
        callCartPerformApi(model.productQuantity)
        callAbandonedCartAPI(model)
        GoogleAnalyticsManager.logGoogleAnalyticsEvent(
            BaseApplication.mTracker,
            firebaseAnalytics,
            "AnalyticsEventAddToCart"
        )
        GoogleAnalyticsManager.logAnalyticsAddToCartEvent(
            firebaseAnalytics,
            model
        )
    }

    /**
     * Shows a long snackbar on this view when the message is not empty.
     */
    private fun View.setSnackbar(message: String?) {
        // Null or empty messages are dropped silently, so a missing language string or an empty
        // error body shows nothing.
        if (!message.isNullOrEmpty()) {
            Snackbar.make(this, message, Snackbar.LENGTH_LONG).show()
        }
    }

}
