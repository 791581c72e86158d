/*
 * Holds the four parts of an error report in private fields that code fills only through the
 * setters and that Gson reads directly, since no getters exist; any part whose setter is never
 * called stays null.
 */
package com.bratelor.shopifymobileapp.repository.models.requestBody

/**
 * An error report posted to the app-builder backend by BaseApplication.sendErrorData.
 */
class ErrorModel {
    private var deviceDetails: DeviceDetails? = null
    private var inputDetails: InputDetails? = null
    private var responseDetails: ResponseDetails? = null
    private var userInfo: UserInfo? = null

    fun setDeviceDetails(deviceDetails: DeviceDetails?) { this.deviceDetails = deviceDetails }
    fun setInputDetails(inputDetails: InputDetails?) { this.inputDetails = inputDetails }
    fun setResponseDetails(responseDetails: ResponseDetails?) { this.responseDetails = responseDetails }
    fun setUserInfo(userInfo: UserInfo?) { this.userInfo = userInfo }
}
