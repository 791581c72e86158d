/*
 * Builds one featured-collection block on the home screen as a horizontally scrolling product row
 * and appends it to the shared parent layout. showFeaturedCollection inflates the section, sets
 * header and view-all visibility from the section data, reads store-wide display settings, and
 * hands the products to FeaturedCollectionSliderAdapter. A tap on a product reaches
 * featuredCollectionItemClick through a Kotlin function object and opens product details. The
 * view-all text goes through the static onViewAllClick to showFeaturedCollectionViewAll, which
 * opens a product list for the collection.
 */
package com.bratelor.shopifymobileapp.ui.home.sections;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bratelor.shopifymobileapp.commons.extensions.StringExtKt;
import com.bratelor.shopifymobileapp.commons.extensions.ViewExtKt;
import com.bratelor.shopifymobileapp.controller.BaseApplication;
import com.bratelor.shopifymobileapp.databinding.SectionFeaturedCollectionBinding;
import com.bratelor.shopifymobileapp.repository.models.responseModel.AppSection;
import com.bratelor.shopifymobileapp.repository.models.responseModel.AppSectionData;
import com.bratelor.shopifymobileapp.repository.models.responseModel.Collection;
import com.bratelor.shopifymobileapp.repository.models.responseModel.Product;
import com.bratelor.shopifymobileapp.repository.service.AppFeatures;
import com.bratelor.shopifymobileapp.ui.home.adapters.FeaturedCollectionSliderAdapter;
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

public final class FeaturedCollectionSliderSection {
    /**
     * Public static entry point used by the view-all button. It forwards to the private handler
     * on the given section.
     */
    public static void onViewAllClick(AppSectionData sectionData, FeaturedCollectionSliderSection section, View view) {
        section.showFeaturedCollectionViewAll(sectionData, section, view);
    }

    private final AppCompatActivity context;
    /**
     * Store-wide product display settings, read once in the constructor; only the first entry's
     * data is used, with a default AppSectionData when the list is empty.
     */
    private final ArrayList<AppSection> collectionSetting;
    private final LayoutInflater inflater;
    private final LinearLayout mainView;

    public FeaturedCollectionSliderSection(AppCompatActivity context, LayoutInflater inflater, LinearLayout mainView) {
        this.context = context;
        this.inflater = inflater;
        this.mainView = mainView;
        this.collectionSetting = BaseApplication.Companion.getCollectionPage();
    }

    private final void featuredCollectionItemClick(Product product) {
        // The product id is encoded into "ProductKey"; a missing id gives a null extra but still
        // starts the detail screen.
        this.context.startActivity(new Intent(this.context, ProductDetailActivity.class).putExtra("ProductKey", product.getId() == null ? null : StringExtKt.encodeProductID(product.getId())));
    }

    private final void showFeaturedCollectionViewAll(AppSectionData sectionData, FeaturedCollectionSliderSection section, View view) {
        Collection collection1 = sectionData.getCollection();
        // A section without a collection or handle makes the tap do nothing.
        if (collection1 != null) {
            String handle = collection1.getHandle();
            if (handle != null) {
                // Opens the Boost list when that feature is on, otherwise the plain list. The id
                // is cut at the first "/", so "12/34" is sent as "12".
                this.context.startActivity((!AppFeatures.Companion.isBoostEnabled() ? new Intent(this.context, ProductListActivity.class) : new Intent(this.context, BoostProductListActivity.class)).putExtra("collectionHandle", handle).putExtra("collectionId", sectionData.getCollection().getId() == null ? null : (String) CollectionsKt.first(StringsKt.split(sectionData.getCollection().getId(), new String[]{"/"}, false, 0))).putExtra("title", sectionData.getCollection().getTitle()));
            }
        }
    }

    public final void showFeaturedCollection(AppSectionData sectionData) {
        SectionFeaturedCollectionBinding binding = SectionFeaturedCollectionBinding.inflate(this.inflater);
        this.mainView.addView(binding.getRoot());
        TextView textView = binding.buttonViewAll;
        Boolean isDisplayAll = sectionData.isDisplayAll();
        // isDisplayAll is required; a null value throws after the view has already been added to
        // mainView.
        Intrinsics.checkNotNull(isDisplayAll);
        textView.setVisibility(isDisplayAll.booleanValue() ? View.VISIBLE : View.GONE);

        Unit buttonTextResult;
        String buttonText1 = sectionData.getButtonText();
        // Null or empty button text hides the view-all text even when isDisplayAll showed it; the
        // Unit value only marks that a text existed.
        if (buttonText1 == null) {
            buttonTextResult = null;
        } else {
            if (Intrinsics.areEqual(buttonText1, ""))
                ViewExtKt.beGone(binding.buttonViewAll);
            else
                binding.buttonViewAll.setText(buttonText1);
            buttonTextResult = Unit.INSTANCE;
        }
        if (buttonTextResult == null) {
            ViewExtKt.beGone(binding.buttonViewAll);
        }

        Unit titleResult;
        String title1 = sectionData.getTitle();
        if (title1 == null) {
            titleResult = null;
        } else {
            // With an empty title the header hides and the view-all text gets 12dp side and 1dp
            // top and bottom padding; the title text is still set below in both cases.
            if (Intrinsics.areEqual(title1, "")) {
                ViewExtKt.beGone(binding.tvCollection);
                binding.buttonViewAll.setPadding(ViewExtKt.getDp(12), ViewExtKt.getDp(1), ViewExtKt.getDp(12), ViewExtKt.getDp(1));
            }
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
            // An empty subtitle hides the view, and the empty text is still assigned because
            // setText runs either way.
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
        // Only the first settings entry is read, and its data must not be null when the list has
        // entries.
        if (!this.collectionSetting.isEmpty()) {
            appSettings = this.collectionSetting.get(0).getData();
            Intrinsics.checkNotNull(appSettings);
        } else {
            appSettings = new AppSectionData();
        }

        AppCompatActivity context = this.context;
        Integer itemsPerRow = sectionData.getItemsPerRow();
        // itemsPerRow must be present; the value is only forwarded to the adapter.
        Intrinsics.checkNotNull(itemsPerRow);
        int intValue = itemsPerRow.intValue();
        Collection collection = sectionData.getCollection();
        ArrayList<Product> products = null;
        // No collection means the adapter gets a null product list.
        if (collection != null) {
            products = collection.getProducts();
        }
        boolean showComparePrice = appSettings.getShowComparePrice();
        boolean showVendor = appSettings.getShowVendor();
        String imageViewType = sectionData.getImageViewType();
        String productImageType = appSettings.getProductImageType();

        // Lets the adapter call the private click handler as a Kotlin Function1 bound to this
        // section instance.
        final class FeaturedCollectionItemClickFunction extends FunctionReferenceImpl implements Function1 {
            public FeaturedCollectionItemClickFunction(FeaturedCollectionSliderSection section) {
                super(1, section, FeaturedCollectionSliderSection.class, "featuredCollectionItemClick", "featuredCollectionItemClick(Lcom/bratelor/shopifymobileapp/repository/models/responseModel/Product;)V", 0);
            }

            @Override
            public Object invoke(Object obj) {
                // Casts the untyped argument to Product, so the adapter must pass Product objects,
                // and returns Unit to match Kotlin's function type.
                invoke((Product) obj);
                return Unit.INSTANCE;
            }

            public final void invoke(Product product) {
                ((FeaturedCollectionSliderSection) this.receiver).featuredCollectionItemClick(product);
            }
        }
        FeaturedCollectionItemClickFunction listClick = new FeaturedCollectionItemClickFunction(this);

        // This adapter receives the store-wide settings in the position where the grid section
        // passes its own section data.
        binding.listFeaturedCollection.setAdapter(
                new FeaturedCollectionSliderAdapter(
                        context,
                        appSettings,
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
        // A horizontal, non-reversed list makes the products scroll sideways in one row.
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // The click keeps the section data this block was built from, so each block opens its own
        // collection.
        binding.buttonViewAll.setOnClickListener(v -> onViewAllClick(sectionData, this, v));
    }
}
