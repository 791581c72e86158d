/*
 * Holds the checkout fields Gson fills from a JSON object: an id, the discount applications, and
 * the payment due in two forms, a plain string and a nested PaymentDueV2 object. Gson writes the
 * fields directly by reflection, using the @SerializedName keys, so the setters serve only app
 * code. Any key absent from the JSON leaves its field null.
 */
package com.bratelor.shopifymobileapp.repository.models.responseModel;

import com.google.gson.annotations.SerializedName;

public final class AddCouponCheckout {
    @SerializedName("discountApplications")
    private DiscountApplications discountApplications;
    @SerializedName("id")
    private String id;
    @SerializedName("paymentDue")
    private String paymentDue;
    @SerializedName("paymentDueV2")
    private PaymentDueV2 paymentDueV2;

    public final DiscountApplications getDiscountApplications() {
        return this.discountApplications;
    }

    public final String getId() {
        return this.id;
    }

    public final String getPaymentDue() {
        return this.paymentDue;
    }

    public final PaymentDueV2 getPaymentDueV2() {
        return this.paymentDueV2;
    }

    public final void setDiscountApplications(DiscountApplications discountApplications) {
        this.discountApplications = discountApplications;
    }

    public final void setId(String id) {
        this.id = id;
    }

    public final void setPaymentDue(String paymentDue) {
        this.paymentDue = paymentDue;
    }

    public final void setPaymentDueV2(PaymentDueV2 paymentDueV2) {
        this.paymentDueV2 = paymentDueV2;
    }
}
