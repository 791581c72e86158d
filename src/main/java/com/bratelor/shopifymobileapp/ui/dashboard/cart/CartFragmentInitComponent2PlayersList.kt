/*
 * Gson type token for parsing a JSON array into an ArrayList of GeneralSettingsItem.
 */
package com.bratelor.shopifymobileapp.ui.dashboard.cart

import com.google.gson.reflect.TypeToken
import com.bratelor.shopifymobileapp.repository.models.responseModel.GeneralSettingsItem

import java.util.ArrayList

class CartFragmentInitComponent2PlayersList : TypeToken<ArrayList<GeneralSettingsItem>>()
