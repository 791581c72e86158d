/*
 * Sends a click to one of three static handlers on LightingDealWithImageSection, passing the
 * section and AppSectionData stored at construction. The int selector is fixed when the listener
 * is built, so one class can stand in for several click targets.
 */
package app.home.handlers;

import android.view.View;

import com.bratelor.shopifymobileapp.repository.models.responseModel.AppSectionData;
import com.bratelor.shopifymobileapp.ui.home.sections.LightingDealWithImageSection;

public final class LightingDealWithImageClickListener implements View.OnClickListener {

    public final LightingDealWithImageSection section;

    // Chooses which section handler onClick dispatches to.
    public final int selector;

    public final AppSectionData data;

    /**
     * All three fields are final and set once, so a listener keeps the same target and data for
     * its whole lifetime.
     */
    public /* synthetic */ LightingDealWithImageClickListener(LightingDealWithImageSection section, AppSectionData data, int selector) {
        this.selector = selector;
        this.section = section;
        this.data = data;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Selector 0 calls the image handler and 1 the view-all handler. Any other value, such as
        // 2 or -1, falls through to the section handler.
        switch (this.selector) {
            case 0:
                LightingDealWithImageSection.onImageClick(this.section, this.data, view);
                return;
            case 1:
                LightingDealWithImageSection.onViewAllClick(this.section, this.data, view);
                return;
            default:
                LightingDealWithImageSection.onSectionClick(this.section, this.data, view);
                return;
        }
    }
}
