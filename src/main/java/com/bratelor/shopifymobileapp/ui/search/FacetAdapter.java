/*
 * Lists search categories by title and sends the title of a tapped row to onFacetSelect. The
 * adapter keeps the caller's list reference instead of a copy, so getItemCount and each bind read
 * it live. Rows are inflated with DataBindingUtil and wrapped in the shared BindingHolder type.
 */
package com.bratelor.shopifymobileapp.ui.search;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bratelor.shopifymobileapp.R;
import com.bratelor.shopifymobileapp.commons.utils.BindingHolder;
import com.bratelor.shopifymobileapp.databinding.ItemFacetBinding;
import com.bratelor.shopifymobileapp.repository.models.responseModel.SearchCategory;

import androidx.databinding.DataBindingUtil;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class FacetAdapter extends RecyclerView.Adapter<BindingHolder<? extends ItemFacetBinding>> {
    private final Function1<String, Unit> onFacetSelect;
    private Context context;
    private ArrayList<SearchCategory> itemsList;

    public FacetAdapter(Context context, ArrayList<SearchCategory> arrayList, Function1<? super String, Unit> function1) {
        this.context = context;
        // Stored by reference, so changes the caller makes to the list appear once the caller
        // notifies this adapter.
        this.itemsList = arrayList;
        this.onFacetSelect = (Function1<String, Unit>) function1;
    }

    @Override
    public int getItemCount() {
        return this.itemsList.size();
    }

    @SuppressLint({"SetTextI18n"})
    @Override
    public void onBindViewHolder(BindingHolder<? extends ItemFacetBinding> bindingHolder, int i) {
        String title = this.itemsList.get(i).getTitle();
        if (title != null) {
            bindingHolder.getBinding().tvFacet.setText(title);
        }
        // Rows with a null title still get a listener, but handleFacetClick reads the title again
        // and skips the callback when it is null. So onFacetSelect only ever receives non-null
        // strings.
        bindingHolder.getBinding().getRoot().setOnClickListener((view)-> handleFacetClick(this, i, view));
    }

    @Override
    public BindingHolder<ItemFacetBinding> onCreateViewHolder(ViewGroup viewGroup, int i) {
        ItemFacetBinding itemFacetBinding = (ItemFacetBinding) DataBindingUtil.inflate(LayoutInflater.from(viewGroup.getContext()), R.layout.item_facet, viewGroup, false);
        return new BindingHolder<>(itemFacetBinding);
    }

   private static final void handleFacetClick(FacetAdapter facetAdapter,int i, View view) {
        String title = facetAdapter.itemsList.get(i).getTitle();
        if (title != null) {
            facetAdapter.onFacetSelect.invoke(title);
        }
    }
}
