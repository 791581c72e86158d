/*
 * Shows product type names in a list and passes the tapped name to onTypeClicked. filterList
 * replaces the adapter's own list contents with the given ones and redraws every row. Each bound
 * row fetches its name by position when tapped. With the no-argument constructor the handler is
 * DefaultTypeClick.INSTANCE, which does nothing.
 */
package com.bratelor.shopifymobileapp.ui.search;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bratelor.shopifymobileapp.R;
import com.bratelor.shopifymobileapp.commons.utils.BindingHolder;
import com.bratelor.shopifymobileapp.databinding.ItemSearchBinding;

import androidx.databinding.DataBindingUtil;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ProductTypeAdapter extends RecyclerView.Adapter<BindingHolder<? extends ItemSearchBinding>>  {
    private ArrayList<String> productTypeList;
    private final Function1<String, Unit> onTypeClicked;

    public ProductTypeAdapter() {
        // Mask 1 makes the three-argument constructor put the no-op handler in place of the null
        // passed here.
        this((Function1)null, 1, (DefaultConstructorMarker)null);
    }

    public ProductTypeAdapter( Function1<? super String, Unit> function1) {
        this.onTypeClicked = (Function1<String, Unit>) function1;
        // The list starts empty, so getItemCount is 0 until filterList is called.
        this.productTypeList = new ArrayList<>();
    }

    // Uses the no-op click handler when bit 0 of the mask is set.
    public ProductTypeAdapter(Function1 function1, int i, DefaultConstructorMarker defaultConstructorMarker) {
        this((i & 1) != 0 ? DefaultTypeClick.INSTANCE : function1);
    }

    /**
     * Copies the entries, so later changes to filteredProductType are not seen. An empty list
     * clears every row.
     */
    public final void filterList( ArrayList<String> filteredProductType) {
        this.productTypeList.clear();
        this.productTypeList.addAll(filteredProductType);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return this.productTypeList.size();
    }

    @Override
    public void onBindViewHolder(BindingHolder<? extends ItemSearchBinding> bindingHolder, int i) {
        bindingHolder.getBinding().tvAutoProduct.setText(this.productTypeList.get(i));
        bindingHolder.getBinding().getRoot().setOnClickListener((view)-> handleTypeClick(this,i,view));
    }

    @Override
    public BindingHolder<ItemSearchBinding> onCreateViewHolder(ViewGroup viewGroup, int i) {
        ItemSearchBinding itemSearchBinding = (ItemSearchBinding) DataBindingUtil.inflate(LayoutInflater.from(viewGroup.getContext()), R.layout.item_search, viewGroup, false);
        return new BindingHolder<>(itemSearchBinding);
    }

    /**
     * The name is read from the list at tap time, using the position captured when the row was
     * bound.
     */
    private static  void handleTypeClick(ProductTypeAdapter productTypeAdapter, int position, View view) {
        Function1 function1 = productTypeAdapter.onTypeClicked;
        Object obj = productTypeAdapter.productTypeList.get(position);
        function1.invoke(obj);
    }
}
