package com.bratelor.shopifymobileapp.commons.utils

import android.util.Log
import okhttp3.RequestBody
import okio.Buffer

/** A debug line in the log under [tag]. */
fun logger(tag: String, message: String) {
    Log.d(tag, message)
}

/** The text of a request body, for error reports. */
fun RequestBody.requestBodyToString(): String = Buffer().also { writeTo(it) }.readUtf8()

@JvmName("requestBodyText")
fun requestBodyToString(body: RequestBody): String = body.requestBodyToString()
