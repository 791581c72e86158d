/*
 * Binds a list of brand entries to RecyclerView rows, using one of two row layouts for the whole
 * list depending on the type string given at construction. Each row gets the shared background
 * color, the brand image loaded through Glide with a placeholder, and a click handler that passes
 * the tapped entry to the caller's callback. The list is held by reference, so the caller must
 * notify the adapter after changing it.
 */
package com.bratelor.shopifymobileapp.ui.home.adapters;

import com.bratelor.shopifymobileapp.commons.extensions.GlideExtKt;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.bratelor.shopifymobileapp.R;
import com.bratelor.shopifymobileapp.databinding.ItemBrandBinding;
import com.bratelor.shopifymobileapp.databinding.ItemBrandGridBinding;
import com.bratelor.shopifymobileapp.repository.models.responseModel.AppSectionDataItem;
import com.bratelor.shopifymobileapp.repository.models.responseModel.AppSectionSliderImage;

import kotlin.jvm.functions.Function1;


import java.util.ArrayList;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import kotlin.Unit;

public final class BrandAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	private Context context;
	private ArrayList<AppSectionDataItem> mList;
	private Function1<AppSectionDataItem, Unit> onBrandClick;
	private String type, bgColor;

	public BrandAdapter(Context context, ArrayList<AppSectionDataItem> list, String bgColor, String type, Function1<? super AppSectionDataItem, Unit> onBrandClick) {
		this.context = context;
		mList = list;
		this.bgColor = bgColor;
		this.type = type;
		// This unchecked cast holds because the callback is only ever invoked with elements of
		// mList.
		this.onBrandClick = (Function1<AppSectionDataItem, Unit>) onBrandClick;
	}

	@Override
	public int getItemCount() {
		return mList.size();
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// Marks each bound holder as not recyclable, so RecyclerView keeps it out of the recycled
		// pool rather than reusing it for another position.
		holder.setIsRecyclable(false);
		if (holder instanceof BrandGridHolder) {
			((BrandGridHolder) holder).bind(position);
		} else if (holder instanceof BrandSlideHolder) {
			((BrandSlideHolder) holder).bind(position);
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		LayoutInflater inflater = LayoutInflater.from(parent.getContext());
		RecyclerView.ViewHolder holder;
		// The layout depends only on type, not viewType: "slider" gives BrandSlideHolder, and any
		// other value, including null, gives BrandGridHolder, so both holder checks in
		// onBindViewHolder are needed.
		if ("slider".equals(this.type)) {
			ItemBrandBinding binding = DataBindingUtil.inflate(inflater, R.layout.item_brand, parent, false);
			holder = new BrandSlideHolder(binding);
		} else {
			ItemBrandGridBinding binding = DataBindingUtil.inflate(inflater, R.layout.item_brand_grid, parent, false);
			holder = new BrandGridHolder(binding);
		}
		return holder;
	}

	public final class BrandGridHolder extends RecyclerView.ViewHolder {
		private ItemBrandGridBinding binding;

		public BrandGridHolder(ItemBrandGridBinding binding) {
			super(binding.getRoot());
			this.binding = binding;
		}

		public final void bind(final int position) {
			// bgColor must be a string Color.parseColor accepts, such as "#FFFFFF"; otherwise bind
			// throws.
			this.binding.imageLayout.setBackgroundColor(Color.parseColor(bgColor));
			// Clearing first cancels any earlier load into this view, so an old image can't appear
			// after the new one; when the item has no image or no src, the view stays empty.
			Glide.with(context).clear(binding.ivBrand);
			AppSectionSliderImage defaultImage = mList.get(position).getImage();
			if (defaultImage != null) {
				String imageUrl = defaultImage.getSrc();
				if (imageUrl != null) {
					RequestBuilder<Drawable> request = Glide.with(context).asDrawable().load(imageUrl);
					GlideExtKt.withPlaceHolder(request, R.drawable.place_holder, Glide.with(context)).into(binding.ivBrand);
				}
			}
			this.binding.getRoot().setOnClickListener(v -> onBrandClick.invoke(mList.get(position)));
		}
	}

	public final class BrandSlideHolder extends RecyclerView.ViewHolder {
		private ItemBrandBinding binding;

		public BrandSlideHolder(ItemBrandBinding binding) {
			super(binding.getRoot());
			this.binding = binding;
		}

		public final void bind(final int position) {
			// These are the same binding steps as BrandGridHolder.bind, applied to the slider
			// layout.
			this.binding.imageLayout.setBackgroundColor(Color.parseColor(bgColor));
			Glide.with(context).clear(binding.ivBrand);
			AppSectionSliderImage defaultImage = mList.get(position).getImage();
			if (defaultImage != null) {
				String imageUrl = defaultImage.getSrc();
				if (imageUrl != null) {
					RequestBuilder<Drawable> request = Glide.with(context).asDrawable().load(imageUrl);
					GlideExtKt.withPlaceHolder(request, R.drawable.place_holder, Glide.with(context)).into(binding.ivBrand);
				}
			}
			this.binding.getRoot().setOnClickListener(v -> onBrandClick.invoke(mList.get(position)));
		}
	}
}
