/*
 * Shows cart entries that are free gifts as RecyclerView rows. Each row has the product image,
 * title, an optional variant and a fixed "Free Gift" price label. onCreateViewHolder inflates
 * item_free_cart into a BindingHolder, and onBindViewHolder fills that row from cartProductList at
 * the given position. Taps on the row and on the delete icon go through openProduct and
 * removeProduct. These look the item up again in the same list and pass it to the caller's
 * callbacks. The list is kept by reference, not copied, so the caller must notify the adapter
 * after changing it.
 */
package com.bratelor.shopifymobileapp.ui.dashboard.cart;

import com.bratelor.shopifymobileapp.commons.extensions.GlideExtKt;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.bratelor.shopifymobileapp.R;
import com.bratelor.shopifymobileapp.commons.extensions.ViewExtKt;
import com.bratelor.shopifymobileapp.commons.utils.BindingHolder;
import com.bratelor.shopifymobileapp.databinding.ItemFreeCartBinding;
import com.bratelor.shopifymobileapp.db.pojo.CartModel;


import java.util.ArrayList;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class FreeGiftCartAdapter extends RecyclerView.Adapter<BindingHolder<? extends ItemFreeCartBinding>> {
   private final Context context;
   private final ArrayList<CartModel> cartProductList;
   /**
    * Called with the tapped item when the row itself is clicked.
    */
   private final Function1<CartModel, Unit> onOpenProduct;
   /**
    * Called with the item and its bind-time position when the delete icon is clicked.
    */
   private final Function2<CartModel, Integer, Unit> onRemoveProduct;

   @Override
   @SuppressLint({"SetTextI18n"})
   public void onBindViewHolder(BindingHolder<? extends ItemFreeCartBinding> holder, int position) {
      Intrinsics.checkNotNullParameter(holder, "holder");
      CartModel cartModel = this.cartProductList.get(position);
      Intrinsics.checkNotNullExpressionValue(cartModel, "cartProductList[position]");
      String productImage = cartModel.getProductImage();
      // The image load is skipped entirely when the URL is null, so the image view is not given a
      // new request for this row.
      if (productImage != null) {
         // The request is center-cropped, then wrapped by GlideExtKt.withPlaceHolder with
         // R.drawable.place_holder before loading into ivProductImage.
         RequestBuilder<Drawable> request = (RequestBuilder) Glide.with(this.context).asDrawable().load(productImage).centerCrop();
         GlideExtKt.withPlaceHolder(request, R.drawable.place_holder, Glide.with(this.context)).into(holder.getBinding().ivProductImage);
      }

      String productTitle = cartModel.getProductTitle();
      // titleResult and variantResult work as flags: each becomes Unit.INSTANCE only when its
      // model field was non-null, and a flag left null sends control to the matching hide branch
      // below.
      Unit variantResult = null;
      Unit titleResult;
      if (productTitle == null) {
         titleResult = null;
      } else {
         holder.getBinding().tvProductTitle.setText(productTitle);
         titleResult = Unit.INSTANCE;
      }

      if (titleResult == null) {
         TextView tvProductTitle = holder.getBinding().tvProductTitle;
         Intrinsics.checkNotNullExpressionValue(tvProductTitle, "holder.binding.tvProductTitle");
         ViewExtKt.beGone(tvProductTitle);
      }

      String proVariantTitle = cartModel.getProVariantTitle();
      if (proVariantTitle != null) {
         // Empty text and the literal "Default Title" both count as no variant, so "Red / L" is
         // shown while "Default Title" hides the view.
         if (!Intrinsics.areEqual(proVariantTitle, "") && !Intrinsics.areEqual(proVariantTitle, "Default Title")) {
            holder.getBinding().tvProductVariant.setText(proVariantTitle);
         } else {
            TextView tvProductVariant = holder.getBinding().tvProductVariant;
            Intrinsics.checkNotNullExpressionValue(tvProductVariant, "holder.binding.tvProductVariant");
            ViewExtKt.beGone(tvProductVariant);
         }

         // Set in both branches, so the later hide step runs only when getProVariantTitle()
         // returned null.
         variantResult = Unit.INSTANCE;
      }

      if (variantResult == null) {
         TextView tvProductVariant = holder.getBinding().tvProductVariant;
         Intrinsics.checkNotNullExpressionValue(tvProductVariant, "holder.binding.tvProductVariant");
         ViewExtKt.beGone(tvProductVariant);
      }

      // The price is never read from the model; every row shows the same label.
      holder.getBinding().tvProductPrice.setText("Free Gift");
      // The position is captured at bind time, and both handlers read cartProductList again at
      // that index when tapped.
      holder.getBinding().getRoot().setOnClickListener(view -> openProduct(this, position, view));
      holder.getBinding().ivDeleteItem.setOnClickListener(view -> removeProduct(this, position, view));
   }

   /**
    * All four arguments are checked for null. The wildcard callback types are narrowed to exact
    * function types by unchecked casts, which is sound because the callbacks only consume the
    * values passed to them.
    */
   public FreeGiftCartAdapter(Context context, ArrayList<CartModel> cartProductList,
         Function1<? super CartModel, Unit> onOpenProduct, Function2<? super CartModel, ? super Integer, Unit> onRemoveProduct) {
      super();
      Intrinsics.checkNotNullParameter(context, "context");
      Intrinsics.checkNotNullParameter(cartProductList, "cartProductList");
      Intrinsics.checkNotNullParameter(onOpenProduct, "onOpenProduct");
      Intrinsics.checkNotNullParameter(onRemoveProduct, "onRemoveProduct");
      this.context = context;
      this.cartProductList = cartProductList;
      this.onOpenProduct = (Function1<CartModel, Unit>) onOpenProduct;
      this.onRemoveProduct = (Function2<CartModel, Integer, Unit>) onRemoveProduct;
   }

   // Default-argument constructor: mask bits 4 and 8 replace the callbacks with no-ops.
   public FreeGiftCartAdapter(Context context, ArrayList list, Function1 onOpenProduct, Function2 onRemoveProduct, int mask, DefaultConstructorMarker marker) {
      this(context, list,
            (mask & 4) != 0 ? (Function1<CartModel, Unit>) cartModel -> Unit.INSTANCE : onOpenProduct,
            (mask & 8) != 0 ? (Function2<CartModel, Integer, Unit>) (cartModel, position) -> Unit.INSTANCE : onRemoveProduct);
   }

   /**
    * The item is read on each tap, so the list must still hold an element at the captured
    * position, or get throws IndexOutOfBoundsException.
    */
   private static final void openProduct(FreeGiftCartAdapter adapter, int position, View view) {
      Intrinsics.checkNotNullParameter(adapter, "this$0");
      Function1<CartModel, Unit> onOpenProduct = adapter.onOpenProduct;
      CartModel cartModel = adapter.cartProductList.get(position);
      Intrinsics.checkNotNullExpressionValue(cartModel, "cartProductList[position]");
      onOpenProduct.invoke(cartModel);
   }

   private static final void removeProduct(FreeGiftCartAdapter adapter, int position, View view) {
      Intrinsics.checkNotNullParameter(adapter, "this$0");
      Function2<CartModel, Integer, Unit> onRemoveProduct = adapter.onRemoveProduct;
      CartModel cartModel = adapter.cartProductList.get(position);
      Intrinsics.checkNotNullExpressionValue(cartModel, "cartProductList[position]");
      // The bind-time position goes to the callback as the second argument, next to the item.
      onRemoveProduct.invoke(cartModel, position);
   }

   @Override
   public int getItemCount() {
      return this.cartProductList.size();
   }

   @Override
   public BindingHolder<ItemFreeCartBinding> onCreateViewHolder(ViewGroup parent, int viewType) {
      Intrinsics.checkNotNullParameter(parent, "parent");
      LayoutInflater inflater = LayoutInflater.from(parent.getContext());
      Intrinsics.checkNotNullExpressionValue(inflater, "from(parent.context)");
      // attachToRoot is false because RecyclerView adds the row view to the parent itself.
      ItemFreeCartBinding binding = DataBindingUtil.inflate(inflater, R.layout.item_free_cart, parent, false);
      Intrinsics.checkNotNullExpressionValue(binding, "inflate(inflater, R.layout.item_free_cart, parent, false)");
      return new BindingHolder<>(binding);
   }
}
