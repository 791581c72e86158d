/*
 * Gson type token for a nullable ArrayList of nullable GeneralSettingsItem entries, used for
 * deserialization.
 */
package com.bratelor.shopifymobileapp.ui.cart

import com.bratelor.shopifymobileapp.repository.models.responseModel.GeneralSettingsItem

import com.google.gson.reflect.TypeToken

class PlayersListTypeToken : TypeToken<ArrayList<GeneralSettingsItem?>?>()
