/*
 * Holds the customerUserErrors of an address deletion, each a CheckOutResponse.UserError carrying
 * only its message; a null list means the key was absent from the reply.
 */
package com.bratelor.shopifymobileapp.repository.models.responseModel;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public final class CustomerAddressDelete {
    @SerializedName("customerUserErrors")
    private ArrayList<CheckOutResponse.UserError> customerUserErrors;

    public final ArrayList<CheckOutResponse.UserError> getCustomerUserErrors() {
        return this.customerUserErrors;
    }

    public final void setCustomerUserErrors(ArrayList<CheckOutResponse.UserError> customerUserErrors) {
        this.customerUserErrors = customerUserErrors;
    }
}
