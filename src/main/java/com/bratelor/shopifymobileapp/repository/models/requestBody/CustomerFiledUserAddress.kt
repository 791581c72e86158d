package com.bratelor.shopifymobileapp.repository.models.requestBody

/**
 * One address of a Customer Fields customer; the zip is a number.
 */
data class CustomerFiledUserAddress(
    var address1: String? = null,
    var country: String? = null,
    var province: String? = null,
    var zip: Long? = null
)
