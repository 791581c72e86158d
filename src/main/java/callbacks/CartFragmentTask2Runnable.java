/*
 * Runnable that performs one of four deferred cart actions chosen by the selector given at
 * construction: hiding a loader after the variant availability check, hiding it after a successful
 * checkout URL, or showing one of two date dialogs.
 */
package callbacks;

import com.bratelor.shopifymobileapp.ui.dashboard.cart.CartFragment;
import com.bratelor.shopifymobileapp.ui.dashboard.cart.CartFragment$checkVariantsAvailableOrNot$1;
import com.bratelor.shopifymobileapp.ui.dashboard.cart.CartFragment$generateCheckOutURL$2;
import com.bratelor.shopifymobileapp.ui.dashboard.cart.CartFragment$setUpLogBaseRadioBar$3$1;
import com.bratelor.shopifymobileapp.ui.dashboard.cart.CartFragment$setUpLogBaseRadioBar$3$4;

// Task2Runnable for CartFragment
public final class CartFragmentTask2Runnable implements Runnable {
    public final int selector;
    public final CartFragment fragment;

    public CartFragmentTask2Runnable(CartFragment cartFragment, int selector) {
        this.selector = selector;
        // All cases assign the same fragment; the switch only mirrors the selector values that run
        // uses.
        switch (selector) {
            case 1:
                fragment = cartFragment;
                return;
            case 2:
                fragment = cartFragment;
                return;
            default:
                fragment = cartFragment;
        }
    }

    @Override
    public final void run() {
        // 0 and 1 hide loaders, 2 shows the log base date dialog, and 3 or any other value shows
        // the general date dialog.
        switch (selector) {
            case 0:
                CartFragment$checkVariantsAvailableOrNot$1.hideLoader(fragment);
                return;
            case 1:
                CartFragment$generateCheckOutURL$2.hideLoaderOnSuccess(fragment);
                return;
            case 2:
                CartFragment$setUpLogBaseRadioBar$3$1.showLogBaseDateDialog(fragment);
                return;
            default:
                CartFragment$setUpLogBaseRadioBar$3$4.showDateDialog(fragment);
        }
    }
}
