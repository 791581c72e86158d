/*
 * Gson type token describing a list of GeneralSettingsItem for deserialization.
 */
package com.bratelor.shopifymobileapp.ui.checkout

import com.google.gson.reflect.TypeToken
import com.bratelor.shopifymobileapp.repository.models.responseModel.GeneralSettingsItem

class PlayersListType : TypeToken<ArrayList<GeneralSettingsItem>>()
