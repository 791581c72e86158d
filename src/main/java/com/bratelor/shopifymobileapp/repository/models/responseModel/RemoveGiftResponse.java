/*
 * Maps the reply to a gift card removal along the path data, checkoutGiftCardRemove and
 * userErrors. Gson leaves a level null when its key is missing, so callers check data and
 * checkoutGiftCardRemove before they read the error list.
 */
package com.bratelor.shopifymobileapp.repository.models.responseModel;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public final class RemoveGiftResponse {
    @SerializedName("data")
    private Data data;

    public final Data getData() {
        return this.data;
    }

    public final void setData(Data data) {
        this.data = data;
    }

    public static final class Data {
        @SerializedName("checkoutGiftCardRemove")
        private CheckoutGiftCardRemove checkoutGiftCardRemove;

        public final CheckoutGiftCardRemove getCheckoutGiftCardRemove() {
            return this.checkoutGiftCardRemove;
        }

        public final void setCheckoutGiftCardRemove(CheckoutGiftCardRemove checkoutGiftCardRemove) {
            this.checkoutGiftCardRemove = checkoutGiftCardRemove;
        }
    }

    public static final class CheckoutGiftCardRemove {
        /**
         * Only the errors are captured and no other field of the removal result is kept, so this
         * list is all a caller can inspect.
         */
        @SerializedName("userErrors")
        private ArrayList<UserErrors> userErrors;

        public final ArrayList<UserErrors> getUserErrors() {
            return this.userErrors;
        }

        public final void setUserErrors(ArrayList<UserErrors> userErrors) {
            this.userErrors = userErrors;
        }
    }
}
