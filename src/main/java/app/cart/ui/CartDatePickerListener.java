/*
 * Receives the date chosen in a material date picker dialog and passes the dialog and the three
 * date integers to one of two ShoppingCartActivity callbacks. Action 0 treats the choice as the
 * pickup date, and any other value treats it as the log base date.
 */
package app.cart.ui;

import com.bratelor.shopifymobileapp.ui.cart.ShoppingCartActivity;
import com.bratelor.shopifymobileapp.ui.cart.ShoppingCartActivity$setUpLogBaseRadioBar$3$1;
import com.bratelor.shopifymobileapp.ui.cart.ShoppingCartActivity$setUpLogBaseRadioBar$3$4;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

public final class CartDatePickerListener implements DatePickerDialog.OnDateSetListener {

    public final int action;
    public final ShoppingCartActivity activity;

    public CartDatePickerListener(ShoppingCartActivity shoppingCartActivity, int action) {
        this.action = action;
        this.activity = shoppingCartActivity;
    }

    @Override // com.wdullaer.materialdatetimepicker.date.DatePickerDialog.OnDateSetListener
    public final void onDateSet(DatePickerDialog dialog, int i, int i2, int i3) {
        switch (this.action) {
            case 0:
                ShoppingCartActivity$setUpLogBaseRadioBar$3$1.onPickupDateSelected(this.activity, dialog, i, i2, i3);
                break;
            default:
                ShoppingCartActivity$setUpLogBaseRadioBar$3$4.onLogBaseDateSelected(this.activity, dialog, i, i2, i3);
                break;
        }
    }
}
