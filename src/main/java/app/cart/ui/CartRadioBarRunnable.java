/*
 * Wraps one of two ShoppingCartActivity actions as a Runnable, selected by the action code fixed
 * in the constructor. Code 0 makes the activity start listening to its view model, and any other
 * value runs the radio bar action. Neither action receives arguments beyond the activity.
 */
package app.cart.ui;

import com.bratelor.shopifymobileapp.ui.cart.ShoppingCartActivity;
import com.bratelor.shopifymobileapp.ui.cart.ShoppingCartActivity$setUpLogBaseRadioBar$3$2;

public final class CartRadioBarRunnable implements Runnable {

    public final int action;
    public final ShoppingCartActivity activity;

    public CartRadioBarRunnable(ShoppingCartActivity shoppingCartActivity, int action) {
        this.action = action;
        this.activity = shoppingCartActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.action) {
            case 0:
                ShoppingCartActivity.callListenToViewModel(this.activity);
                break;
            default:
                ShoppingCartActivity$setUpLogBaseRadioBar$3$2.runRadioBarAction(this.activity);
                break;
        }
    }
}
