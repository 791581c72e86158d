package callbacks;

import com.bratelor.shopifymobileapp.ui.dashboard.cart.CartFragment;
import com.bratelor.shopifymobileapp.ui.dashboard.cart.CartFragment$checkInventoryExists$1;
import com.bratelor.shopifymobileapp.ui.dashboard.cart.CartFragment$generateCheckOutURL$2;
import com.bratelor.shopifymobileapp.ui.dashboard.cart.CartFragment$setUpLogBaseRadioBar$3$2;
import com.bratelor.shopifymobileapp.ui.dashboard.cart.CartFragment$updateUserEmail$2;

/**
 * One Runnable class serves several fragment actions, picked by selector.
 */
public final class CartFragmentTask implements Runnable {
    public final int selector;
    public final CartFragment fragment;

    public CartFragmentTask(CartFragment cartFragment, int selector) {
        this.selector = selector;
        // Every branch stores the same fragment, so the selector does not change construction.
        switch (selector) {
            case 1:
                fragment = cartFragment;
                return;
            case 2:
                fragment = cartFragment;
                return;
            case 3:
                fragment = cartFragment;
                return;
            case 4:
                fragment = cartFragment;
                return;
            default:
                fragment = cartFragment;
        }
    }

    @Override
    public final void run() {
        // 0 refreshes items, 1 checks availability, 2 shows the quantity error, 3 hides the loader
        // after an error, 4 shows the delivery date dialog; any other value hides the update-email
        // loader.
        switch (selector) {
            case 0:
                CartFragment.refreshCartItems(fragment);
                return;
            case 1:
                CartFragment.checkCartAvailability(fragment);
                return;
            case 2:
                CartFragment$checkInventoryExists$1.showProductQuantityError(fragment);
                return;
            case 3:
                CartFragment$generateCheckOutURL$2.hideLoaderOnError(fragment);
                return;
            case 4:
                CartFragment$setUpLogBaseRadioBar$3$2.showDeliveryDateDialog(fragment);
                return;
            default:
                CartFragment$updateUserEmail$2.hideLoader(fragment);
        }
    }
}
