/*
 * Shows suggestion strings in a RecyclerView and passes the text of a tapped row to a single
 * onClick callback. setData replaces the whole list and redraws every row. onCreateViewHolder
 * inflates one row binding per holder, and onBindViewHolder writes the text and attaches a click
 * listener that fetches the string by position when tapped. With the no-argument constructor the
 * callback is DefaultSuggestionClick.INSTANCE, which does nothing.
 */
package com.bratelor.shopifymobileapp.ui.search;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bratelor.shopifymobileapp.databinding.AdapterSuggestionsBinding;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class AdapterSuggestions extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The adapter owns this list and changes it in place. getLists returns this same list, so
     * edits made through it reach the screen only after a separate notify call.
     */
    private final ArrayList<String> suggestions = new ArrayList<>();
    private final Function1<String, Unit> onClick;

    public AdapterSuggestions() {
        // Passes mask 1, so the three-argument constructor replaces the null with
        // DefaultSuggestionClick.INSTANCE and onClick is never null on this path.
        this((Function1)null, 1, (DefaultConstructorMarker)null);
    }

    public final ArrayList<String> getLists() {
        return this.suggestions;
    }

    public AdapterSuggestions(Function1<? super String, Unit> function1) {
        this.onClick = (Function1<String, Unit>) function1;
    }

    // Uses the no-op click handler when bit 0 of the mask is set.
    public AdapterSuggestions( Function1 function1, int i, DefaultConstructorMarker defaultConstructorMarker) {
        this((i & 1) != 0 ? DefaultSuggestionClick.INSTANCE : function1);
    }

    @Override
    public int getItemCount() {
        return this.suggestions.size();
    }

    /**
     * Reads the string at tap time, not bind time, using the position captured in the listener,
     * and hands it to onClick.
     */
    private static final  void  handleSuggestionClick(AdapterSuggestions adapterSuggestions,int  position,View view){
        Function1 function1 = adapterSuggestions.onClick;
        Object obj = adapterSuggestions.suggestions.get(position);
        function1.invoke(obj);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        SuggestionViewHolder suggestionViewHolder = (SuggestionViewHolder)viewHolder;
        suggestionViewHolder.getBinding().txtTitle.setText(this.suggestions.get(i));
        suggestionViewHolder.getBinding().getRoot().setOnClickListener((view)->handleSuggestionClick(this,i,view));
    }

    @Override
    public SuggestionViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        AdapterSuggestionsBinding adapterSuggestionsBinding = AdapterSuggestionsBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
        return new SuggestionViewHolder(adapterSuggestionsBinding);
    }

    /**
     * Copies the items into the owned list instead of keeping the caller's reference, so later
     * changes to arrayList are not seen. An empty list clears every row, and a null argument fails
     * at addAll after the old items are already cleared.
     */
    public final void setData(ArrayList<String> arrayList) {
        this.suggestions.clear();
        this.suggestions.addAll(arrayList);
        this.notifyDataSetChanged();
    }

    public static final class SuggestionViewHolder extends RecyclerView.ViewHolder {
        private final AdapterSuggestionsBinding binding;

        public SuggestionViewHolder(AdapterSuggestionsBinding adapterSuggestionsBinding) {
            super(adapterSuggestionsBinding.getRoot());
            this.binding = adapterSuggestionsBinding;
        }

        public final AdapterSuggestionsBinding getBinding() {
            return this.binding;
        }
    }
}
