/*
 * Runnable that carries a LimeSpotSliderSection and its SectionLimeSpotBinding to one of two
 * static handlers that remove or dismiss the section view, chosen by the selector. It has the same
 * shape as LimeSpotCarouselBindingTask but uses the slider's binding type, so the two cannot be
 * swapped.
 */
package app.home.handlers;

import com.bratelor.shopifymobileapp.databinding.SectionLimeSpotBinding;
import com.bratelor.shopifymobileapp.ui.home.sections.LimeSpotSliderSection;
import com.bratelor.shopifymobileapp.ui.home.sections.LimeSpotSliderSection$showLimeSpotProducts$6$3$1$2;

public final class LimeSpotSliderBindingTask implements Runnable {
    public final LimeSpotSliderSection section;

    public final SectionLimeSpotBinding binding;

    // Chooses which handler run dispatches to.
    public final int selector;

    public /* synthetic */ LimeSpotSliderBindingTask(LimeSpotSliderSection section, SectionLimeSpotBinding binding, int selector) {
        this.selector = selector;
        this.section = section;
        this.binding = binding;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Selector 0 removes the section view, and any other value dismisses the section. In the
        // carousel task, by contrast, selector 0 is the after-failure path.
        switch (this.selector) {
            case 0:
                LimeSpotSliderSection$showLimeSpotProducts$6$3$1$2.removeSectionView(this.section, this.binding);
                return;
            default:
                LimeSpotSliderSection$showLimeSpotProducts$6$3$1$2.dismissSection(this.section, this.binding);
                return;
        }
    }
}
