/*
 * Observer that hands each emitted value to a cart fragment handler for either a recharge response
 * or log base delivery slots, depending on the selector set at construction.
 */
package callbacks;

import androidx.lifecycle.Observer;

import com.bratelor.shopifymobileapp.repository.models.responseModel.LogBaseSlotsResponse;
import com.bratelor.shopifymobileapp.repository.models.responseModel.RechargeResponseModel;
import com.bratelor.shopifymobileapp.ui.dashboard.cart.CartFragment;

public final class CartRechargeObserver implements Observer {
    public final int selector;
    public final CartFragment fragment;

    public CartRechargeObserver(CartFragment cartFragment, int selector) {
        this.selector = selector;
        fragment = cartFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        // Only selector 0 takes the recharge branch; other values are cast to the slots response,
        // and a non-null value of another type throws ClassCastException.
        switch (selector) {
            case 0:
                CartFragment.handleRechargeResponse(fragment, (RechargeResponseModel) obj);
                return;
            default:
                CartFragment.handleLogBaseSlots(fragment, (LogBaseSlotsResponse) obj);
        }
    }
}
