/*
 * Binds LimeSpot recommendation items into item_featured_collection_carousel rows inside a
 * RecyclerView. Each bind resets sale-related views, scales and loads the product image with a
 * placeholder, and fills the title and the vendor as settings allow. It also sets the formatted
 * price. A tap forwards the item to onItemClicked only when it has an identifier.
 */
package com.bratelor.shopifymobileapp.ui.home.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.bratelor.shopifymobileapp.R;
import com.bratelor.shopifymobileapp.commons.extensions.ViewExtKt;
import com.bratelor.shopifymobileapp.commons.utils.BindingHolder;
import com.bratelor.shopifymobileapp.controller.BaseApplication;
import com.bratelor.shopifymobileapp.databinding.ItemFeaturedCollectionCarouselBinding;
import com.bratelor.shopifymobileapp.repository.models.responseModel.AppSectionData;
import com.bratelor.shopifymobileapp.repository.models.responseModel.LimeSpotRecommendationResponse;

import kotlin.jvm.functions.Function1;

import java.util.ArrayList;

import com.bumptech.glide.Glide;

import kotlin.Unit;

public final class LimeSpotSectionCarouselProductsAdapter
        extends RecyclerView.Adapter<BindingHolder<? extends ItemFeaturedCollectionCarouselBinding>> {
    private Context context;
    private ArrayList<LimeSpotRecommendationResponse> mList;
    /**
     * settings is read on every bind for the image view type and vendor flag, so it must be
     * non-null.
     */
    private AppSectionData settings;
    private final Function1<? super LimeSpotRecommendationResponse, Unit> onItemClicked;

    public LimeSpotSectionCarouselProductsAdapter(Context context, ArrayList<LimeSpotRecommendationResponse> mList,
            AppSectionData settings, Function1<? super LimeSpotRecommendationResponse, Unit> onItemClicked) {
        super();
        this.context = context;
        this.mList = mList;
        this.settings = settings;
        this.onItemClicked = onItemClicked;
    }

    @Override
    public int getItemCount() {
        // The list is held by reference, so the count follows its current size.
        return mList.size();
    }

    @Override
    public BindingHolder<ItemFeaturedCollectionCarouselBinding> onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemFeaturedCollectionCarouselBinding binding = DataBindingUtil.inflate(
                LayoutInflater.from(parent.getContext()),
                R.layout.item_featured_collection_carousel,
                parent,
                false);
        return new BindingHolder<>(binding);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(BindingHolder<? extends ItemFeaturedCollectionCarouselBinding> holder,
            int position) {
        ItemFeaturedCollectionCarouselBinding binding = holder.getBinding();
        // Both views are hidden on every bind and nothing here shows them again, so these rows
        // never display a sale label or an old price.
        ViewExtKt.beGone(binding.labelOnSale);
        ViewExtKt.beGone(binding.tvOldPrice);
        // Only the exact value "fill" switches to center-crop. Since settings is fixed for the
        // adapter, every row gets the same scale type.
        if ("fill".equals(settings.getImageViewType())) {
            binding.ivProductImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            binding.ivProductImage.setImageResource(R.drawable.place_holder);
        }
        LimeSpotRecommendationResponse data = mList.get(position);
        String imageUrl = data.getImageUrl();
        if (imageUrl != null) {
            Glide.with(context).asDrawable()
                    .load(imageUrl)
                    .thumbnail(Glide.with(context).load(R.drawable.place_holder))
                    .into(binding.ivProductImage);
        } else {
            // The clear comes first because clearing can replace the view's drawable. Setting the
            // placeholder afterwards keeps it showing instead of a recycled row's old image.
            Glide.with(context).clear(binding.ivProductImage);
            binding.ivProductImage.setImageResource(R.drawable.place_holder);
        }
        String title = data.getTitle();
        if (title != null) {
            binding.tvProductTitle.setText(title);
        } else {
            // Blanks the title so a recycled row does not keep the previous product's title.
            binding.tvProductTitle.setText("");
        }
        // The vendor is shown only when showVendor is true and the vendor is non-null and
        // non-empty; each other case hides it.
        if (settings.getShowVendor()) {
            String vendor = data.getVendor();
            if (vendor != null) {
                if (!"".equals(vendor)) {
                    ViewExtKt.beVisible(binding.tvProductVendor);
                    binding.tvProductVendor.setText(data.getVendor());
                } else {
                    ViewExtKt.beGone(binding.tvProductVendor);
                }
            } else {
                ViewExtKt.beGone(binding.tvProductVendor);
            }
        } else {
            ViewExtKt.beGone(binding.tvProductVendor);
        }
        // The price goes through String.valueOf before formatting; if getPrice returns an object
        // that is null, the text "null" is passed on.
        binding.tvCurrentPrice.setText(
                BaseApplication.Companion.getFormattedPrice(String.valueOf(data.getPrice())));
        // The click captures this row's item rather than its position, so it reports the product
        // bound here even if positions shift.
        binding.getRoot().setOnClickListener(view -> onProductClick(data));
    }

    private void onProductClick(LimeSpotRecommendationResponse product) {
        // Items without an identifier ignore taps.
        if (product.getIdentifier() != null) {
            onItemClicked.invoke(product);
        }
    }
}
