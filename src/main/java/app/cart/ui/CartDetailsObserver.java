/*
 * Observes three kinds of cart responses and hands each update to a ShoppingCartActivity handler
 * picked by the action code fixed at construction. The raw Observer delivers an Object, which is
 * cast before the call.
 */
package app.cart.ui;

import androidx.lifecycle.Observer;

import com.bratelor.shopifymobileapp.repository.models.requestBody.DraftOrderStatusResponse;
import com.bratelor.shopifymobileapp.repository.models.responseModel.GetCartDetailsResponse;
import com.bratelor.shopifymobileapp.repository.models.responseModel.RechargeResponseModel;
import com.bratelor.shopifymobileapp.ui.cart.ShoppingCartActivity;

public final class CartDetailsObserver implements Observer {

    public final int action;
    public final ShoppingCartActivity activity;

    public CartDetailsObserver(ShoppingCartActivity shoppingCartActivity, int action) {
        this.action = action;
        this.activity = shoppingCartActivity;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        // Code 0 expects a RechargeResponseModel, 1 a GetCartDetailsResponse, and any other value
        // a DraftOrderStatusResponse. Registering with the wrong code throws ClassCastException
        // when data arrives.
        switch (this.action) {
            case 0:
                ShoppingCartActivity.handleRechargeResponse(this.activity, (RechargeResponseModel) obj);
                break;
            case 1:
                ShoppingCartActivity.onCartDetailsLoaded(this.activity, (GetCartDetailsResponse) obj);
                break;
            default:
                ShoppingCartActivity.onDraftOrderStatusResponse(this.activity, (DraftOrderStatusResponse) obj);
                break;
        }
    }
}
