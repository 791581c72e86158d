package com.bratelor.shopifymobileapp.repository.models.requestBody

/**
 * The failed call of an error report: the function's name and the request it sent.
 */
class InputDetails {
    private var functionName: String? = null
    private var requestParam: String? = null

    fun setFunctionName(functionName: String?) { this.functionName = functionName }
    fun setRequestParam(requestParam: String?) { this.requestParam = requestParam }
}
