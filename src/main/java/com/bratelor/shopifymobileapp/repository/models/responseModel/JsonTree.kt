package com.bratelor.shopifymobileapp.repository.models.responseModel

import com.google.gson.Gson
import com.google.gson.JsonElement
import java.lang.reflect.Type

/**
 * Reads a JSON tree as [type]: the app configuration's general settings arrive as untyped maps or
 * lists, which the screens turn into a tree (Gson.toJsonTree) and read as GeneralSettingsItem(s).
 */
fun <T> fromJson(json: JsonElement, type: Type): T = Gson().fromJson(json, type)

/** The same, called on the tree. */
@JvmName("readTreeAs")
fun <T> JsonElement.fromJson(type: Type): T = fromJson(this, type)
