package com.bratelor.shopifymobileapp.repository.models.responseModel;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * userErrors is read at the top of the answer; when it is absent the address counts as created.
 */
public final class CreateAddressResponse {
    @SerializedName("userErrors")
    private ArrayList<CheckOutResponse.UserError> userErrors;

    public final ArrayList<CheckOutResponse.UserError> getUserErrors() {
        return this.userErrors;
    }

    public final void setUserErrors(ArrayList<CheckOutResponse.UserError> userErrors) {
        this.userErrors = userErrors;
    }
}
