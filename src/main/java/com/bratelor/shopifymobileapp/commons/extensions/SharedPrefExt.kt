package com.bratelor.shopifymobileapp.commons.extensions

import android.content.SharedPreferences

/*
 * The app's stored session, profile and device values, kept in the one SharedPreferences file that
 * Koin provides. Callers read them in three forms (preference.userId, preference.getUserId(),
 * getUserId(preference)), so each value has a property and the function forms that call it.
 */

private const val ACCESS_TOKEN = "accessToken"
private const val EXPIRE_AT = "expireAt"
private const val LOGGED_IN = "isLoggedIn"
private const val USER_ID = "userId"
private const val USER_EMAIL = "userEmail"
private const val USER_FIRST_NAME = "userFirstName"
private const val USER_LAST_NAME = "userLastName"
private const val TAGS = "tags"
private const val FCM_TOKEN = "fcmToken"
private const val APP_INSTALLED = "isAppInstalled"
private const val SHOP_URL = "shopURL"
private const val WISH_LIST_GUEST_UUID = "wishListGuestUUID"

private fun SharedPreferences.string(key: String) = getString(key, "") ?: ""

private fun SharedPreferences.put(key: String, value: String?) = edit().putString(key, value).apply()

/** The customer access token of the signed-in user; "" when nobody is signed in. */
var SharedPreferences.accessToken: String
    get() = string(ACCESS_TOKEN)
    set(value) = put(ACCESS_TOKEN, value)

@JvmName("accessTokenOf")
fun SharedPreferences.getAccessToken(): String = accessToken

@JvmName("accessTokenFrom")
fun getAccessToken(preference: SharedPreferences): String = preference.accessToken

@JvmName("storeAccessToken")
fun setAccessToken(preference: SharedPreferences, token: String) {
    preference.accessToken = token
}

/** When the access token expires, as the Storefront API wrote it. */
fun setExpireAt(preference: SharedPreferences, expireAt: String) = preference.put(EXPIRE_AT, expireAt)

var SharedPreferences.isLoggedIn: Boolean
    get() = getBoolean(LOGGED_IN, false)
    set(value) = edit().putBoolean(LOGGED_IN, value).apply()

@JvmName("isLoggedInOf")
fun SharedPreferences.isLoggedIn(): Boolean = isLoggedIn

@JvmName("isLoggedInFrom")
fun isLoggedIn(preference: SharedPreferences): Boolean = preference.isLoggedIn

@JvmName("storeLoggedIn")
fun setLoggedIn(preference: SharedPreferences, loggedIn: Boolean) {
    preference.isLoggedIn = loggedIn
}

/** The Storefront customer id (Base64 global id) of the signed-in user; "" for a guest. */
var SharedPreferences.userId: String
    get() = string(USER_ID)
    set(value) = put(USER_ID, value)

@JvmName("userIdOf")
fun SharedPreferences.getUserId(): String = userId

@JvmName("userIdFrom")
fun getUserId(preference: SharedPreferences): String = preference.userId

@JvmName("storeUserId")
fun setUserId(preference: SharedPreferences, id: String) {
    preference.userId = id
}

var SharedPreferences.userEmail: String
    get() = string(USER_EMAIL)
    set(value) = put(USER_EMAIL, value)

@JvmName("userEmailOf")
fun SharedPreferences.getUserEmail(): String = userEmail

@JvmName("userEmailFrom")
fun getUserEmail(preference: SharedPreferences): String = preference.userEmail

@JvmName("storeUserEmail")
fun setUserEmail(preference: SharedPreferences, email: String) {
    preference.userEmail = email
}

var SharedPreferences.userFirstName: String
    get() = string(USER_FIRST_NAME)
    set(value) = put(USER_FIRST_NAME, value)

@JvmName("userFirstNameOf")
fun SharedPreferences.getUserFirstName(): String = userFirstName

@JvmName("storeUserFirstName")
fun setUserFirstName(preference: SharedPreferences, firstName: String) {
    preference.userFirstName = firstName
}

var SharedPreferences.userLastName: String
    get() = string(USER_LAST_NAME)
    set(value) = put(USER_LAST_NAME, value)

@JvmName("userLastNameOf")
fun SharedPreferences.getUserLastName(): String = userLastName

@JvmName("storeUserLastName")
fun setUserLastName(preference: SharedPreferences, lastName: String) {
    preference.userLastName = lastName
}

/** The signed-in customer's tags. */
fun SharedPreferences.getTags(): Set<String> = getStringSet(TAGS, null) ?: emptySet()

@JvmName("tagsFrom")
fun getTags(preference: SharedPreferences): Set<String> = preference.getTags()

fun setTags(preference: SharedPreferences, tags: Set<String>) = preference.edit().putStringSet(TAGS, tags).apply()

/** The Firebase messaging token of this device. */
var SharedPreferences.fcmToken: String
    get() = string(FCM_TOKEN)
    set(value) = put(FCM_TOKEN, value)

@JvmName("fcmTokenFrom")
fun getFcmToken(preference: SharedPreferences): String = preference.fcmToken

@JvmName("storeFcmToken")
fun setFcmToken(preference: SharedPreferences, token: String) {
    preference.fcmToken = token
}

/** Whether the app-install call has been answered on this device. */
fun SharedPreferences.isAppInstalled(): Boolean = getBoolean(APP_INSTALLED, false)

fun SharedPreferences.setAppInstalled(installed: Boolean) = edit().putBoolean(APP_INSTALLED, installed).apply()

/** The store address entered on the store-URL screen. */
fun SharedPreferences.setShopURL(url: String) = put(SHOP_URL, url)

/** The id of a guest's wishlist at the wishlist service; null until the service issues one. */
var SharedPreferences.wishListGuestUUID: String?
    get() = getString(WISH_LIST_GUEST_UUID, null)
    set(value) = put(WISH_LIST_GUEST_UUID, value)

@JvmName("wishListGuestUUIDOf")
fun SharedPreferences.getWishListGuestUUID(): String? = wishListGuestUUID

@JvmName("wishListGuestUUIDFrom")
fun getWishListGuestUUID(preference: SharedPreferences): String? = preference.wishListGuestUUID

@JvmName("storeWishListGuestUUID")
fun SharedPreferences.setWishListGuestUUID(uuid: String?) {
    wishListGuestUUID = uuid
}

@JvmName("storeWishListGuestUUIDIn")
fun setWishListGuestUUID(preference: SharedPreferences, uuid: String?) {
    preference.wishListGuestUUID = uuid
}

/** Signs the user out: drops the session and profile values, keeping the device's own ones. */
fun SharedPreferences.clearUser() = edit()
    .remove(ACCESS_TOKEN).remove(EXPIRE_AT).remove(LOGGED_IN).remove(USER_ID).remove(USER_EMAIL)
    .remove(USER_FIRST_NAME).remove(USER_LAST_NAME).remove(TAGS)
    .apply()
