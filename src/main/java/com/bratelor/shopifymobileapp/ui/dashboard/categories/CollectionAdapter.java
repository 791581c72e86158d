package com.bratelor.shopifymobileapp.ui.dashboard.categories;

import com.bratelor.shopifymobileapp.commons.extensions.GlideExtKt;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bratelor.shopifymobileapp.R;
import com.bratelor.shopifymobileapp.databinding.ItemListCollectionBinding;
import com.bratelor.shopifymobileapp.databinding.ItemRectangleCollectionBinding;
import com.bratelor.shopifymobileapp.databinding.ItemRoundCollectionBinding;
import com.bratelor.shopifymobileapp.repository.models.responseModel.CategoryCollection;
import com.bratelor.shopifymobileapp.repository.models.responseModel.CategoryImg;


import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * CollectionAdapter is a RecyclerView.Adapter for displaying a list of CategoryCollection items.
 *
 * @param context             - The Context for the adapter
 * @param type                - The type of the adapter, used to determine the layout
 * @param mList               - The list of CategoryCollection items to display
 * @param onCollectionClick           - The listener for handling item clicks
 */

public final class CollectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final String type;
    private final Function1<CategoryCollection, Unit> onCollectionClick;

    private ArrayList<CategoryCollection> mList;

    /**
     * Bit 8 of i marks the listener argument as omitted. Context, str and arrayList are passed
     * through as given.
     */
    public /* synthetic */ CollectionAdapter(Context context, String str, ArrayList arrayList, Function1 function1, int i, DefaultConstructorMarker defaultConstructorMarker) {
        // Without a click listener the adapter falls back to one that does nothing
        this(context, str, arrayList, (i & 8) != 0 ? (Function1<CategoryCollection, Unit>) it -> Unit.INSTANCE : function1);
    }

    /**
     * Returns the count of the items in the list.
     *
     * @return The count of items in the list.
     */
    @Override
    public int getItemCount() {
        // This is the caller's own list object, so it must be non-null. Changes the caller makes
        // to it show up in the rows only after the adapter is notified.
        return mList.size();
    }

    /**
     * Called by RecyclerView to display the data at the specified position.
     *
     * @param viewHolder - The ViewHolder to which the data should be bound.
     * @param i          - The index of the data item in the list to bind.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // Dispatch is by holder class. Every holder onCreateViewHolder returns is one of these
        // three.
        if (viewHolder instanceof RoundCollectionHolder) {
            ((RoundCollectionHolder) viewHolder).bind(i);
        } else if (viewHolder instanceof ListCollectionHolder) {
            ((ListCollectionHolder) viewHolder).bind(i);
        } else if (viewHolder instanceof RectangleCollectionHolder) {
            ((RectangleCollectionHolder) viewHolder).bind(i);
        }
    }

    /**
     * Called by RecyclerView to create a new ViewHolder.
     *
     * @param viewGroup - The ViewGroup to which the ViewHolder should be attached.
     * @param i         - The view type of the new View.
     * @return A new ViewHolder that will be used to display items.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The view type i is ignored, and the layout comes only from type, so every row in one
        // adapter uses the same layout.
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        String str = this.type;
        // type must be non-null, or hashCode throws.
        int iHashCode = str.hashCode();
        if (iHashCode != 3322014) {
            if (iHashCode != 108704142) {
                if (iHashCode == 1121299823 && str.equals("rectangle")) {
                    // attachToParent is false because RecyclerView attaches item views itself; the
                    // parent only supplies layout parameters.
                    ViewDataBinding viewDataBindingInflate = DataBindingUtil.inflate(inflater, R.layout.item_rectangle_collection, viewGroup, false);
                    return new RectangleCollectionHolder((ItemRectangleCollectionBinding) viewDataBindingInflate);
                }
            } else if (str.equals("round")) {
                ViewDataBinding viewDataBindingInflate2 = DataBindingUtil.inflate(inflater, R.layout.item_round_collection, viewGroup, false);
                return new RoundCollectionHolder((ItemRoundCollectionBinding) viewDataBindingInflate2);
            }
        } else if (str.equals("list")) {
            ViewDataBinding viewDataBindingInflate3 = DataBindingUtil.inflate(inflater, R.layout.item_list_collection, viewGroup, false);
            return new ListCollectionHolder((ItemListCollectionBinding) viewDataBindingInflate3);
        }
        // Any type other than "rectangle", "round" or "list" falls back to the round layout
        // instead of failing.
        ViewDataBinding viewDataBindingInflate4 = DataBindingUtil.inflate(inflater, R.layout.item_round_collection, viewGroup, false);
        return new RoundCollectionHolder((ItemRoundCollectionBinding) viewDataBindingInflate4);
    }

    /**
     * CollectionAdapter is a RecyclerView.Adapter for displaying a list of CategoryCollection items.
     *
     * @param context             - The Context for the adapter
     * @param type                - The type of the adapter, used to determine the layout
     * @param mList               - The list of CategoryCollection items to display
     * @param onCollectionClick           - The listener for handling item clicks
     */
    public CollectionAdapter(Context context, String type, ArrayList<CategoryCollection> mList, Function1<? super CategoryCollection, Unit> onCollectionClick) {
        this.context = context;
        this.type = type;
        this.mList = mList;
        // The cast only narrows the declared type; the listener is stored as passed.
        this.onCollectionClick = (Function1<CategoryCollection, Unit>) onCollectionClick;
    }

    /**
     * ViewHolder class for the list-style collection layout.
     *
     * @param binding - The data binding for the view
     */
    public final class ListCollectionHolder extends RecyclerView.ViewHolder {
        private ItemListCollectionBinding binding;

        /**
         * Binds the data to the view.
         *
         * @param i The index of the data item in the list to bind
         */
        public final void bind(int i) {
            // A missing image or source skips the image load, and a missing title leaves the name empty.
            Object obj = mList.get(i);
            CategoryCollection categoryCollection = (CategoryCollection) obj;
            CategoryImg img = categoryCollection.getImg();
            Glide.with(context).clear(binding.ivCollectionImage);
            if (img != null) {
                String src = img.getSrc();
                if (src != null) {
                    RequestBuilder<Drawable> request = (RequestBuilder<Drawable>) Glide.with(context).asDrawable().load(src).centerCrop();
                    GlideExtKt.withPlaceHolder(request, R.drawable.place_holder, Glide.with(context)).into(binding.ivCollectionImage);
                }
            }
            String title = categoryCollection.getTitle();
            if (title != null) {
                binding.tvCollectionName.setText(title);
            } else {
                binding.tvCollectionName.setText("");
            }
            // Set on every bind, so a recycled row reports the item it now shows, not the one it
            // was first bound to.
            binding.getRoot().setOnClickListener(view -> onCollectionClick.invoke(categoryCollection));
        }

        /**
         * ViewHolder class for the list-style collection layout.
         *
         * @param itemListCollectionBinding - The data binding for the view
         */
        public ListCollectionHolder(ItemListCollectionBinding itemListCollectionBinding) {
            super(itemListCollectionBinding.getRoot());
            binding = itemListCollectionBinding;
        }
    }

    /**
     * ViewHolder class for the round-style collection layout.
     *
     * @param binding - The data binding for the view
     */
    public final class RoundCollectionHolder extends RecyclerView.ViewHolder {
        private ItemRoundCollectionBinding binding;

        /**
         * ViewHolder class for the round-style collection layout.
         *
         * @param binding - The data binding for the view
         */
        public RoundCollectionHolder(ItemRoundCollectionBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        /**
         * Binds the data to the view.
         *
         * @param i The index of the data item in the list to bind
         */
        public final void bind(int i) {
            // Same binding rules as the list holder: a missing image or source skips the image
            // load, and a missing title leaves the name empty.
            Object obj = mList.get(i);
            CategoryCollection categoryCollection = (CategoryCollection) obj;
            CategoryImg img = categoryCollection.getImg();
            Glide.with(context).clear(binding.ivCollectionImage);
            if (img != null) {
                String src = img.getSrc();
                if (src != null) {
                    RequestBuilder<Drawable> request = Glide.with(context).asDrawable().load(src);
                    GlideExtKt.withPlaceHolder(request, R.drawable.place_holder, Glide.with(context)).into(binding.ivCollectionImage);
                }
            }
            String title = categoryCollection.getTitle();
            if (title != null) {
                binding.tvCollectionName.setText(title);
            } else {
                binding.tvCollectionName.setText("");
            }
            // Replaced on every bind so the click matches the current item after recycling.
            binding.getRoot().setOnClickListener(view -> onCollectionClick.invoke(categoryCollection));
        }
    }

    /**
     * ViewHolder class for the rectangle-style collection layout.
     *
     * @param binding - The data binding for the view
     */
    public final class RectangleCollectionHolder extends RecyclerView.ViewHolder {
        private ItemRectangleCollectionBinding binding;

        /**
         * Binds the data to the view.
         *
         * @param i The index of the data item in the list to bind
         */
        public final void bind(int i) {
            // Same binding rules as the other holders: a missing image or source skips the image
            // load, and a missing title leaves the name empty.
            Object obj = mList.get(i);
            CategoryCollection categoryCollection = (CategoryCollection) obj;
            CategoryImg img = categoryCollection.getImg();
            Glide.with(context).clear(binding.ivCollectionImage);
            if (img != null) {
                String src = img.getSrc();
                if (src != null) {
                    RequestBuilder<Drawable> request = Glide.with(context).asDrawable().load(src);
                    GlideExtKt.withPlaceHolder(request, R.drawable.place_holder, Glide.with(context)).into(binding.ivCollectionImage);
                }
            }
            String title = categoryCollection.getTitle();
            if (title != null) {
                binding.tvCollectionName.setText(title);
            } else {
                binding.tvCollectionName.setText("");
            }
            // Replaced on every bind so the click matches the current item after recycling.
            binding.getRoot().setOnClickListener(view -> onCollectionClick.invoke(categoryCollection));
        }

        /**
         * ViewHolder class for the rectangle-style collection layout.
         *
         * @param itemRectangleCollectionBinding - The data binding for the view
         */
        public RectangleCollectionHolder(ItemRectangleCollectionBinding itemRectangleCollectionBinding) {
            super(itemRectangleCollectionBinding.getRoot());
            this.binding = itemRectangleCollectionBinding;
        }
    }
}
