package com.bratelor.shopifymobileapp.repository.service

import retrofit2.Response

/** Receives the outcome of a call handed to Result.apiCall: the response, or what was thrown. */
interface ApiResponse {
    fun response(response: Response<*>)
    fun error(throwable: Throwable)
}
