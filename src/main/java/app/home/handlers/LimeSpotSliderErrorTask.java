/*
 * Runnable that sends a Throwable, a LimeSpotSliderSection and its SectionLimeSpotBinding to one
 * of five static error handlers, chosen by the selector set at construction. Case 0 uses
 * handleError on LimeSpotSliderSection$showLimeSpotProducts$6, and the rest use
 * LimeSpotSliderSection$showLimeSpotProducts$6$3$1$2. Every handler receives the same three
 * arguments in the same order: error, section, binding.
 */
package app.home.handlers;

import com.bratelor.shopifymobileapp.databinding.SectionLimeSpotBinding;
import com.bratelor.shopifymobileapp.ui.home.sections.LimeSpotSliderSection;
import com.bratelor.shopifymobileapp.ui.home.sections.LimeSpotSliderSection$showLimeSpotProducts$6;
import com.bratelor.shopifymobileapp.ui.home.sections.LimeSpotSliderSection$showLimeSpotProducts$6$3$1$2;

public final class LimeSpotSliderErrorTask implements Runnable {
    public final Throwable error;

    public final LimeSpotSliderSection section;

    public final SectionLimeSpotBinding binding;

    // Chooses which handler run dispatches to.
    public final int selector;

    public /* synthetic */ LimeSpotSliderErrorTask(Throwable error, LimeSpotSliderSection section, SectionLimeSpotBinding binding, int selector) {
        this.selector = selector;
        this.error = error;
        this.section = section;
        this.binding = binding;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Selector 0 calls handleError, 1 showLoadErrorA, 2 logErrorAndRemove, 3 showLoadErrorB,
        // and any other value reportErrorOnMainThread. These slot numbers do not match the
        // carousel error task, so the same selector can reach a different kind of handler there.
        switch (this.selector) {
            case 0:
                LimeSpotSliderSection$showLimeSpotProducts$6.handleError(this.error, this.section, this.binding);
                return;
            case 1:
                LimeSpotSliderSection$showLimeSpotProducts$6$3$1$2.showLoadErrorA(this.error, this.section, this.binding);
                return;
            case 2:
                LimeSpotSliderSection$showLimeSpotProducts$6$3$1$2.logErrorAndRemove(this.error, this.section, this.binding);
                return;
            case 3:
                LimeSpotSliderSection$showLimeSpotProducts$6$3$1$2.showLoadErrorB(this.error, this.section, this.binding);
                return;
            default:
                LimeSpotSliderSection$showLimeSpotProducts$6$3$1$2.reportErrorOnMainThread(this.error, this.section, this.binding);
                return;
        }
    }
}
