/*
 * Reads only the userErrors list of an address update reply, one UserErrors per message, null when
 * the key is missing.
 */
package com.bratelor.shopifymobileapp.repository.models.responseModel;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public final class UpdateAddressResponse {
    @SerializedName("userErrors")
    private ArrayList<UserErrors> userErrors;

    public final ArrayList<UserErrors> getUserErrors() {
        return this.userErrors;
    }

    public final void setUserErrors(ArrayList<UserErrors> userErrors) {
        this.userErrors = userErrors;
    }
}
