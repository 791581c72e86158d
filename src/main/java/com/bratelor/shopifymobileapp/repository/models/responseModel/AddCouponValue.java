/*
 * Holds the value of a discount: a string amount, a numeric percentage and a __typename tag, each
 * filled by Gson from its matching key.
 */
package com.bratelor.shopifymobileapp.repository.models.responseModel;

import com.google.gson.annotations.SerializedName;

public final class AddCouponValue {
    @SerializedName("amount")
    private String amount;
    /**
     * A primitive double, so a missing or null percentage reads 0.0. A JSON value such as 15
     * becomes 15.0.
     */
    @SerializedName("percentage")
    private double percentage;
    @SerializedName("__typename")
    private String typename;

    public final String getAmount() {
        return this.amount;
    }

    public final double getPercentage() {
        return this.percentage;
    }

    public final String getTypename() {
        return this.typename;
    }

    public final void setAmount(String amount) {
        this.amount = amount;
    }

    public final void setPercentage(double percentage) {
        this.percentage = percentage;
    }

    public final void setTypename(String typename) {
        this.typename = typename;
    }
}
