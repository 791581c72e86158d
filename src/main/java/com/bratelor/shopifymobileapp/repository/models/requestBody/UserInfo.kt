package com.bratelor.shopifymobileapp.repository.models.requestBody

/**
 * The signed-in shopper of an error report, by name and email.
 */
class UserInfo {
    private var userName: String? = null
    private var userEmail: String? = null

    fun setUserName(userName: String?) { this.userName = userName }
    fun setUserEmail(userEmail: String?) { this.userEmail = userEmail }
}
