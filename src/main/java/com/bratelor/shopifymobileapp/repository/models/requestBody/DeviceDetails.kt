package com.bratelor.shopifymobileapp.repository.models.requestBody

/**
 * The device part of an error report. BaseApplication.sendErrorData fills it through the setters;
 * Gson writes the fields.
 */
class DeviceDetails {
    private var device: String? = null
    private var deviceName: String? = null
    private var deviceVersion: String? = null
    private var versionCode: String? = null
    private var versionName: String? = null

    fun setDevice(device: String?) { this.device = device }
    fun setDeviceName(deviceName: String?) { this.deviceName = deviceName }
    fun setDeviceVersion(deviceVersion: String?) { this.deviceVersion = deviceVersion }
    fun setVersionCode(versionCode: String?) { this.versionCode = versionCode }
    fun setVersionName(versionName: String?) { this.versionName = versionName }
}
