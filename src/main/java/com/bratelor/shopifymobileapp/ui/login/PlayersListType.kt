package com.bratelor.shopifymobileapp.ui.login

import com.google.gson.reflect.TypeToken
import com.bratelor.shopifymobileapp.repository.models.responseModel.GeneralSettingsItem
import java.util.ArrayList

// Keeps the generic list type available at runtime for JSON deserialization.
class PlayersListType :
    TypeToken<ArrayList<GeneralSettingsItem>>()
