/*
 * Shows one card per AppSectionDataItem in a list-style AdapterView. getView reuses or inflates an
 * item_brand_grid view, tints its image area with the adapter-wide bgColor and loads the item's
 * image source through Glide with a placeholder thumbnail. Tapping the card hands the item at that
 * position to onBrandClick.
 */
package com.bratelor.shopifymobileapp.ui.home.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.card.MaterialCardView;
import com.bratelor.shopifymobileapp.R;
import com.bratelor.shopifymobileapp.repository.models.responseModel.AppSectionDataItem;
import com.bratelor.shopifymobileapp.repository.models.responseModel.AppSectionSliderImage;

import kotlin.jvm.functions.Function1;

import java.util.ArrayList;

import com.bumptech.glide.Glide;

import kotlin.Unit;

public final class GridBrandAdapter extends BaseAdapter {
    private final Context applicationContext;
    private final ArrayList<AppSectionDataItem> mList;
    private final String bgColor;
    private final Function1<? super AppSectionDataItem, Unit> onBrandClick;

    public GridBrandAdapter(Context applicationContext, ArrayList<AppSectionDataItem> mList, String bgColor,
            Function1<? super AppSectionDataItem, Unit> onBrandClick) {
        super();
        this.applicationContext = applicationContext;
        this.mList = mList;
        this.bgColor = bgColor;
        this.onBrandClick = onBrandClick;
    }

    @Override
    public int getCount() {
        // The list is kept by reference rather than copied, so the count always reflects its
        // current size.
        return mList.size();
    }

    @Override
    public AppSectionDataItem getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids stay tied to slots rather than to items when the
        // list changes.
        return position;
    }

    @Override
    @SuppressLint("ViewHolder")
    public View getView(int position, View convertView, ViewGroup parent) {
        // Views are recycled, so every per-row setting below must be applied again on each call
        // rather than assumed from inflation.
        View item = convertView != null ? convertView
                : LayoutInflater.from(applicationContext).inflate(R.layout.item_brand_grid, parent, false);

        MaterialCardView cardView = item.findViewById(R.id.main_layout);
        ConstraintLayout container = item.findViewById(R.id.container);
        ConstraintLayout imageLayout = item.findViewById(R.id.image_layout);
        ImageView brand = item.findViewById(R.id.iv_brand);
        // bgColor is fixed for the adapter, so every row gets the same tint. Color.parseColor
        // throws IllegalArgumentException for text it cannot parse; for example, "#1A2B3C" parses.
        if (bgColor != null) {
            imageLayout.setBackgroundColor(Color.parseColor(bgColor));
        }
        // Cancels any request still pending from the view's previous row, so an old image cannot
        // land here later. When the image or its src is null, the view stays cleared.
        Glide.with(applicationContext).clear(brand);
        AppSectionSliderImage image = mList.get(position).getImage();
        if (image != null) {
            String src = image.getSrc();
            if (src != null) {
                Glide.with(applicationContext).asDrawable()
                        .load(src)
                        .thumbnail(Glide.with(applicationContext).load(R.drawable.place_holder))
                        .into(brand);
            }
        }
        // The listener is replaced on each bind and reads the list at click time using the
        // position captured here.
        cardView.setOnClickListener(view -> onBrandClick.invoke(mList.get(position)));
        return item;
    }
}
