/*
 * Runnable with two uses, picked by which constructor built it: showing a cart fragment's maximum
 * quantity message with two integers, or scrolling a picker list view to a row at a pixel offset
 * from its top.
 */
package callbacks;

import android.widget.ListView;

import com.bratelor.shopifymobileapp.ui.dashboard.cart.CartFragment;
import com.bratelor.shopifymobileapp.ui.dashboard.cart.CartFragment$checkInventoryExists$1;
import com.wdullaer.materialdatetimepicker.date.g_2;

public final class ListViewScrollRunnable implements Runnable {
    public final int selector;
    /**
     * Holds either a CartFragment or a g_2 list view; run casts it by selector without a check.
     */
    public final Object target;
    public final int firstPosition;
    public final int offset;

    @Override
    public final void run() {
        // 0 calls the fragment message; any other value sets the list selection and then requests
        // a layout pass.
        switch (selector) {
            case 0:
                CartFragment$checkInventoryExists$1.showMaxQuantityMessage((CartFragment) target, firstPosition, offset);
                return;
            default: {
                ListView listView = (g_2) target;
                listView.setSelectionFromTop(firstPosition, offset);
                listView.requestLayout();
            }
        }
    }

    /**
     * Each constructor sets the selector itself, so the selector always matches the type stored in
     * target.
     */
    public ListViewScrollRunnable(CartFragment cartFragment, int position, int offset) {
        selector = 0;
        target = cartFragment;
        firstPosition = position;
        this.offset = offset;
    }

    public ListViewScrollRunnable(g_2 pickerView, int position, int offset) {
        selector = 1;
        target = pickerView;
        firstPosition = position;
        this.offset = offset;
    }
}
