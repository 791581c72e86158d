/*
 * Sends a click to one of two view-all handlers on RecentlyViewedSection, passing the section and
 * AppSectionData held since construction, with the choice fixed by the selector.
 */
package app.home.handlers;

import android.view.View;

import com.bratelor.shopifymobileapp.repository.models.responseModel.AppSectionData;
import com.bratelor.shopifymobileapp.ui.home.sections.RecentlyViewedSection;

public final class RecentlyViewedClickListener implements View.OnClickListener {
    // Chooses which section handler onClick dispatches to.
    public final int selector;

    public final RecentlyViewedSection section;

    public final AppSectionData data;

    /**
     * Parameters come as section, data, then selector. The first two are forwarded in that same
     * order to both handlers.
     */
    public RecentlyViewedClickListener(RecentlyViewedSection section, AppSectionData data, int selector) {
        this.selector = selector;
        this.section = section;
        this.data = data;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Selector 0 calls the secondary view-all handler. Any other value, such as 1, calls the
        // view-all button handler.
        switch (this.selector) {
            case 0:
                RecentlyViewedSection.onViewAllSecondaryClick(this.section, this.data, view);
                return;
            default:
                RecentlyViewedSection.onViewAllButtonClick(this.section, this.data, view);
                return;
        }
    }
}
