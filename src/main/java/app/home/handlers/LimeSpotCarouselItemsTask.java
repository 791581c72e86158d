/*
 * Runnable that passes a binding, a List of items and a String label, together with a
 * LimeSpotCarouselSection, to one of three static handlers that add a LimeSpot section, chosen by
 * the selector. The list reference is stored as given, not copied. Any change the caller makes to
 * it before run is therefore what the handler receives.
 */
package app.home.handlers;

import com.bratelor.shopifymobileapp.databinding.SectionLimeSpotCarouselBinding;
import com.bratelor.shopifymobileapp.ui.home.sections.LimeSpotCarouselSection;
import com.bratelor.shopifymobileapp.ui.home.sections.LimeSpotCarouselSection$showLimeSpotProducts$6$3$1$2;

import java.util.List;

public final class LimeSpotCarouselItemsTask implements Runnable {
    public final SectionLimeSpotCarouselBinding binding;

    /**
     * Raw List: no element type is checked here, so the handlers decide what the items must be.
     */
    public final List items;

    public final String label;

    public final LimeSpotCarouselSection section;

    // Chooses which handler run dispatches to.
    public final int selector;

    public /* synthetic */ LimeSpotCarouselItemsTask(SectionLimeSpotCarouselBinding binding, List items, String label, LimeSpotCarouselSection section, int selector) {
        this.selector = selector;
        this.binding = binding;
        this.items = items;
        this.label = label;
        this.section = section;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Selector 0 adds the section from home, 1 does the plain add, and any other value uses
        // the add-from-related variant. Arguments always go binding, items, label, section.
        switch (this.selector) {
            case 0:
                LimeSpotCarouselSection$showLimeSpotProducts$6$3$1$2.addLimeSpotSectionFromHome(this.binding, this.items, this.label, this.section);
                return;
            case 1:
                LimeSpotCarouselSection$showLimeSpotProducts$6$3$1$2.addLimeSpotSection(this.binding, this.items, this.label, this.section);
                return;
            default:
                LimeSpotCarouselSection$showLimeSpotProducts$6$3$1$2.addLimeSpotSectionFromRelated(this.binding, this.items, this.label, this.section);
                return;
        }
    }
}
