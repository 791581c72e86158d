package com.bratelor.shopifymobileapp.repository.repositories

import android.content.SharedPreferences
import com.google.gson.Gson
import com.bratelor.shopifymobileapp.commons.utils.requestBodyToString
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.repository.models.requestBody.AbandonedCartTagsRequestBody
import com.bratelor.shopifymobileapp.repository.service.Resource
import com.bratelor.shopifymobileapp.repository.service.RestInterface
import okhttp3.RequestBody

/**
 * Wraps RestInterface calls and reports each outcome to the caller's res callback as a Resource
 * instead of throwing.
 */
class ShopifyRepository(
	private val gson : Gson,
	private val preferences : SharedPreferences
) {

	/**
	 * res is called once, with the result of the first attempt that does not return 429. Failed
	 * responses here are not passed to sendErrorData.
	 */
	suspend fun registerUser(
		restInterface: RestInterface,
		token: String,
		query: RequestBody,
		res: (Resource<Any?>) -> Unit
	) {
		runCatching {
			restInterface.userCall(token, query = query)
		}.onSuccess { response ->
			if (response.isSuccessful) {
				res(Resource.success(response.body()))
			} else if (response.code() == 429) {
				// Too many requests: the same call is made again
				registerUser(restInterface, token, query, res)
			} else {
				res(Resource.error(response.message(), null))
			}
		}.onFailure {
			// Some exceptions have a null message, so toString() keeps the error text non-empty.
			res(Resource.error(it.message ?: it.toString(), null))
		}
	}

	suspend fun removeCouponCode(
		restInterface: RestInterface,
		token: String,
		query: RequestBody,
		res: (Resource<Any?>) -> Unit
	) {
		runCatching {
			restInterface.removeCouponCode(token, query = query)
		}.onSuccess { response ->
			if (response.isSuccessful) {
				res(Resource.success(response.body()))
			} else if (response.code() == 429) {
				// Too many requests: the same call is made again
				removeCouponCode(restInterface, token, query, res)
			} else {
				res(Resource.error(response.message(), null))
				// This runs after res, so the caller already has the error before the report is
				// sent.
				BaseApplication.sendErrorData(
					"removeCouponCode",
					requestBodyToString(query),
					response.code().toString(),
					gson.toJson(response.body()) ?: "",
					preferences
				)
			}
		}.onFailure {
			res(Resource.error(it.message ?: it.toString(), null))
		}
	}

	suspend fun removeGiftCode(
		restInterface: RestInterface,
		token: String,
		query: RequestBody,
		res: (Resource<Any?>) -> Unit
	) {
		runCatching {
			restInterface.removeGiftCode(token, query = query)
		}.onSuccess { response ->
			if (response.isSuccessful) {
				res(Resource.success(response.body()))
			} else if (response.code() == 429) {
				// Too many requests: the same call is made again
				removeGiftCode(restInterface, token, query, res)
			} else {
				res(Resource.error(response.message(), null))
				BaseApplication.sendErrorData(
					"removeGiftCode",
					requestBodyToString(query),
					response.code().toString(),
					gson.toJson(response.body()) ?: "",
					preferences
				)
			}
		}.onFailure {
			res(Resource.error(it.message ?: it.toString(), null))
		}
	}

	/**
	 * Unlike the calls above, a 429 here is not retried. It is reported like any other failed
	 * response.
	 */
	suspend fun sendAbandonedCartTags(
		restInterface: RestInterface,
		token: String,
		body: AbandonedCartTagsRequestBody,
		res: (Resource<Any?>) -> Unit
	) {
		runCatching {
			restInterface.callMobileUserTagsApi(token, body)
		}.onSuccess { response ->
			if (response.isSuccessful) {
				res(Resource.success(response.body()))
			} else {
				res(Resource.error(response.message(), null))
				BaseApplication.sendErrorData(
					"sendAbandonedCartTags",
					gson.toJson(body),
					response.code().toString(),
					gson.toJson(response.body()) ?: "",
					preferences
				)
			}
		}.onFailure {
			res(Resource.error(it.message ?: it.toString(), null))
		}
	}
}
