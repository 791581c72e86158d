/*
 * Renders a featured-collection carousel. showFeaturedCollection inflates the layout, appends it
 * to the container and sets the "view all" button, title and subtitle from the section data. It
 * then sets up a ViewPager2 where neighbouring pages peek in and shrink, and binds a
 * FeaturedCollectionCarouselAdapter to the collection's products. The compare-price and vendor
 * flags come from the first entry of the collection page setting read in the constructor, or from
 * a blank AppSectionData when that list is empty. Tapping a product opens its detail screen
 * through FeaturedItemClick; "view all" opens the collection's product list.
 */
package com.bratelor.shopifymobileapp.ui.home.sections;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bratelor.shopifymobileapp.R;
import com.bratelor.shopifymobileapp.commons.extensions.StringExtKt;
import com.bratelor.shopifymobileapp.commons.extensions.ViewExtKt;
import com.bratelor.shopifymobileapp.commons.views.HorizontalMarginItemDecoration;
import com.bratelor.shopifymobileapp.controller.BaseApplication;
import com.bratelor.shopifymobileapp.databinding.SectionBestSellerCarouselBinding;
import com.bratelor.shopifymobileapp.repository.models.responseModel.AppSection;
import com.bratelor.shopifymobileapp.repository.models.responseModel.AppSectionData;
import com.bratelor.shopifymobileapp.repository.models.responseModel.Collection;
import com.bratelor.shopifymobileapp.repository.models.responseModel.Product;
import com.bratelor.shopifymobileapp.repository.service.AppFeatures;
import com.bratelor.shopifymobileapp.ui.home.adapters.FeaturedCollectionCarouselAdapter;
import com.bratelor.shopifymobileapp.ui.productDetail.ProductDetailActivity;
import com.bratelor.shopifymobileapp.ui.productList.ProductListActivity;
import com.bratelor.shopifymobileapp.ui.productList.boostProductList.BoostProductListActivity;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

import kotlin.text.StringsKt;

import androidx.viewpager2.widget.ViewPager2;

import kotlin.Unit;

import kotlin.collections.CollectionsKt;

public final class FeaturedCollectionCarouselSection {
    private final AppCompatActivity context;
    private final LayoutInflater inflater;
    private final LinearLayout mainView;
    /**
     * Read once at construction from BaseApplication, and only its first element is used.
     */
    private final ArrayList<AppSection> collectionSetting;

    public FeaturedCollectionCarouselSection(AppCompatActivity context, LayoutInflater inflater,
                                             LinearLayout mainView) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        Intrinsics.checkNotNullParameter(mainView, "mainView");
        this.context = context;
        this.inflater = inflater;
        this.mainView = mainView;
        this.collectionSetting = BaseApplication.Companion.getCollectionPage();
    }

    /**
     * Runs for each page with f2 as its position relative to the current page: 0 is current and ±1
     * are its neighbours. Shifting by -f·f2 pulls the neighbours toward the centre so they peek
     * in, and scaleY shrinks height by 25% per page of distance. For f = 36 and f2 = 1,
     * translationX is -36 and scaleY is 0.75; for f2 = 0.5, they are -18 and 0.875.
     */
    public static void transformPage(float f, View view, float f2) {
        Intrinsics.checkNotNullParameter(view, "page");
        view.setTranslationX(-f * f2);
        view.setScaleY(1.0f - (Math.abs(f2) * 0.25f));
    }

    /**
     * Does nothing without a collection or handle. Otherwise it opens the Boost or plain product
     * list, with collectionId set to the part of the collection id before the first "/", or to
     * null when there is no id.
     */
    public static void onViewAllClick(AppSectionData sectionData, FeaturedCollectionCarouselSection section,
                                      View view) {
        Intrinsics.checkNotNullParameter(sectionData, "$sectionData");
        Intrinsics.checkNotNullParameter(section, "this$0");
        Collection collection = sectionData.getCollection();
        if (collection != null) {
            String handle = collection.getHandle();
            if (handle != null) {
                Activity context = section.context;
                Intent putExtra = new Intent(section.context, (Class<?>) (!AppFeatures.Companion.isBoostEnabled() ? ProductListActivity.class : BoostProductListActivity.class)).putExtra("collectionHandle", handle);
                String id = sectionData.getCollection().getId();
                context.startActivity(putExtra.putExtra("collectionId", id == null ? null : (String) CollectionsKt.first(StringsKt.split(id, new String[]{"/"}, false, 0))).putExtra("title", sectionData.getCollection().getTitle()));
            }
        }
    }

    /**
     * Sends the product id through encodeProductID as the "ProductKey" extra; a null id sends a
     * null extra.
     */
    private final void featuredCollectionItemClick(Product product) {
        Activity context = this.context;
        Intent intent = new Intent(this.context, ProductDetailActivity.class);
        String id = product.getId();
        context.startActivity(intent.putExtra("ProductKey", id == null ? null : StringExtKt.encodeProductID(id)));
    }

    public final void showFeaturedCollection(AppSectionData sectionData) {
        Intrinsics.checkNotNullParameter(sectionData, "sectionData");
        SectionBestSellerCarouselBinding sliderView = SectionBestSellerCarouselBinding.inflate(inflater);
        Intrinsics.checkNotNullExpressionValue(sliderView, "inflate(inflater)");
        mainView.addView(sliderView.getRoot());
        TextView textView = sliderView.buttonViewAll;
        Intrinsics.checkNotNullExpressionValue(textView, "sliderView.buttonViewAll");
        // isDisplayAll must be non-null; visibility values 0 and 8 are VISIBLE and GONE.
        Boolean displayAll = sectionData.isDisplayAll();
        Intrinsics.checkNotNull(displayAll);
        textView.setVisibility(displayAll.booleanValue() ? 0 : 8);
        // The rules below can only hide the button. A null or empty buttonText hides "view all"
        // even when displayAll is true, and a text never shows a button that displayAll hid.
        String buttonText = sectionData.getButtonText();
        if (buttonText != null) {
            if (Intrinsics.areEqual(buttonText, "")) {
                TextView textView2 = sliderView.buttonViewAll;
                Intrinsics.checkNotNullExpressionValue(textView2, "sliderView.buttonViewAll");
                ViewExtKt.beGone(textView2);
            } else {
                sliderView.buttonViewAll.setText(buttonText);
            }
        }
        if (buttonText == null) {
            TextView textView3 = sliderView.buttonViewAll;
            Intrinsics.checkNotNullExpressionValue(textView3, "sliderView.buttonViewAll");
            ViewExtKt.beGone(textView3);
        }
        // A null or empty title hides the label; any other title replaces its text.
        String title = sectionData.getTitle();
        if (title != null) {
            if (Intrinsics.areEqual(title, "")) {
                TextView textView4 = sliderView.labelBestSeller;
                Intrinsics.checkNotNullExpressionValue(textView4, "sliderView.labelBestSeller");
                ViewExtKt.beGone(textView4);
            } else {
                sliderView.labelBestSeller.setText(title);
            }
        }
        if (title == null) {
            TextView textView5 = sliderView.labelBestSeller;
            Intrinsics.checkNotNullExpressionValue(textView5, "sliderView.labelBestSeller");
            ViewExtKt.beGone(textView5);
        }
        // Unlike the title, an empty subtitle is still set after the view is hidden; the view ends
        // up gone either way.
        String subTitle = sectionData.getSubTitle();
        if (subTitle != null) {
            if (Intrinsics.areEqual(subTitle, "")) {
                TextView textView6 = sliderView.tvSubtitle;
                Intrinsics.checkNotNullExpressionValue(textView6, "sliderView.tvSubtitle");
                ViewExtKt.beGone(textView6);
            }
            sliderView.tvSubtitle.setText(subTitle);
        }
        if (subTitle == null) {
            TextView textView7 = sliderView.tvSubtitle;
            Intrinsics.checkNotNullExpressionValue(textView7, "sliderView.tvSubtitle");
            ViewExtKt.beGone(textView7);
        }
        float dimension = context.getResources().getDimension(R.dimen.viewpager_next_item_visible);
        // pageOffset is the visible slice of the next page plus the current page's margin. If
        // those dimensions were 20 px and 16 px, pages would shift 36 px per unit of position.
        float pageOffset = context.getResources().getDimension(R.dimen.viewpager_current_item_horizontal_margin) + dimension;
        ViewPager2.PageTransformer carouselPageTransformer = (page, position) -> transformPage(pageOffset, page, position);
        sliderView.slideList.setPageTransformer(carouselPageTransformer);
        // The decoration uses the same margin resource that pageOffset includes.
        sliderView.slideList.addItemDecoration(new HorizontalMarginItemDecoration(context, R.dimen.viewpager_current_item_horizontal_margin));
        AppSectionData data;
        // With an empty collection page list, a fresh AppSectionData supplies the compare-price
        // and vendor flags, with whatever defaults that class gives them.
        if (!collectionSetting.isEmpty()) {
            data = collectionSetting.get(0).getData();
            Intrinsics.checkNotNull(data);
        } else {
            data = new AppSectionData();
        }
        // itemsPerRow must be non-null, or checkNotNull throws before the adapter is built.
        Integer itemsPerRow = sectionData.getItemsPerRow();
        Intrinsics.checkNotNull(itemsPerRow);
        // The product list passed to the adapter is null when the section has no collection.
        FeaturedCollectionCarouselAdapter featuredCollectionCarouselAdapter = new FeaturedCollectionCarouselAdapter(context, data, itemsPerRow.intValue(), sectionData.getCollection() == null ? null : sectionData.getCollection().getProducts(), data.getShowComparePrice(), data.getShowVendor(), sectionData.getImageViewType(), new FeaturedItemClick(this));
        sliderView.slideList.setAdapter(featuredCollectionCarouselAdapter);
        // Keeps one page laid out on each side of the current one, so the neighbours exist for the
        // peek effect.
        sliderView.slideList.setOffscreenPageLimit(1);
        Collection collection = sectionData.getCollection();
        if (collection != null) {
            ArrayList<Product> products = collection.getProducts();
            // Starts on the second product when there are at least two, so a page shows on each
            // side; with 0 or 1 product the pager stays at index 0.
            if (!(products == null || products.isEmpty()) && products.size() > 1) {
                sliderView.slideList.setCurrentItem(1);
            }
        }
        sliderView.buttonViewAll.setOnClickListener(v -> onViewAllClick(sectionData, this, v));
    }

    // Function reference to featuredCollectionItemClick, handed to the carousel adapter.
    private static final class FeaturedItemClick extends FunctionReference implements Function1 {
        /**
         * Binds this section as the receiver. The arity of 1 and the name and signature strings
         * identify featuredCollectionItemClick as the target.
         */
        FeaturedItemClick(FeaturedCollectionCarouselSection section) {
            super(1, section, FeaturedCollectionCarouselSection.class, "featuredCollectionItemClick",
                    "featuredCollectionItemClick(Lcom/bratelor/shopifymobileapp/repository/models/responseModel/Product;)V",
                    0);
        }

        @Override
        public Object invoke(Object o) {
            invoke((Product) o);
            return Unit.INSTANCE;
        }

        /**
         * A null product throws here before any navigation; otherwise the call goes to the bound
         * section's featuredCollectionItemClick.
         */
        public final void invoke(Product product) {
            Intrinsics.checkNotNullParameter(product, "p0");
            ((FeaturedCollectionCarouselSection) receiver).featuredCollectionItemClick(product);
        }
    }

}
