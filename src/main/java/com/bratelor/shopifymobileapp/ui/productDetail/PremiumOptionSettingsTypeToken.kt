/*
 * Gson TypeToken subclass that captures PremiumOptionSettings as a type for Gson deserialization.
 */
package com.bratelor.shopifymobileapp.ui.productDetail

import com.bratelor.shopifymobileapp.repository.models.responseModel.PremiumOptionSettings

import com.google.gson.reflect.TypeToken

class PremiumOptionSettingsTypeToken : TypeToken<PremiumOptionSettings>() {};
