/*
 * Observer that delivers each emitted value to one of four cart fragment handlers: the cart list,
 * a checkout model, a draft order response, or an error. The selector fixed at construction
 * decides both the handler and the cast applied to the untyped value.
 */
package callbacks;

import androidx.lifecycle.Observer;

import com.bratelor.shopifymobileapp.repository.models.requestBody.DraftOrderResponse;
import com.bratelor.shopifymobileapp.repository.models.responseModel.CheckoutModel;
import com.bratelor.shopifymobileapp.ui.dashboard.cart.CartFragment;

import java.util.List;

public final class CartListObserver implements Observer {
    public final int selector;
    public final CartFragment fragment;

    public CartListObserver(CartFragment cartFragment, int selector) {
        this.selector = selector;
        fragment = cartFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        // A non-null value whose type does not match the chosen branch throws ClassCastException
        // at the cast; selector 3 or any other value treats it as a Throwable.
        switch (selector) {
            case 0:
                CartFragment.handleCartList(fragment, (List) obj);
                return;
            case 1:
                CartFragment.handleCheckoutModel(fragment, (CheckoutModel) obj);
                return;
            case 2:
                CartFragment.handleDraftOrderResponse(fragment, (DraftOrderResponse) obj);
                return;
            default:
                CartFragment.handleCartError(fragment, (Throwable) obj);
        }
    }
}
