// Stand-in for Google Pay (play-services-wallet, not served by any registry): the payment data
// request, built from the JSON that PaymentUtil writes.
package com.google.android.gms.wallet;

public final class PaymentDataRequest {
    private PaymentDataRequest() {}

    /** The stand-in client answers every request the same way, so the JSON is not kept. */
    public static PaymentDataRequest fromJson(String json) {
        return new PaymentDataRequest();
    }
}
