/*
 * Receives LiveData updates for the cart screen and passes each value to a ShoppingCartActivity
 * handler chosen by the action code given at construction. Observer is used raw, so the value
 * arrives as Object and is cast to the type that handler expects.
 */
package app.cart.ui;

import androidx.lifecycle.Observer;

import com.bratelor.shopifymobileapp.repository.models.requestBody.DraftOrderResponse;
import com.bratelor.shopifymobileapp.repository.models.responseModel.CheckOutResponse;
import com.bratelor.shopifymobileapp.ui.cart.ShoppingCartActivity;

import java.util.List;

public final class CartDataObserver implements Observer {

    public final int action;
    public final ShoppingCartActivity activity;

    public CartDataObserver(ShoppingCartActivity shoppingCartActivity, int action) {
        this.action = action;
        this.activity = shoppingCartActivity;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        // The code must match the observed data: 0 expects a CheckOutResponse, 1 a
        // DraftOrderResponse, 2 a Throwable, and any other value a List. A mismatch throws
        // ClassCastException on the first update; a null value passes the casts unchanged.
        switch (this.action) {
            case 0:
                ShoppingCartActivity.forwardCheckOutResponse(this.activity, (CheckOutResponse) obj);
                break;
            case 1:
                ShoppingCartActivity.onDraftOrderResponse(this.activity, (DraftOrderResponse) obj);
                break;
            case 2:
                ShoppingCartActivity.callListenToViewModelError(this.activity, (Throwable) obj);
                break;
            default:
                ShoppingCartActivity.onCartDataLoaded(this.activity, (List) obj);
                break;
        }
    }
}
