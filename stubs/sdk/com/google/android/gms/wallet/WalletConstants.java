// Stand-in for Google Pay (play-services-wallet, not served by any registry): the environment
// constant CheckoutActivity passes to Wallet.WalletOptions.
package com.google.android.gms.wallet;

public final class WalletConstants {
    private WalletConstants() {}

    public static final int ENVIRONMENT_TEST = 3;
}
