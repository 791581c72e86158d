/*
 * Runnable that updates the adapter of a LimeSpotSliderSection through one of two static handlers,
 * chosen by the selector. It holds nothing but the section because neither handler takes more.
 */
package app.home.handlers;

import com.bratelor.shopifymobileapp.ui.home.sections.LimeSpotSliderSection;
import com.bratelor.shopifymobileapp.ui.home.sections.LimeSpotSliderSection$showLimeSpotProducts$6$3$1$2;

public final class LimeSpotSliderSectionTask implements Runnable {
    public final LimeSpotSliderSection section;

    // Chooses which handler run dispatches to.
    public final int selector;

    public /* synthetic */ LimeSpotSliderSectionTask(LimeSpotSliderSection section, int selector) {
        this.selector = selector;
        this.section = section;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Selector 0 calls refreshAdapterAfterBatch. Any other value calls notifyAdapterChanged.
        switch (this.selector) {
            case 0:
                LimeSpotSliderSection$showLimeSpotProducts$6$3$1$2.refreshAdapterAfterBatch(this.section);
                return;
            default:
                LimeSpotSliderSection$showLimeSpotProducts$6$3$1$2.notifyAdapterChanged(this.section);
                return;
        }
    }
}
