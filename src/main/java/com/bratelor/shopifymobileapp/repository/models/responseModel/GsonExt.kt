package com.bratelor.shopifymobileapp.repository.models.responseModel

import com.google.gson.Gson
import com.google.gson.JsonElement
import java.lang.reflect.Type

/** Reads this JSON tree as [type] (a TypeToken's type), e.g. an untyped settings item as a typed list. */
fun <T> JsonElement.fromJson(type: Type): T = Gson().fromJson(this, type)
