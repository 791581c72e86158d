/*
 * Maps the payloads of the two gift card mutations as parallel chains: the mutation, then its
 * checkout, then the applied gift cards. Only the mutation that was sent is filled, and the other
 * getter returns null. The card types differ: GiftCardApply cards give id and amountUsed as text,
 * while GiftCardsAppend cards give amountUsed as a Money object and the last characters of the
 * code.
 */
package com.bratelor.shopifymobileapp.repository.models.responseModel;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Payloads of the gift card mutations. checkoutGiftCardApply reports amountUsed as a plain
 * amount; checkoutGiftCardsAppend reports it as a money object.
 */
public final class GiftCodeData {
    @SerializedName("checkoutGiftCardApply")
    private GiftCardApply checkoutGiftCardApply;
    @SerializedName("checkoutGiftCardsAppend")
    private GiftCardsAppend checkoutGiftCardsAppend;

    public final GiftCardApply getCheckoutGiftCardApply() {
        return this.checkoutGiftCardApply;
    }

    public final GiftCardsAppend getCheckoutGiftCardsAppend() {
        return this.checkoutGiftCardsAppend;
    }

    /**
     * Chain for checkoutGiftCardApply: getCheckout().getAppliedGiftCards() yields the applied
     * cards, with each level null when absent.
     */
    public static final class GiftCardApply {
        @SerializedName("checkout")
        private ApplyCheckout checkout;

        public final ApplyCheckout getCheckout() {
            return this.checkout;
        }
    }

    public static final class ApplyCheckout {
        @SerializedName("appliedGiftCards")
        private ArrayList<AppliedGiftCard> appliedGiftCards;

        public final ArrayList<AppliedGiftCard> getAppliedGiftCards() {
            return this.appliedGiftCards;
        }
    }

    /**
     * amountUsed is a plain string here. Parse it, for example "10.00" to 10.0, before summing.
     */
    public static final class AppliedGiftCard {
        @SerializedName("amountUsed")
        private String amountUsed;
        @SerializedName("id")
        private String id;

        public final String getAmountUsed() {
            return this.amountUsed;
        }

        public final String getId() {
            return this.id;
        }
    }

    /**
     * Chain for checkoutGiftCardsAppend, mirroring GiftCardApply but ending in AppendedGiftCard.
     */
    public static final class GiftCardsAppend {
        @SerializedName("checkout")
        private AppendCheckout checkout;

        public final AppendCheckout getCheckout() {
            return this.checkout;
        }
    }

    public static final class AppendCheckout {
        @SerializedName("appliedGiftCards")
        private ArrayList<AppendedGiftCard> appliedGiftCards;

        public final ArrayList<AppendedGiftCard> getAppliedGiftCards() {
            return this.appliedGiftCards;
        }
    }

    /**
     * amountUsed is nested. Read getAmountUsed().getAmount() for the text, and null-check both
     * levels.
     */
    public static final class AppendedGiftCard {
        @SerializedName("amountUsed")
        private Money amountUsed;
        @SerializedName("lastCharacters")
        private LastCharacters lastCharacters;

        public final Money getAmountUsed() {
            return this.amountUsed;
        }

        public final LastCharacters getLastCharacters() {
            return this.lastCharacters;
        }
    }

    /**
     * Only amount is read from the money object, and it stays a string.
     */
    public static final class Money {
        @SerializedName("amount")
        private String amount;

        public final String getAmount() {
            return this.amount;
        }
    }

    /**
     * The lastCharacters key holds an object, and only its text field is read.
     */
    public static final class LastCharacters {
        @SerializedName("text")
        private String text;

        public final String getText() {
            return this.text;
        }
    }
}
