/*
 * Holds four strings set once at construction; the fields are final, so a card cannot change after
 * it is built.
 */
package com.bratelor.shopifymobileapp.repository.models.responseModel;

/**
 * The card entered on the card form, kept as given.
 */
public final class FilledCreditCard {
    private final String cardCvv;
    private final String cardExpiry;
    private final String cardHolderName;
    private final String cardNumber;

    /**
     * Arguments come in the order holder, number, expiry, CVV, which differs from the order the
     * fields are declared in, so callers must pass them in this order.
     */
    public FilledCreditCard(String cardHolderName, String cardNumber, String cardExpiry, String cardCvv) {
        this.cardHolderName = cardHolderName;
        this.cardNumber = cardNumber;
        this.cardExpiry = cardExpiry;
        this.cardCvv = cardCvv;
    }
}
