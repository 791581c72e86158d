/*
 * Forwards checkout-related LiveData values to the ShoppingCartActivity, choosing the handler by
 * the action code given to the constructor.
 */
package app.cart.ui;

import androidx.lifecycle.Observer;

import com.bratelor.shopifymobileapp.repository.models.responseModel.CheckOutResponse;
import com.bratelor.shopifymobileapp.repository.models.responseModel.CheckoutModel;
import com.bratelor.shopifymobileapp.repository.models.responseModel.LogBaseSlotsResponse;
import com.bratelor.shopifymobileapp.ui.cart.ShoppingCartActivity;

public final class CheckoutDataObserver implements Observer {

    public final int action;
    public final ShoppingCartActivity activity;

    public CheckoutDataObserver(ShoppingCartActivity shoppingCartActivity, int action) {
        this.action = action;
        this.activity = shoppingCartActivity;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        // Each code fixes the expected value type: 0 a CheckOutResponse, 1 a CheckoutModel, and
        // any other value a LogBaseSlotsResponse. The raw Object is cast before dispatch, so
        // pairing the observer with the wrong source throws ClassCastException on the first
        // emitted value.
        switch (this.action) {
            case 0:
                ShoppingCartActivity.handleCheckOutResponse(this.activity, (CheckOutResponse) obj);
                break;
            case 1:
                ShoppingCartActivity.handleCheckoutModel(this.activity, (CheckoutModel) obj);
                break;
            default:
                ShoppingCartActivity.forwardLogBaseSlotsResponse(this.activity, (LogBaseSlotsResponse) obj);
                break;
        }
    }
}
