/*
 * Shows review custom fields, each a name and value pair, as RecyclerView rows inflated from one
 * data-bound layout. A single adapter-wide flag decides, for every row, whether the horizontal
 * layout with its own title and value views is used or the standalone title and value views. The
 * flag is read at bind time, so it must be set before rows are bound, or the list rebound after it
 * changes.
 */
package com.bratelor.shopifymobileapp.ui.productDetail.hulkReviewViewAll.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.bratelor.shopifymobileapp.R;
import com.bratelor.shopifymobileapp.commons.extensions.ViewExtKt;
import com.bratelor.shopifymobileapp.commons.utils.BindingHolder;
import com.bratelor.shopifymobileapp.databinding.ItemReviewCustomFieldBinding;
import com.bratelor.shopifymobileapp.repository.models.responseModel.HulkReviewCustomField;

import java.util.ArrayList;

public final class ReviewCustomFieldsAdapter extends RecyclerView.Adapter<BindingHolder<? extends ItemReviewCustomFieldBinding>> {

    private final Context mContext;
    /**
     * Kept by reference, so getItemCount and binding always read the caller's current list;
     * changes show only after the adapter is notified.
     */
    private final ArrayList<HulkReviewCustomField> mList;

    /**
     * False means the standalone tvTitle and tvValue views are used.
     */
    private boolean showHorizontalView = false;

    public ReviewCustomFieldsAdapter(@NonNull Context context, @NonNull ArrayList<HulkReviewCustomField> list) {
        mContext = context;
        mList = list;
    }

    /**
     * Only stores the flag; rows already on screen keep their layout until they are bound again.
     */
    public void showHorizontalView(boolean showHorizontalView) {
        this.showHorizontalView = showHorizontalView;
    }

    @NonNull
    @Override
    public BindingHolder<ItemReviewCustomFieldBinding> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemReviewCustomFieldBinding binding = DataBindingUtil.inflate(
                LayoutInflater.from(parent.getContext()),
                R.layout.item_review_custom_field,
                parent,
                false
        );

        return new BindingHolder<>(binding);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull BindingHolder<? extends ItemReviewCustomFieldBinding> holder, int position) {
        HulkReviewCustomField field = mList.get(position);

        // Horizontal mode shows horizontalLayout, hides the standalone title and value, and fills
        // tvTitle2 and tvValue2 instead.
        if (showHorizontalView) {
            ViewExtKt.beVisible(holder.getBinding().horizontalLayout);
            ViewExtKt.beGone(holder.getBinding().tvTitle);
            ViewExtKt.beGone(holder.getBinding().tvValue);
            // A null name or value becomes "", so a reused row never keeps text from the field it
            // showed before.
            holder.getBinding().tvTitle2.setText(field.getName() != null ? field.getName() : "");
            holder.getBinding().tvValue2.setText(field.getValue() != null ? field.getValue() : "");
        } else {
            // The default branch hides the horizontal layout and writes into the standalone title
            // and value views.
            ViewExtKt.beGone(holder.getBinding().horizontalLayout);
            holder.getBinding().tvTitle.setText(field.getName() != null ? field.getName() : "");
            holder.getBinding().tvValue.setText(field.getValue() != null ? field.getValue() : "");
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
}
