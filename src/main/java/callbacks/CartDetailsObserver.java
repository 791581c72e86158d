/*
 * Forwards each observed value to one CartFragment handler chosen by a fixed selector, casting the
 * untyped value to the response type that handler expects.
 */
package callbacks;

import androidx.lifecycle.Observer;

import com.bratelor.shopifymobileapp.repository.models.requestBody.DraftOrderStatusResponse;
import com.bratelor.shopifymobileapp.repository.models.responseModel.GetCartDetailsResponse;
import com.bratelor.shopifymobileapp.ui.dashboard.cart.CartFragment;

public final class CartDetailsObserver implements Observer {
    public final int selector;
    public final CartFragment fragment;

    public CartDetailsObserver(CartFragment cartFragment, int selector) {
        this.selector = selector;
        fragment = cartFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        // Selector 0 reads the value as cart details and every other value as draft order status;
        // a non-null value of the other type throws ClassCastException at the cast.
        switch (selector) {
            case 0:
                CartFragment.handleCartDetails(fragment, (GetCartDetailsResponse) obj);
                return;
            default:
                CartFragment.handleDraftOrderStatus(fragment, (DraftOrderStatusResponse) obj);
        }
    }
}
