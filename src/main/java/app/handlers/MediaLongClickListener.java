/*
 * Forwards a long click on a media-picker item, with the callback and the position captured at
 * construction. Kind 0 goes to the initial adapter's holder; any other kind goes to the media
 * adapter's holder.
 */
package app.handlers;

import android.view.View;

import com.bratelor.shopifymobileapp.commons.views.mediaPicker.InitialAdapter;
import com.bratelor.shopifymobileapp.commons.views.mediaPicker.MediaAdapter;
import com.bratelor.shopifymobileapp.commons.views.mediaPicker.callBacks.ClickCall;

public final class MediaLongClickListener implements View.OnLongClickListener {
    public final int kind;
    public final ClickCall callback;
    public final int position;

    public MediaLongClickListener(ClickCall passedInterface, int adapterPosition, int kind) {
        this.kind = kind;
        this.callback = passedInterface;
        this.position = adapterPosition;
    }

    /**
     * Returns the handler's boolean unchanged; under the Android long-click contract, true marks
     * the event as consumed.
     */
    @Override
    public final boolean onLongClick(View view) {
        switch (this.kind) {
            case 0:
                return InitialAdapter.MediaViewHolder.onMediaLongClick(this.callback, this.position, view);
            default:
                return MediaAdapter.MediaViewHolder.onMediaLongClick(this.callback, this.position, view);
        }
    }
}
