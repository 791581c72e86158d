/*
 * Date picker listener that forwards the picked date and the dialog to one of two cart fragment
 * handlers, letting one class serve both date dialogs set up from the log base radio bar.
 */
package callbacks;

import com.bratelor.shopifymobileapp.ui.dashboard.cart.CartFragment;
import com.bratelor.shopifymobileapp.ui.dashboard.cart.CartFragment$setUpLogBaseRadioBar$3$1;
import com.bratelor.shopifymobileapp.ui.dashboard.cart.CartFragment$setUpLogBaseRadioBar$3$4;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

// Callback for DatePicker
public final class DatePickerCallback implements DatePickerDialog.OnDateSetListener {
    public final int selector;
    public final CartFragment fragment;

    public DatePickerCallback(CartFragment cartFragment, int selector) {
        this.selector = selector;
        fragment = cartFragment;
    }

    @Override
    public final void onDateSet(DatePickerDialog dialog, int year, int month, int day) {
        // Year, month and day pass through unchanged, so the month keeps whatever base the picker
        // library reports. Selector 0 handles the log base date; any other value handles the
        // general date.
        switch (selector) {
            case 0:
                CartFragment$setUpLogBaseRadioBar$3$1.onLogBaseDateSelected(fragment, dialog, year, month, day);
                return;
            default:
                CartFragment$setUpLogBaseRadioBar$3$4.onDateSelected(fragment, dialog, year, month, day);
        }
    }
}
