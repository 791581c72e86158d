/*
 * Runnable that hands a Throwable, a LimeSpotCarouselSection and its binding to one of five static
 * error handlers, picked by the selector set at construction. Case 0 goes to handleError on
 * LimeSpotCarouselSection$showLimeSpotProducts$6. The other cases go to handlers on
 * LimeSpotCarouselSection$showLimeSpotProducts$6$3$1$2, and each of those is named for what it
 * removes after showing the error. The exact Throwable passed in is kept until run.
 */
package app.home.handlers;

import com.bratelor.shopifymobileapp.databinding.SectionLimeSpotCarouselBinding;
import com.bratelor.shopifymobileapp.ui.home.sections.LimeSpotCarouselSection;
import com.bratelor.shopifymobileapp.ui.home.sections.LimeSpotCarouselSection$showLimeSpotProducts$6;
import com.bratelor.shopifymobileapp.ui.home.sections.LimeSpotCarouselSection$showLimeSpotProducts$6$3$1$2;

public final class LimeSpotCarouselErrorTask implements Runnable {
    /**
     * Passed on unchanged as the first argument of every handler, ahead of section and binding.
     */
    public final Throwable error;

    public final LimeSpotCarouselSection section;

    public final SectionLimeSpotCarouselBinding binding;

    // Chooses which handler run dispatches to.
    public final int selector;

    public /* synthetic */ LimeSpotCarouselErrorTask(Throwable error, LimeSpotCarouselSection section, SectionLimeSpotCarouselBinding binding, int selector) {
        this.selector = selector;
        this.error = error;
        this.section = section;
        this.binding = binding;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Selector 0 calls handleError. Selector 1 removes the section, 2 the loader and 3 the
        // carousel. Any other value, including 4, goes to the category handler.
        switch (this.selector) {
            case 0:
                LimeSpotCarouselSection$showLimeSpotProducts$6.handleError(this.error, this.section, this.binding);
                return;
            case 1:
                LimeSpotCarouselSection$showLimeSpotProducts$6$3$1$2.showErrorAndRemoveSection(this.error, this.section, this.binding);
                return;
            case 2:
                LimeSpotCarouselSection$showLimeSpotProducts$6$3$1$2.showErrorAndRemoveLoader(this.error, this.section, this.binding);
                return;
            case 3:
                LimeSpotCarouselSection$showLimeSpotProducts$6$3$1$2.showErrorAndRemoveCarousel(this.error, this.section, this.binding);
                return;
            default:
                LimeSpotCarouselSection$showLimeSpotProducts$6$3$1$2.showErrorAndRemoveCategory(this.error, this.section, this.binding);
                return;
        }
    }
}
