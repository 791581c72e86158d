/*
 * Sends a click to one of three static handlers on LightingDealWithoutImageSection, passing the
 * section and AppSectionData it holds. There are two constructors. One takes an explicit selector;
 * the other fixes the selector at 1, so its listener always reaches the view-all handler.
 */
package app.home.handlers;

import android.view.View;

import com.bratelor.shopifymobileapp.repository.models.responseModel.AppSectionData;
import com.bratelor.shopifymobileapp.ui.home.sections.LightingDealWithoutImageSection;

public final class LightingDealWithoutImageClickListener implements View.OnClickListener {
    public final LightingDealWithoutImageSection section;

    // Chooses which section handler onClick dispatches to.
    public final int selector;

    public final AppSectionData data;

    /**
     * Arguments come as data, then section, which is the reverse of the other constructor. The
     * selector is hard-wired to 1.
     */
    public /* synthetic */ LightingDealWithoutImageClickListener(AppSectionData data, LightingDealWithoutImageSection section) {
        this.selector = 1;
        this.data = data;
        this.section = section;
    }

    public /* synthetic */ LightingDealWithoutImageClickListener(LightingDealWithoutImageSection section, AppSectionData data, int selector) {
        this.selector = selector;
        this.section = section;
        this.data = data;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Selector 0 calls the title handler, 1 the view-all handler, and any other value the
        // section handler. The view-all call passes data before section, which matches that
        // handler's parameter order rather than that of the other two.
        switch (this.selector) {
            case 0:
                LightingDealWithoutImageSection.onTitleClick(this.section, this.data, view);
                return;
            case 1:
                LightingDealWithoutImageSection.onViewAllClick(this.data, this.section, view);
                return;
            default:
                LightingDealWithoutImageSection.onSectionClick(this.section, this.data, view);
                return;
        }
    }
}
