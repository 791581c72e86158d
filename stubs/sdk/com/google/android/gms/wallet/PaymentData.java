// Stand-in for Google Pay (play-services-wallet, not served by any registry): the result type of
// PaymentsClient.loadPaymentData. The stand-in client never produces one.
package com.google.android.gms.wallet;

public final class PaymentData {
    private PaymentData() {}
}
