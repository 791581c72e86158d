/*
 * Holds a ShoppingCartActivity and an action code, and when run performs one of three deferred
 * steps on the activity. Code 0 runs the activity's deferred task, 1 hides the loader for the
 * variant check, and any other value shows the pickup date picker dialog. The action field is
 * final, so an instance repeats the same step on every run.
 */
package app.cart.ui;

import com.bratelor.shopifymobileapp.ui.cart.ShoppingCartActivity;
import com.bratelor.shopifymobileapp.ui.cart.ShoppingCartActivity$checkVariantsAvailableOrNot$1;
import com.bratelor.shopifymobileapp.ui.cart.ShoppingCartActivity$setUpLogBaseRadioBar$3$3;

public final class CartVariantRunnable implements Runnable {

    public final int action;
    public final ShoppingCartActivity activity;

    public CartVariantRunnable(ShoppingCartActivity shoppingCartActivity, int action) {
        this.action = action;
        this.activity = shoppingCartActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.action) {
            case 0:
                ShoppingCartActivity.runDeferredTask(this.activity);
                break;
            case 1:
                ShoppingCartActivity$checkVariantsAvailableOrNot$1.hideLoader(this.activity);
                break;
            default:
                ShoppingCartActivity$setUpLogBaseRadioBar$3$3.showPickupDatePickerDialog(this.activity);
                break;
        }
    }
}
