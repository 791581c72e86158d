/*
 * Renders a collection section as a horizontal list. showCollection inflates a recycler layout,
 * appends it to the shared container and binds a DashboardCollectionAdapter with the section's
 * items and display settings. The adapter receives a CollectionItemClick, which opens a product
 * list screen for the tapped item's collection handle. It picks the Boost list activity when
 * AppFeatures reports Boost enabled, and the plain list otherwise.
 */
package com.bratelor.shopifymobileapp.ui.home.sections;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bratelor.shopifymobileapp.databinding.SectionRecyclerViewBinding;
import com.bratelor.shopifymobileapp.repository.models.responseModel.AppSectionData;
import com.bratelor.shopifymobileapp.repository.models.responseModel.AppSectionDataItem;
import com.bratelor.shopifymobileapp.repository.models.responseModel.AppSectionSliderLink;
import com.bratelor.shopifymobileapp.repository.service.AppFeatures;
import com.bratelor.shopifymobileapp.ui.home.adapters.DashboardCollectionAdapter;
import com.bratelor.shopifymobileapp.ui.productList.ProductListActivity;
import com.bratelor.shopifymobileapp.ui.productList.boostProductList.BoostProductListActivity;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.ArrayList;

import kotlin.text.StringsKt;

import kotlin.Unit;

import kotlin.collections.CollectionsKt;

public final class CollectionSection {
    private final AppCompatActivity context;
    private final LayoutInflater inflater;
    private final LinearLayout mainView;

    public CollectionSection(AppCompatActivity context, LayoutInflater inflater,
                             LinearLayout mainView) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        Intrinsics.checkNotNullParameter(mainView, "mainView");
        this.context = context;
        this.inflater = inflater;
        this.mainView = mainView;
    }

    /**
     * shape, textPosition and size must all be non-null. A null throws from
     * Intrinsics.checkNotNull after the empty list view has already been added to mainView.
     */
    public final void showCollection(AppSectionData sectionData) {
        Intrinsics.checkNotNullParameter(sectionData, "sectionData");
        SectionRecyclerViewBinding sectionRecyclerViewBinding = SectionRecyclerViewBinding.inflate(inflater);
        Intrinsics.checkNotNullExpressionValue(sectionRecyclerViewBinding, "inflate(inflater)");
        mainView.addView(sectionRecyclerViewBinding.getRoot());
        ArrayList<AppSectionDataItem> items = sectionData.getItems();
        String shape = sectionData.getShape();
        Intrinsics.checkNotNull(shape);
        String textPosition = sectionData.getTextPosition();
        Intrinsics.checkNotNull(textPosition);
        String size = sectionData.getSize();
        Intrinsics.checkNotNull(size);
        DashboardCollectionAdapter dashboardCollectionAdapter = new DashboardCollectionAdapter(context,
                items, shape, textPosition, size, sectionData.getOverlayColor(), sectionData.getOverlayOpacity(), new CollectionItemClick());
        sectionRecyclerViewBinding.rvCollection.setAdapter(dashboardCollectionAdapter);
        // Orientation 0 is horizontal, and false keeps the items in normal rather than reversed
        // order.
        sectionRecyclerViewBinding.rvCollection.setLayoutManager(new LinearLayoutManager(context, 0, false));
    }

    // Opens the product list of the tapped collection item.
    private final class CollectionItemClick extends Lambda implements Function1 {
        /**
         * The arity of 1 given to Lambda matches the single item argument that invoke takes.
         */
        CollectionItemClick() {
            super(1);
        }

        /**
         * The generic entry point the adapter calls: it casts its argument, so anything other than
         * an AppSectionDataItem or null throws ClassCastException.
         */
        @Override
        public Object invoke(Object o) {
            invoke((AppSectionDataItem) o);
            return Unit.INSTANCE;
        }

        /**
         * Nothing happens when the item, its link or the link's handle is null.
         */
        public final void invoke(AppSectionDataItem item) {
            if (item != null) {
                AppSectionSliderLink link = item.getLink();
                if (link != null) {
                    String handle = link.getHandle();
                    if (handle != null) {
                        Activity activity = context;
                        // The Boost check is made on every tap, so a change in AppFeatures applies
                        // to the next tap without rebuilding the section.
                        Intent intent = new Intent(context, (Class<?>) (!AppFeatures.Companion.isBoostEnabled() ? ProductListActivity.class : BoostProductListActivity.class)).putExtra("collectionHandle", handle);
                        // collectionId is the element CollectionsKt.first takes from the id
                        // split on "/". It is null when the link has no id.
                        String id = item.getLink().getId();
                        // For an id of "123/456" the extra is "123", and an id with no "/" is sent
                        // whole. The title extra comes from the item, not from the link.
                        activity.startActivity(intent.putExtra("collectionId", id == null ? null : (String) CollectionsKt.first(StringsKt.split(id, new String[]{"/"}, false, 0))).putExtra("title", item.getTitle()));
                    }
                }
            }
        }
    }

}
