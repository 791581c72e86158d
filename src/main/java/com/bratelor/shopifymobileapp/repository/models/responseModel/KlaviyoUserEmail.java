/*
 * One profile entry of a subscription; Gson writes it as {"email": e}, with no getter needed.
 */
package com.bratelor.shopifymobileapp.repository.models.responseModel;

import com.google.gson.annotations.SerializedName;

public final class KlaviyoUserEmail {
    @SerializedName("email")
    private final String email;

    public KlaviyoUserEmail(String email) {
        this.email = email;
    }
}
