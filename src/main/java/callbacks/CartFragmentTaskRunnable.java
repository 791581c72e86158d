package callbacks;

import com.bratelor.shopifymobileapp.ui.dashboard.cart.CartFragment;
import com.bratelor.shopifymobileapp.ui.dashboard.cart.CartFragment$generateCheckOutURL$2;
import com.bratelor.shopifymobileapp.ui.dashboard.cart.CartFragment$setUpLogBaseRadioBar$3$3;
import com.bratelor.shopifymobileapp.ui.dashboard.cart.CartFragment$updateUserEmail$2;

// Task Runnable for CartFragment
public final class CartFragmentTaskRunnable implements Runnable {
    public final int selector;
    public final CartFragment fragment;

    public CartFragmentTaskRunnable(CartFragment cartFragment, int selector) {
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
            default:
                fragment = cartFragment;
        }
    }

    @Override
    public final void run() {
        // 0 updates the cart view, 1 and 2 hide the checkout loader at start and after checkout, 3
        // shows the pickup date dialog; any other value hides the update-email loader.
        switch (selector) {
            case 0:
                CartFragment.updateCartView(fragment);
                return;
            case 1:
                CartFragment$generateCheckOutURL$2.hideLoaderOnStart(fragment);
                return;
            case 2:
                CartFragment$generateCheckOutURL$2.hideLoaderAfterCheckout(fragment);
                return;
            case 3:
                CartFragment$setUpLogBaseRadioBar$3$3.showPickupDateDialog(fragment);
                return;
            default:
                CartFragment$updateUserEmail$2.hideLoaderOnMain(fragment);
        }
    }
}
