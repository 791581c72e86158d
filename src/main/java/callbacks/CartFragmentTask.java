/*
 * Runnable that, when run, performs one of six cart fragment actions on the stored fragment:
 * refreshing items, checking availability, showing a quantity error, hiding a loader in two
 * places, or showing the delivery date dialog. The selector given at construction picks the
 * action, and the runnable holds no other state, so the action runs on whatever thread it is
 * posted to.
 */
package callbacks;

import com.bratelor.shopifymobileapp.ui.dashboard.cart.CartFragment;
import com.bratelor.shopifymobileapp.ui.dashboard.cart.CartFragmentCheckInventoryExistsKt;
import com.bratelor.shopifymobileapp.ui.dashboard.cart.CartFragmentGenerateCheckOutUrl2Kt;
import com.bratelor.shopifymobileapp.ui.dashboard.cart.CartFragmentDeliveryDateDialog;
import com.bratelor.shopifymobileapp.ui.dashboard.cart.UpdateUserEmailTask;

public final class CartFragmentTask implements Runnable {
    public final int selector;
    public final CartFragment fragment;

    public CartFragmentTask(CartFragment cartFragment, int selector) {
        this.selector = selector;
        // Every branch stores the same fragment, so the switch does not change the result;
        // selector 0 and all unlisted values share the default branch.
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
        // Selectors 0 to 4 map to the listed actions in order; 5 or any other value, including
        // negatives, hides the loader through the email update task.
        switch (selector) {
            case 0:
                CartFragment.refreshCartItems(fragment);
                return;
            case 1:
                CartFragment.checkCartAvailability(fragment);
                return;
            case 2:
                CartFragmentCheckInventoryExistsKt.showProductQuantityError(fragment);
                return;
            case 3:
                CartFragmentGenerateCheckOutUrl2Kt.hideLoaderOnError(fragment);
                return;
            case 4:
                CartFragmentDeliveryDateDialog.INSTANCE.showDeliveryDateDialog(fragment);
                return;
            default:
                UpdateUserEmailTask.Companion.hideLoader(fragment);
        }
    }
}
