/*
 * Runnable that refreshes the adapter of a LimeSpotCarouselSection through one of two static
 * handlers, chosen by the selector. It holds only the section because neither refresh handler
 * takes any other argument.
 */
package app.home.handlers;

import com.bratelor.shopifymobileapp.ui.home.sections.LimeSpotCarouselSection;
import com.bratelor.shopifymobileapp.ui.home.sections.LimeSpotCarouselSection$showLimeSpotProducts$6$3$1$2;

public final class LimeSpotCarouselSectionTask implements Runnable {
    public final LimeSpotCarouselSection section;

    // Chooses which handler run dispatches to.
    public final int selector;

    public /* synthetic */ LimeSpotCarouselSectionTask(LimeSpotCarouselSection section, int selector) {
        this.selector = selector;
        this.section = section;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Selector 0 calls refreshAdapter. Any other value calls refreshAdapterAfterFetch.
        switch (this.selector) {
            case 0:
                LimeSpotCarouselSection$showLimeSpotProducts$6$3$1$2.refreshAdapter(this.section);
                return;
            default:
                LimeSpotCarouselSection$showLimeSpotProducts$6$3$1$2.refreshAdapterAfterFetch(this.section);
                return;
        }
    }
}
