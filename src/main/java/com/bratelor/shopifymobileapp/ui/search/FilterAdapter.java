/*
 * Shows filter facets as a menu in which one row, chosen by pos, is drawn highlighted, and reports
 * the index of a tapped row to onFilterSelect. A tap stores the index in pos and then calls the
 * callback, so the highlight moves to the tapped row once the rows are rebound. pos starts at 0,
 * so the first facet is highlighted before any tap.
 */
package com.bratelor.shopifymobileapp.ui.search;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bratelor.shopifymobileapp.databinding.AdapterBoostFilterBinding;
import com.bratelor.shopifymobileapp.repository.models.responseModel.Facet;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class FilterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ArrayList<Facet> filter;
    private final  Function1<Integer, Unit> onFilterSelect;
    /**
     * Index of the highlighted row. Any int is accepted, and a value outside the list leaves no
     * row highlighted.
     */
    private int pos;

    public FilterAdapter(ArrayList<Facet> arrayList,  Function1<? super Integer, Unit> function1) {
        this.filter = arrayList;
        this.onFilterSelect = (Function1<Integer, Unit>) function1;
    }

    // Uses the no-op select handler when bit 1 of the mask is set.
    public FilterAdapter( ArrayList arrayList,
                          Function1 function1, int i, DefaultConstructorMarker defaultConstructorMarker) {
        // Bit 0 is ignored, so the list is always passed through as given. For example, a mask of
        // 3 still replaces only the handler, with DefaultFilterSelect.INSTANCE.
        this(arrayList,  (i & 2) != 0 ? DefaultFilterSelect.INSTANCE : function1);
    }

    @Override
    public int getItemCount() {
        return this.filter.size();
    }

    public static final class GiftCartViewHolder extends RecyclerView.ViewHolder {
        private AdapterBoostFilterBinding binding;

        public GiftCartViewHolder( AdapterBoostFilterBinding adapterBoostFilterBinding) {
            super(adapterBoostFilterBinding.getRoot());
            this.binding = adapterBoostFilterBinding;
        }

        public final AdapterBoostFilterBinding getBinding() {
            return this.binding;
        }

        public final void setBinding( AdapterBoostFilterBinding adapterBoostFilterBinding) {
            this.binding = adapterBoostFilterBinding;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        GiftCartViewHolder giftCartViewHolder = (GiftCartViewHolder) viewHolder;
        Facet facet = this.filter.get(i);
        Facet facet2 = facet;
        giftCartViewHolder.getBinding().txtTitle.setText(facet2.getTitle());
        // The selected row gets a white background and a bold title (style 1), and every other row
        // gets light grey and normal style 0. Both branches set both values because a recycled
        // view keeps the previous row's styling.
        if (i == this.pos) {
            giftCartViewHolder.getBinding().mainLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
            giftCartViewHolder.getBinding().txtTitle.setTypeface(null, 1);
        } else {
            giftCartViewHolder.getBinding().mainLayout.setBackgroundColor(Color.parseColor("#EEEEEE"));
            giftCartViewHolder.getBinding().txtTitle.setTypeface(null, 0);
        }
        giftCartViewHolder.getBinding().getRoot().setOnClickListener((view)-> handleFilterClick(this, i,view));
    }

    @Override
    public GiftCartViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        AdapterBoostFilterBinding adapterBoostFilterBinding = AdapterBoostFilterBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
        return new GiftCartViewHolder(adapterBoostFilterBinding);
    }

    private static void handleFilterClick(FilterAdapter filterAdapter,int i, View view) {
       // pos is written before the callback, so a callback that refreshes the list already sees
       // the new selection.
       filterAdapter.pos = i;
        filterAdapter.onFilterSelect.invoke(i);
    }
}
