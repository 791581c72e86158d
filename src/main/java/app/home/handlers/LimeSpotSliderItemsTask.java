/*
 * Runnable that passes a binding, a List of products, a String label and a LimeSpotSliderSection
 * to one of three static handlers that add products to the slider, chosen by the selector. The
 * list reference is stored as given, not copied, and is handed on only when run executes.
 */
package app.home.handlers;

import com.bratelor.shopifymobileapp.databinding.SectionLimeSpotBinding;
import com.bratelor.shopifymobileapp.ui.home.sections.LimeSpotSliderSection;
import com.bratelor.shopifymobileapp.ui.home.sections.LimeSpotSliderSection$showLimeSpotProducts$6$3$1$2;

import java.util.List;

public final class LimeSpotSliderItemsTask implements Runnable {
    public final SectionLimeSpotBinding binding;

    /**
     * Raw List: the handlers set what its elements must be, and nothing is checked here.
     */
    public final List items;

    public final String label;

    public final LimeSpotSliderSection section;

    // Chooses which handler run dispatches to.
    public final int selector;

    public /* synthetic */ LimeSpotSliderItemsTask(SectionLimeSpotBinding binding, List items, String label, LimeSpotSliderSection section, int selector) {
        this.selector = selector;
        this.binding = binding;
        this.items = items;
        this.label = label;
        this.section = section;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Selector 0 appends and refreshes, 1 appends and hides the loader, and any other value
        // adds the type's products. All three take binding, items, label, section in that order.
        switch (this.selector) {
            case 0:
                LimeSpotSliderSection$showLimeSpotProducts$6$3$1$2.appendProductsAndRefresh(this.binding, this.items, this.label, this.section);
                return;
            case 1:
                LimeSpotSliderSection$showLimeSpotProducts$6$3$1$2.appendProductsAndHideLoader(this.binding, this.items, this.label, this.section);
                return;
            default:
                LimeSpotSliderSection$showLimeSpotProducts$6$3$1$2.addTypeProductsToSection(this.binding, this.items, this.label, this.section);
                return;
        }
    }
}
