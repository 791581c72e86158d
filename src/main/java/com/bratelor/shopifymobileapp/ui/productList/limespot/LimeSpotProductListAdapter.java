/*
 * Shows a list of product recommendations in a RecyclerView. The adapter draws each item with a
 * portrait or square card, chosen from the section settings, and both card holders fill their
 * views the same way from the shared product list and settings. The adapter keeps its own set of
 * wish-listed product identifiers, which wishListedProducts replaces before forcing a full rebind.
 * Taps are not handled here: a card tap and a bookmark tap are passed to the two Kotlin callbacks
 * given to the constructor.
 */
package com.bratelor.shopifymobileapp.ui.productList.limespot;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bratelor.shopifymobileapp.R;
import com.bratelor.shopifymobileapp.commons.extensions.ViewExtKt;
import com.bratelor.shopifymobileapp.commons.views.ButtonsView;
import com.bratelor.shopifymobileapp.controller.BaseApplication;
import com.bratelor.shopifymobileapp.databinding.ItemProductPortraitBinding;
import com.bratelor.shopifymobileapp.databinding.ItemProductSquareBinding;
import com.bratelor.shopifymobileapp.repository.models.responseModel.AppSectionData;
import com.bratelor.shopifymobileapp.repository.models.responseModel.LimeSpotRecommendationResponse;
import com.bratelor.shopifymobileapp.repository.service.AppFeatures;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

public final class LimeSpotProductListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used as the Glide request context for every image and icon load in both holders.
     */
    private Context context;
    /**
     * The caller's list is kept by reference, so the item count and each bind read its current
     * contents.
     */
    private ArrayList<LimeSpotRecommendationResponse> mList;
    private AppSectionData settings;
    private final boolean isShowVendor;
    /**
     * Called with the bound product when a card's root view is tapped.
     */
    private Function1<? super LimeSpotRecommendationResponse, Unit> onItemClicked;
    /**
     * Called with the product, whether it is currently in wishList, and the adapter position it
     * was bound at.
     */
    private Function3<? super LimeSpotRecommendationResponse, ? super Boolean, ? super Integer, Unit> onItemWishListed;
    /**
     * Holds product identifiers and is compared against each product's getIdentifier(); only
     * wishListedProducts changes its contents.
     */
    private ArrayList<String> wishList;
    /**
     * Read once from the feature flags at construction, so a later change to the flag does not
     * affect an adapter that already exists.
     */
    private boolean showWishList;

    /**
     * settings must be non-null, because its vendor flag is read right here. The wish list starts
     * empty, so every bookmark shows as unfilled until wishListedProducts is called.
     */
    public LimeSpotProductListAdapter(Context context,
            ArrayList<LimeSpotRecommendationResponse> mList,
            AppSectionData settings,
            Function1<? super LimeSpotRecommendationResponse, Unit> onItemClicked,
            Function3<? super LimeSpotRecommendationResponse, ? super Boolean, ? super Integer, Unit> onItemWishListed) {
        super();
        this.context = context;
        this.mList = mList;
        this.settings = settings;
        this.onItemClicked = onItemClicked;
        this.onItemWishListed = onItemWishListed;
        this.isShowVendor = settings.getShowVendor();
        this.wishList = new ArrayList<String>();
        this.showWishList = AppFeatures.Companion.isWishListEnabled();
    }

    @Override
    public int getItemCount() {
        return this.mList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Any other holder type is left unbound. onCreateViewHolder only ever creates these two.
        if (holder instanceof PortraitHolder) {
            ((PortraitHolder) holder).bind(position);
        } else if (holder instanceof SquareHolder) {
            ((SquareHolder) holder).bind(position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored. The settings' product image type alone decides the layout, and any
        // value other than "square" (including null) gives the portrait card.
        RecyclerView.ViewHolder holder;
        ViewDataBinding view;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        if (Intrinsics.areEqual(settings.getProductImageType(), "square")) {
            view = DataBindingUtil.inflate(inflater, R.layout.item_product_square, parent, false);
            ItemProductSquareBinding binding = (ItemProductSquareBinding) view;
            holder = new SquareHolder(binding);
        } else {
            view = DataBindingUtil.inflate(inflater, R.layout.item_product_portrait, parent, false);
            ItemProductPortraitBinding binding = (ItemProductPortraitBinding) view;
            holder = new PortraitHolder(binding);
        }

        return holder;
    }

    /**
     * Copies the given identifiers into the adapter's own list, so later changes to the caller's
     * list are not seen. The full data-set notification rebinds every visible card, which redraws
     * each bookmark icon and keeps the click-time check in step.
     */
    public final void wishListedProducts(ArrayList<String> mList) {
        this.wishList.clear();
        this.wishList.addAll(mList);
        notifyDataSetChanged();
    }

  /**
   * Fills an item_product_portrait card from one list entry. The same view may be bound again for
   * a different position when rows are recycled.
   */
  public final class PortraitHolder extends RecyclerView.ViewHolder {

      private ItemProductPortraitBinding binding;

      public PortraitHolder(ItemProductPortraitBinding binding) {
          super(binding.getRoot());
          this.binding = binding;
      }

        @SuppressLint("SetTextI18n")
        public final void bind(final int position) {
            // The quick-add button and both labels are hidden on every bind. The sold-out label is
            // styled further down but stays hidden in this adapter.
            ButtonsView buttonsView = binding.tvQuickAdd;
            ViewExtKt.beGone(buttonsView);

            TextView textView = binding.labelOnSale;
            ViewExtKt.beGone(textView);

            TextView textView2 = binding.labelSoldOut;
            ViewExtKt.beGone(textView2);

            // In "fill" mode the image is cropped to the view's bounds and reset to the
            // placeholder before the new load starts. In other modes the layout's scale type is
            // left unchanged.
            if (Intrinsics.areEqual(settings.getImageViewType(), "fill")) {
                binding.ivProductImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                binding.ivProductImage.setImageResource(R.drawable.place_holder);
            }

            if (showWishList) {
                ImageView imageView = binding.fabLike;
                ViewExtKt.beVisible(imageView);
            } else {
                ImageView imageView = binding.fabLike;
                ViewExtKt.beGone(imageView);
            }

            Object productObject = mList.get(position);
            final LimeSpotRecommendationResponse product = (LimeSpotRecommendationResponse) productObject;

            // A listed product gets the filled icon from the app-wide icon source. Otherwise it
            // gets the outline icon. In each case the matching local bookmark drawable is shown
            // while loading and if the load fails.
            if (wishList.contains(product.getIdentifier())) {
                Glide.with(context)
                        .load(BaseApplication.Companion.getFilledWishListIcon())
                        .placeholder(R.drawable.ic_bookmark_filled)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .error(R.drawable.ic_bookmark_filled)
                        .into(binding.fabLike);
            } else {
                Glide.with(context)
                        .load(BaseApplication.Companion.getWishListIcon())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.ic_bookmark_border)
                        .error(R.drawable.ic_bookmark_border)
                        .into(binding.fabLike);
            }

            // Reports the product together with its current wish-list state
            binding.fabLike.setOnClickListener(view -> {
                // The state is read when the tap happens rather than at bind time, so it reflects
                // the latest wishListedProducts call.
                boolean value = wishList.contains(product.getIdentifier());
                onItemWishListed.invoke(product, value, position);
            });

            String imageUrl = product.getImageUrl();
            // The placeholder drawable is loaded as a thumbnail and shows until the full image
            // arrives. A null URL skips the request entirely.
            if (imageUrl != null) {
                Glide.with(context)
                        .asDrawable()
                        .load(imageUrl)
                        .thumbnail(Glide.with(context).load(R.drawable.place_holder))
                        .into(binding.ivProductImage);
            }

            String title = product.getTitle();
            // A null title leaves whatever text the view already holds.
            if (title != null) {
                binding.tvProductTitle.setText(title);
            }

            // The vendor line is shown only when the setting allows it and the vendor is
            // non-empty. A null vendor with the setting on leaves the view's visibility as it was.
            if (isShowVendor) {
                String vendor = product.getVendor();
                if (vendor != null) {
                    if (!Intrinsics.areEqual(vendor, "")) {
                        TextView textView3 = binding.tvProductVendor;
                        ViewExtKt.beVisible(textView3);
                        binding.tvProductVendor.setText(product.getVendor());
                    } else {
                        TextView textView3 = binding.tvProductVendor;
                        ViewExtKt.beGone(textView3);
                    }
                }
            } else {
                TextView textView3 = binding.tvProductVendor;
                ViewExtKt.beGone(textView3);
            }

            // The price is turned into a string first and then passed to the app-wide price
            // formatter.
            binding.tvCurrentPrice.setText(BaseApplication.Companion.getFormattedPrice(String.valueOf(product.getPrice())));

            // The label's background must be a GradientDrawable or this cast throws. A null
            // background passes the cast and skips recolouring.
            GradientDrawable shape = (GradientDrawable) binding.labelSoldOut.getBackground();

            String color = settings.getSoldOutColor();
            // Color.parseColor accepts forms such as "#RRGGBB" and throws IllegalArgumentException
            // on a string it cannot parse, for example "#FF0000" gives opaque red.
            if (color != null && shape != null) shape.setColor(Color.parseColor(color));

            String text = settings.getSoldOutLabel();
            if (text != null) binding.labelSoldOut.setText(text);

            // Replaces any listener left from an earlier bind of this recycled view, so the tap
            // reports the product now shown.
            binding.getRoot().setOnClickListener(view -> onItemClicked.invoke(product));
        }

  }

  /**
   * Fills an item_product_square card with the same steps as the portrait holder, using the square
   * layout's binding. A change to one bind method usually needs the same change in the other.
   */
  public final class SquareHolder extends RecyclerView.ViewHolder {

      private ItemProductSquareBinding binding;

      public SquareHolder(ItemProductSquareBinding binding) {
          super(binding.getRoot());
          this.binding = binding;
      }

            @SuppressLint("SetTextI18n")
        public final void bind(final int position) {
            // Hidden on every bind so a recycled square card never keeps these controls visible.
            ButtonsView buttonsView = binding.tvQuickAdd;
            ViewExtKt.beGone(buttonsView);

            TextView textView = binding.labelOnSale;
            ViewExtKt.beGone(textView);

            TextView textView2 = binding.labelSoldOut;
            ViewExtKt.beGone(textView2);

            // Same "fill" handling as the portrait card: crop to the bounds and reset to the
            // placeholder before loading.
            if (Intrinsics.areEqual(settings.getImageViewType(), "fill")) {
                binding.ivProductImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                binding.ivProductImage.setImageResource(R.drawable.place_holder);
            }

            if (showWishList) {
                ImageView imageView = binding.fabLike;
                ViewExtKt.beVisible(imageView);
            } else {
                ImageView imageView = binding.fabLike;
                ViewExtKt.beGone(imageView);
            }

            Object productObject = mList.get(position);
            final LimeSpotRecommendationResponse product = (LimeSpotRecommendationResponse) productObject;

            // Picks the filled or outline bookmark from the adapter's identifier list, with the
            // local drawable as the placeholder and error image.
            if (wishList.contains(product.getIdentifier())) {
                Glide.with(context)
                        .load(BaseApplication.Companion.getFilledWishListIcon())
                        .placeholder(R.drawable.ic_bookmark_filled)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .error(R.drawable.ic_bookmark_filled)
                        .into(binding.fabLike);
            } else {
                Glide.with(context)
                        .load(BaseApplication.Companion.getWishListIcon())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.ic_bookmark_border)
                        .error(R.drawable.ic_bookmark_border)
                        .into(binding.fabLike);
            }

            // Reports the product together with its current wish-list state
            binding.fabLike.setOnClickListener(view -> {
                // Looked up at tap time, so a wish-list update after binding is still reported
                // correctly.
                boolean value = wishList.contains(product.getIdentifier());
                onItemWishListed.invoke(product, value, position);
            });

            String imageUrl = product.getImageUrl();
            // Skipped when the product has no image URL. Otherwise the placeholder shows as the
            // thumbnail until the full image loads.
            if (imageUrl != null) {
                Glide.with(context)
                        .asDrawable()
                        .load(imageUrl)
                        .thumbnail(Glide.with(context).load(R.drawable.place_holder))
                        .into(binding.ivProductImage);
            }

            String title = product.getTitle();
            if (title != null) {
                binding.tvProductTitle.setText(title);
            }

            // Shown only when the vendor setting is on and the vendor is a non-empty string. A
            // null vendor leaves the current visibility.
            if (isShowVendor) {
                String vendor = product.getVendor();
                if (vendor != null) {
                    if (!Intrinsics.areEqual(vendor, "")) {
                        TextView textView3 = binding.tvProductVendor;
                        ViewExtKt.beVisible(textView3);
                        binding.tvProductVendor.setText(product.getVendor());
                    } else {
                        TextView textView3 = binding.tvProductVendor;
                        ViewExtKt.beGone(textView3);
                    }
                }
            } else {
                TextView textView3 = binding.tvProductVendor;
                ViewExtKt.beGone(textView3);
            }

            binding.tvCurrentPrice.setText(BaseApplication.Companion.getFormattedPrice(String.valueOf(product.getPrice())));

            // Needs a GradientDrawable background. A null background skips the colour step below.
            GradientDrawable shape = (GradientDrawable) binding.labelSoldOut.getBackground();

            String color = settings.getSoldOutColor();
            // An unparseable colour string makes Color.parseColor throw during binding.
            if (color != null && shape != null) shape.setColor(Color.parseColor(color));

            String text = settings.getSoldOutLabel();
            if (text != null) binding.labelSoldOut.setText(text);

            // Each bind sets a new root listener, so the callback always gets the product bound
            // most recently.
            binding.getRoot().setOnClickListener(view -> onItemClicked.invoke(product));
        }

  }

}
