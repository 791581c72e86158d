/*
 * Runnable that carries a LimeSpotCarouselSection and its SectionLimeSpotCarouselBinding to one of
 * two static removal handlers, chosen by a selector fixed at construction. It holds both
 * references until run is called, so the removal acts on the same section and binding whenever the
 * task finally executes.
 */
package app.home.handlers;

import com.bratelor.shopifymobileapp.databinding.SectionLimeSpotCarouselBinding;
import com.bratelor.shopifymobileapp.ui.home.sections.LimeSpotCarouselSection;
import com.bratelor.shopifymobileapp.ui.home.sections.LimeSpotCarouselSection$showLimeSpotProducts$6$3$1$2;

public final class LimeSpotCarouselBindingTask implements Runnable {
    public final LimeSpotCarouselSection section;

    public final SectionLimeSpotCarouselBinding binding;

    // Chooses which handler run dispatches to.
    public final int selector;

    public /* synthetic */ LimeSpotCarouselBindingTask(LimeSpotCarouselSection section, SectionLimeSpotCarouselBinding binding, int selector) {
        this.selector = selector;
        this.section = section;
        this.binding = binding;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Selector 0 runs the after-failure removal. Every other value runs removeSectionView, so
        // an unexpected selector still lands on the plain removal without any error.
        switch (this.selector) {
            case 0:
                LimeSpotCarouselSection$showLimeSpotProducts$6$3$1$2.removeSectionViewAfterFailure(this.section, this.binding);
                return;
            default:
                LimeSpotCarouselSection$showLimeSpotProducts$6$3$1$2.removeSectionView(this.section, this.binding);
                return;
        }
    }
}
