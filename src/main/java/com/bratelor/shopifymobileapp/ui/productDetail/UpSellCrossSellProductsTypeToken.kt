/*
 * Gson TypeToken subclass that captures ArrayList<UpSellCrossSellProducts>, so Gson can read a
 * JSON array into that generic list type.
 */
package com.bratelor.shopifymobileapp.ui.productDetail

import com.bratelor.shopifymobileapp.repository.models.responseModel.UpSellCrossSellProducts

import com.google.gson.reflect.TypeToken

import java.util.ArrayList

class UpSellCrossSellProductsTypeToken : TypeToken<ArrayList<UpSellCrossSellProducts>>() {};
