/*
 * Runs one of three cart screen actions on the ShoppingCartActivity when executed, selected by the
 * action code given to the constructor. Code 0 shows the quantity error message, 1 handles a
 * pickup date error, and any other value opens the log base date picker dialog. Only the activity
 * reference is held, so each action reads any state it needs from the activity at run time.
 */
package app.cart.ui;

import com.bratelor.shopifymobileapp.ui.cart.ShoppingCartActivity;
import com.bratelor.shopifymobileapp.ui.cart.ShoppingCartActivity$checkInventoryExists$1;
import com.bratelor.shopifymobileapp.ui.cart.ShoppingCartActivity$setUpLogBaseRadioBar$3$1;
import com.bratelor.shopifymobileapp.ui.cart.ShoppingCartActivity$setUpLogBaseRadioBar$3$4;

public final class CartInventoryTask implements Runnable {

    public final int action;
    public final ShoppingCartActivity activity;

    public CartInventoryTask(ShoppingCartActivity shoppingCartActivity, int action) {
        this.action = action;
        this.activity = shoppingCartActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.action) {
            case 0:
                ShoppingCartActivity$checkInventoryExists$1.showQuantityErrorMessage(this.activity);
                break;
            case 1:
                ShoppingCartActivity$setUpLogBaseRadioBar$3$1.handlePickupDateError(this.activity);
                break;
            default:
                ShoppingCartActivity$setUpLogBaseRadioBar$3$4.showLogBaseDatePickerDialog(this.activity);
                break;
        }
    }
}
