/*
 * Builds one featured-collection block on the home screen as a two-column product grid and appends
 * it to the shared parent layout. The public entry is showFeaturedCollection: it inflates the
 * section, shows or hides the header and view-more button from the section data, reads store-wide
 * display settings, and hands the products to FeaturedCollectionGridAdapter. A tap on a product
 * reaches featuredCollectionItemClick through a Kotlin function object and opens the product
 * detail screen. The view-more button goes through the static onViewAllClick to
 * showFeaturedCollectionViewAll, which opens a product list for the collection.
 */
package com.bratelor.shopifymobileapp.ui.home.sections;

import com.bratelor.shopifymobileapp.commons.utils.ButtonColors;

import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bratelor.shopifymobileapp.commons.extensions.StringExtKt;
import com.bratelor.shopifymobileapp.commons.extensions.ViewExtKt;
import com.bratelor.shopifymobileapp.controller.BaseApplication;
import com.bratelor.shopifymobileapp.databinding.SectionFeaturedCollectionGridBinding;
import com.bratelor.shopifymobileapp.repository.models.responseModel.AppButton;
import com.bratelor.shopifymobileapp.repository.models.responseModel.AppSection;
import com.bratelor.shopifymobileapp.repository.models.responseModel.AppSectionData;
import com.bratelor.shopifymobileapp.repository.models.responseModel.Collection;
import com.bratelor.shopifymobileapp.repository.models.responseModel.Product;
import com.bratelor.shopifymobileapp.repository.service.AppFeatures;
import com.bratelor.shopifymobileapp.ui.home.adapters.FeaturedCollectionGridAdapter;
import com.bratelor.shopifymobileapp.ui.productDetail.ProductDetailActivity;
import com.bratelor.shopifymobileapp.ui.productList.ProductListActivity;
import com.bratelor.shopifymobileapp.ui.productList.boostProductList.BoostProductListActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

import kotlin.text.StringsKt;

import kotlin.collections.CollectionsKt;

public final class FeaturedCollectionGridSection {
    /**
     * Public static entry point used by the view-all button. It forwards to the private handler
     * on the given section.
     */
    public static void onViewAllClick(AppSectionData sectionData, FeaturedCollectionGridSection section, View view) {
        section.showFeaturedCollectionViewAll(sectionData, section, view);
    }

    private final AppCompatActivity context;
    /**
     * Store-wide product display settings, read once when the section is constructed; only the
     * first entry's data is used, and an empty list falls back to a default AppSectionData.
     */
    private final ArrayList<AppSection> collectionSetting;
    private final LayoutInflater inflater;
    private final LinearLayout mainView;
    /**
     * Optional button styling for the view-more button; when null, null colors go to ButtonColors
     * and the button's text color is left as inflated.
     */
    private final AppButton mButtonSettings;

    public FeaturedCollectionGridSection(AppCompatActivity context, LayoutInflater inflater, LinearLayout mainView, AppButton mAppButton) {
        this.context = context;
        this.inflater = inflater;
        this.mainView = mainView;
        this.mButtonSettings = mAppButton;
        this.collectionSetting = BaseApplication.Companion.getCollectionPage();
    }

    private final void featuredCollectionItemClick(Product product) {
        // Passes the product id through encodeProductID under "ProductKey"; a product without an
        // id still opens the detail screen, with a null extra.
        this.context.startActivity(new Intent(this.context, ProductDetailActivity.class).putExtra("ProductKey", product.getId() == null ? null : StringExtKt.encodeProductID(product.getId())));
    }

    private final void showFeaturedCollectionViewAll(AppSectionData sectionData, FeaturedCollectionGridSection section, View view) {
        Collection collection1 = sectionData.getCollection();
        // Nothing opens unless the section has both a collection and a handle; the view argument
        // plays no part.
        if (collection1 != null) {
            String handle = collection1.getHandle();
            if (handle != null) {
                // Boost decides which list activity opens. The collection id is cut at the first
                // "/", so "12/34" is sent as "12", and an id without a slash is sent whole.
                this.context.startActivity((!AppFeatures.Companion.isBoostEnabled() ? new Intent(this.context, ProductListActivity.class) : new Intent(this.context, BoostProductListActivity.class)).putExtra("collectionHandle", handle).putExtra("collectionId", sectionData.getCollection().getId() == null ? null : (String) CollectionsKt.first(StringsKt.split(sectionData.getCollection().getId(), new String[]{"/"}, false, 0))).putExtra("title", sectionData.getCollection().getTitle()));
            }
        }
    }

    public final void showFeaturedCollection(AppSectionData sectionData) {
        SectionFeaturedCollectionGridBinding binding = SectionFeaturedCollectionGridBinding.inflate(this.inflater);
        this.mainView.addView(binding.getRoot());
        View view = binding.buttonViewMore;
        Boolean isDisplayAll = sectionData.isDisplayAll();
        // isDisplayAll must be present, or this throws before anything else is set up; the view
        // itself is already added to mainView by then.
        Intrinsics.checkNotNull(isDisplayAll);
        view.setVisibility(isDisplayAll.booleanValue() ? View.VISIBLE : View.GONE);

        Unit buttonTextResult;
        String buttonText1 = sectionData.getButtonText();
        // A null or empty button text hides the button even when isDisplayAll made it visible; the
        // Unit result only records whether a text existed, so null reaches the beGone call below.
        if (buttonText1 == null) {
            buttonTextResult = null;
        } else {
            if (Intrinsics.areEqual(buttonText1, ""))
                ViewExtKt.beGone(binding.buttonViewMore);
            else
                binding.buttonViewMore.setText(buttonText1);
            buttonTextResult = Unit.INSTANCE;
        }
        if (buttonTextResult == null) {
            ViewExtKt.beGone(binding.buttonViewMore);
        }

        Unit titleResult;
        String title1 = sectionData.getTitle();
        if (title1 == null) {
            titleResult = null;
        } else {
            // The title follows the same rule: null or empty hides it, any other text is shown.
            if (Intrinsics.areEqual(title1, ""))
                ViewExtKt.beGone(binding.tvCollection);
            else
                binding.tvCollection.setText(title1);
            titleResult = Unit.INSTANCE;
        }
        if (titleResult == null) {
            ViewExtKt.beGone(binding.tvCollection);
        }

        Unit subTitleResult;
        String subTitle1 = sectionData.getSubTitle();
        if (subTitle1 == null) {
            subTitleResult = null;
        } else {
            // An empty subtitle hides the view, but the empty text is still set on it because the
            // setText below runs in either case.
            if (Intrinsics.areEqual(subTitle1, ""))
                ViewExtKt.beGone(binding.tvCollectionType);
            binding.tvCollectionType.setText(subTitle1);
            subTitleResult = Unit.INSTANCE;
        }
        if (subTitleResult == null) {
            ViewExtKt.beGone(binding.tvCollectionType);
        }

        //Display settings
        AppSectionData appSettings;
        // Only the first collection-page entry is read, and its data must be non-null when the
        // list is not empty.
        if (!this.collectionSetting.isEmpty()) {
            appSettings = this.collectionSetting.get(0).getData();
            Intrinsics.checkNotNull(appSettings);
        } else {
            appSettings = new AppSectionData();
        }
        AppCompatActivity context = this.context;
        Integer itemsPerRow = sectionData.getItemsPerRow();
        // itemsPerRow is required here; it is passed to the adapter only and does not set the
        // grid's column count.
        Intrinsics.checkNotNull(itemsPerRow);
        int intValue = itemsPerRow.intValue();
        Collection collection = sectionData.getCollection();
        ArrayList<Product> products = null;
        // With no collection, the adapter receives a null product list.
        if (collection != null) {
            products = collection.getProducts();
        }
        boolean showComparePrice = appSettings.getShowComparePrice();
        boolean showVendor = appSettings.getShowVendor();
        String imageViewType = sectionData.getImageViewType();
        String productImageType = appSettings.getProductImageType();

        // Wraps featuredCollectionItemClick as a Kotlin Function1 so the adapter can call the
        // private click handler on this section instance.
        final class FeaturedCollectionItemClickFunction extends FunctionReferenceImpl implements Function1 {
            public FeaturedCollectionItemClickFunction(FeaturedCollectionGridSection section) {
                super(1, section, FeaturedCollectionGridSection.class, "featuredCollectionItemClick", "featuredCollectionItemClick(Lcom/bratelor/shopifymobileapp/repository/models/responseModel/Product;)V", 0);
            }

            @Override
            public Object invoke(Object obj) {
                // The untyped invoke casts its argument to Product, so the adapter must pass
                // Product objects; it returns Unit as Kotlin expects.
                invoke((Product) obj);
                return Unit.INSTANCE;
            }

            public final void invoke(Product product) {
                ((FeaturedCollectionGridSection) this.receiver).featuredCollectionItemClick(product);
            }
        }
        FeaturedCollectionItemClickFunction listClick = new FeaturedCollectionItemClickFunction(this);

        // Unlike the slider section, this adapter receives the section's own data rather than the
        // store-wide settings.
        binding.listFeaturedCollection.setAdapter(
                new FeaturedCollectionGridAdapter(
                        context,
                        sectionData,
                        intValue,
                        products,
                        showComparePrice,
                        showVendor,
                        imageViewType,
                        productImageType,
                        listClick
                )
        );
        RecyclerView recyclerView = binding.listFeaturedCollection;
        // The span count is fixed at two columns whatever itemsPerRow holds.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
        RecyclerView listFeaturedCollection = binding.listFeaturedCollection;
        // A 4dp top margin and a negative 8dp bottom margin pull the next section up by 8dp.
        ViewExtKt.setMargins(listFeaturedCollection, ViewExtKt.getDp(0), ViewExtKt.getDp(4), ViewExtKt.getDp(0), ViewExtKt.getDp(-8));
        // The same background color is passed for both color arguments.
        ButtonColors.applyBackground(this.mButtonSettings == null ? null : this.mButtonSettings.getBgColor(), this.mButtonSettings == null ? null : this.mButtonSettings.getBgColor(), binding.buttonViewMore);
        Button button = binding.buttonViewMore;
        if (this.mButtonSettings != null) {
            String textColor = this.mButtonSettings.getTextColor();
            // When button settings exist, the text color must be present and in a form
            // Color.parseColor accepts, or this throws.
            Intrinsics.checkNotNull(textColor);
            button.setTextColor(Color.parseColor(textColor));
        }
        // The listener keeps this section and its data, so the view-all click uses the data this
        // block was built from.
        binding.buttonViewMore.setOnClickListener(v -> onViewAllClick(sectionData, this, v));
    }
}
