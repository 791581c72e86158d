/*
 * Each method wraps one Advanced Wishlist endpoint of RestInterface in serviceCall. serviceCall
 * runs the request once and hands either the success body or an error message to the callback as
 * Resource<Any>, so callers cast the payload to the type named on the method. The text passed as
 * requestData is used only in the error report sent after a non-2xx status. The class holds no
 * state beyond gson and preferences: restInterface and key come with every call, and customer
 * calls take customerId while guest calls take uuid.
 */
package com.bratelor.shopifymobileapp.repository.repositories

import android.content.SharedPreferences

import com.bratelor.shopifymobileapp.repository.models.requestBody.AddProductToWishList
import com.bratelor.shopifymobileapp.repository.models.requestBody.AddProductToWishListGuest
import com.bratelor.shopifymobileapp.repository.models.requestBody.AdvancedWishListProductStatus
import com.bratelor.shopifymobileapp.repository.models.requestBody.AdvancedWishListSyncProducts
import com.bratelor.shopifymobileapp.repository.models.requestBody.CreateAWishList
import com.bratelor.shopifymobileapp.repository.models.requestBody.DeleteAWishList
import com.bratelor.shopifymobileapp.repository.models.requestBody.SubscribeToWishList
import com.bratelor.shopifymobileapp.repository.service.Resource
import com.bratelor.shopifymobileapp.repository.service.RestInterface
import com.google.gson.Gson

/**
 * The Advanced Wishlist app: a customer's lists, a guest's list (by its uuid) and the store's
 * wishlist settings. key is "Bearer <key>"; shop is the shop's myshopify domain.
 */
class AdvancedWishListRepository(
    private val gson: Gson,
    private val preferences: SharedPreferences
) {

    /** A success carries AdvancedWishListStoreSettings. */
    suspend fun getStoreSettings(restInterface: RestInterface, key: String, shop: String?, callback: (Resource<Any>) -> Unit) =
        serviceCall("getStoreSettings", shop ?: "", gson, preferences, callback) {
            // A null shop is reported as an empty string, but the request itself still receives
            // null.
            restInterface.getAdvancedWishListStoreSettings(key, shop)
        }

    /** A success carries an ArrayList of AdvancedWishListModel. */
    suspend fun getListOfWishLists(restInterface: RestInterface, key: String, customerId: String?, shop: String?, callback: (Resource<Any>) -> Unit) =
        serviceCall("getListOfWishLists", gson.toJson(hashMapOf("customerId" to customerId, "shop" to shop)), gson, preferences, callback) {
            // Query-style calls report a small map of their arguments as JSON; key is not one of
            // its entries.
            restInterface.getListOfWishLists(key, customerId, shop)
        }

    suspend fun createAWishList(restInterface: RestInterface, key: String, body: CreateAWishList, callback: (Resource<Any>) -> Unit) =
        serviceCall("createAWishList", gson.toJson(body), gson, preferences, callback) {
            // The body is turned into JSON for the report before the call runs, even when the call
            // then succeeds; the request itself carries the body object, not this string.
            restInterface.createAWishList(key, body)
        }

    suspend fun deleteAWishList(restInterface: RestInterface, key: String, body: DeleteAWishList, callback: (Resource<Any>) -> Unit) =
        serviceCall("deleteAWishList", gson.toJson(body), gson, preferences, callback) {
            restInterface.deleteAWishList(key, body)
        }

    suspend fun subscribeToWishList(restInterface: RestInterface, key: String, body: SubscribeToWishList, callback: (Resource<Any>) -> Unit) =
        serviceCall("subscribeToWishList", gson.toJson(body), gson, preferences, callback) {
            restInterface.subscribeToWishList(key, body)
        }

    /**
     * Subscribe and unsubscribe take the same SubscribeToWishList body and differ only in endpoint
     * and in the function name attached to an error report.
     */
    suspend fun unsubscribeToWishList(restInterface: RestInterface, key: String, body: SubscribeToWishList, callback: (Resource<Any>) -> Unit) =
        serviceCall("unsubscribeToWishList", gson.toJson(body), gson, preferences, callback) {
            restInterface.unsubscribeToWishList(key, body)
        }

    /** Moves a guest's products (uuid) to the customer's list after sign-in. */
    suspend fun syncProductsOfWishList(restInterface: RestInterface, key: String, body: AdvancedWishListSyncProducts, callback: (Resource<Any>) -> Unit) =
        serviceCall("syncProductsOfWishList", gson.toJson(body), gson, preferences, callback) {
            restInterface.syncProductsOfWishList(key, body)
        }

    /** Which of the given products are in which list; a success carries an ArrayList of AdvancedWishListProductModel. */
    suspend fun getProductStatus(restInterface: RestInterface, key: String, body: AdvancedWishListProductStatus, callback: (Resource<Any>) -> Unit) =
        serviceCall("getProductStatus", gson.toJson(body), gson, preferences, callback) {
            // The status body is both the request and the report text, and a success payload still
            // needs a cast from Any.
            restInterface.getProductStatus(key, body)
        }

    /** A success carries AdvancedWishListProducts: those of all the customer's lists, or of the list wishListId. */
    suspend fun getAllWishListProducts(restInterface: RestInterface, key: String, customerId: String?, shop: String?, wishListId: String? = null, callback: (Resource<Any>) -> Unit) =
        serviceCall("getAllWishListProducts", gson.toJson(hashMapOf("customerId" to customerId, "shop" to shop, "wishListId" to wishListId)), gson, preferences, callback) {
            // wishListId sits before callback with a default of null, so a caller omits it by
            // passing callback as a trailing lambda; a null id is passed to the endpoint
            // unchanged.
            restInterface.getAllWishListProducts(key, customerId, shop, wishListId)
        }

    suspend fun addProductToWishList(restInterface: RestInterface, key: String, body: AddProductToWishList, callback: (Resource<Any>) -> Unit) =
        serviceCall("addProductToWishList", gson.toJson(body), gson, preferences, callback) {
            restInterface.addProductToWishList(key, body)
        }

    /**
     * Adding and removing share the AddProductToWishList body; only the endpoint and the reported
     * function name tell them apart.
     */
    suspend fun removeProductFromWishList(restInterface: RestInterface, key: String, body: AddProductToWishList, callback: (Resource<Any>) -> Unit) =
        serviceCall("removeProductFromWishList", gson.toJson(body), gson, preferences, callback) {
            restInterface.removeProductFromWishList(key, body)
        }

    /** A success carries AdvancedWishListProducts. */
    suspend fun getAllWishListProductsGuest(restInterface: RestInterface, key: String, uuid: String?, shop: String?, callback: (Resource<Any>) -> Unit) =
        serviceCall("getAllWishListProductsGuest", gson.toJson(hashMapOf("uuid" to uuid, "shop" to shop)), gson, preferences, callback) {
            // Guest calls name the list by uuid instead of customerId; a null uuid or shop is
            // passed to the endpoint unchanged.
            restInterface.getAllWishListProductsGuest(key, uuid, shop)
        }

    suspend fun addProductToWishListGuest(restInterface: RestInterface, key: String, body: AddProductToWishListGuest, callback: (Resource<Any>) -> Unit) =
        serviceCall("addProductToWishListGuest", gson.toJson(body), gson, preferences, callback) {
            restInterface.addProductToWishListGuest(key, body)
        }

    /**
     * AddProductToWishListGuest serves both adding and removing for guests, as
     * AddProductToWishList does for customers.
     */
    suspend fun removeProductFromWishListGuest(restInterface: RestInterface, key: String, body: AddProductToWishListGuest, callback: (Resource<Any>) -> Unit) =
        serviceCall("removeProductFromWishListGuest", gson.toJson(body), gson, preferences, callback) {
            restInterface.removeProductFromWishListGuest(key, body)
        }
}
