// Stand-in for Google Pay (play-services-wallet, not served by any registry): the ready-to-pay
// request, built from the JSON that PaymentUtil writes.
package com.google.android.gms.wallet;

public final class IsReadyToPayRequest {
    private IsReadyToPayRequest() {}

    /** The stand-in client answers every request the same way, so the JSON is not kept. */
    public static IsReadyToPayRequest fromJson(String json) {
        return new IsReadyToPayRequest();
    }
}
