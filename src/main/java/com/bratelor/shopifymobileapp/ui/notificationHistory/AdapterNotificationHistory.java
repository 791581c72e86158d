/*
 * Shows notification history items in a RecyclerView, each row with a heading, a body and an
 * optional image. setList replaces the adapter's own copy of the items and redraws every row.
 * onCreateViewHolder inflates a row binding, and onBindViewHolder fills it from the item at that
 * position. The item's image field is read as NotificationAction JSON, and its src is loaded with
 * Glide using a placeholder drawable as the thumbnail. Tapping a row passes its item to the
 * callback given at construction, which defaults to a no-op.
 */
package com.bratelor.shopifymobileapp.ui.notificationHistory;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.ViewTarget;
import com.google.gson.Gson;
import com.bratelor.shopifymobileapp.R;
import com.bratelor.shopifymobileapp.commons.extensions.ViewExtKt;
import com.bratelor.shopifymobileapp.databinding.AdapterNotificationHistoryBinding;
import com.bratelor.shopifymobileapp.repository.models.responseModel.HistoryItem;
import com.bratelor.shopifymobileapp.repository.models.responseModel.NotificationAction;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class AdapterNotificationHistory extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Receives the tapped item; the Unit it returns is ignored.
     */
    private final Function1<? super HistoryItem, Unit> onNotificationClick;
    /**
     * The adapter's own list: setList clears and refills it instead of keeping the caller's list,
     * so later changes to that list only show after setList is called again.
     */
    private final ArrayList<HistoryItem> data = new ArrayList<>();

    public AdapterNotificationHistory() {
        this(AdapterNotificationHistory$1.INSTANCE);
    }

    public AdapterNotificationHistory(Function1<? super HistoryItem, Unit> onNotificationClick) {
        super();
        this.onNotificationClick = onNotificationClick;
    }

    public static final class NotificationHistoryViewHolder extends RecyclerView.ViewHolder {
        private final AdapterNotificationHistoryBinding binding;

        public NotificationHistoryViewHolder(AdapterNotificationHistoryBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public final AdapterNotificationHistoryBinding getBinding() {
            return binding;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        NotificationHistoryViewHolder mHolder = (NotificationHistoryViewHolder) holder;
        Gson gson = new Gson();
        Object image = data.get(position).getImage();
        ViewTarget<ImageView, Drawable> imageTarget = null;
        // getImage returns an Object, so its toString is parsed as JSON; a null image gives a null
        // string, for which Gson returns null, leaving action null.
        NotificationAction action = gson.fromJson(image == null ? null : image.toString(), NotificationAction.class);
        if (action != null) {
            String src = action.getSrc();
            if (src != null) {
                // The view is shown again here because a recycled row may have been hidden for an
                // earlier item that had no image.
                ViewExtKt.beVisible(mHolder.getBinding().ivImage);
                RequestBuilder<Drawable> _imageTransform = Glide.with(mHolder.getBinding().getRoot().getContext())
                        .asDrawable()
                        .load(src);
                // into returns the target, so a non-null imageTarget marks that a load was
                // started; it stays null when the action or its src is missing, and the check
                // below relies on that.
                imageTarget = _imageTransform
                        .thumbnail(Glide.with(mHolder.getBinding().getRoot().getContext()).load(R.drawable.place_holder))
                        .into(mHolder.getBinding().ivImage);
            }
        }
        // No image in the notification payload: hide the image view
        if (imageTarget == null) {
            ViewExtKt.beGone(mHolder.getBinding().ivImage);
        }
        mHolder.getBinding().txtHeading.setText(data.get(position).getHeading());
        mHolder.getBinding().txtBody.setText(data.get(position).getBody());
        // The listener captures the position it was bound with; notifyDataSetChanged in setList
        // rebinds the rows, so the index points into the current list.
        mHolder.getBinding().getRoot().setOnClickListener(view -> onNotificationClick.invoke(data.get(position)));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public NotificationHistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        AdapterNotificationHistoryBinding binding = AdapterNotificationHistoryBinding.inflate(
                LayoutInflater.from(parent.getContext()), parent, false
        );
        return new NotificationHistoryViewHolder(binding);
    }

    public final void setList(ArrayList<HistoryItem> list) {
        data.clear();
        data.addAll(list);
        // A full-change notice rebinds every visible row, which also resets image visibility
        // through onBindViewHolder.
        notifyDataSetChanged();
    }
}
