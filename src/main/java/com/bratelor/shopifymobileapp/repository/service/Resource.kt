/*
 * Pairs a Status with optional data and message; success never carries a message, while error
 * always carries one and may still carry data.
 */
package com.bratelor.shopifymobileapp.repository.service

data class Resource<T>(val status: Status, val data: T?, val message: String?) {
    companion object {

        fun <T> success(data: T?): Resource<T> {
            return Resource(Status.Success, data, null)
        }

        fun <T> error(message: String, data: T?): Resource<T> {
            return Resource(Status.Error, data, message)
        }
    }


}
