/*
 * Forwards a click on a media-picker item to one of four static handlers, chosen by a kind the
 * caller supplies. Kinds 0 and 1 go to the initial adapter's holder; 2 and any other value go to
 * the media adapter's holder. Each handler receives the callback and the stored position.
 */
package app.handlers;

import android.view.View;

import com.bratelor.shopifymobileapp.commons.views.mediaPicker.InitialAdapter;
import com.bratelor.shopifymobileapp.commons.views.mediaPicker.MediaAdapter;
import com.bratelor.shopifymobileapp.commons.views.mediaPicker.callBacks.ClickCall;

public final class MediaClickListener implements View.OnClickListener {
    public final int kind;
    public final ClickCall callback;
    public final int position;

    /**
     * The position is the one passed in at construction; onClick does not look it up again when
     * the click happens.
     */
    public MediaClickListener(ClickCall passedInterface, int adapterPosition, int kind) {
        this.kind = kind;
        this.callback = passedInterface;
        this.position = adapterPosition;
    }

    @Override
    public final void onClick(View view) {

        switch (this.kind) {
            case 0:
                InitialAdapter.MediaViewHolder.onMediaClick(this.callback, this.position, view);
                return;
            case 1:
                InitialAdapter.MediaViewHolder.onSelectionClick(this.callback, this.position, view);
                return;
            case 2:
                MediaAdapter.MediaViewHolder.onMediaClick(this.callback, this.position, view);
                return;
            default:
                MediaAdapter.MediaViewHolder.onSelectionClick(this.callback, this.position, view);
                return;
        }
    }
}
