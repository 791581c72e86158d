/*
 * Adds a brand section to the shared mainView and fills it from AppSectionData. A viewType of
 * "slider" shows a horizontal RecyclerView backed by BrandAdapter, and any other value shows the
 * grid list backed by GridBrandAdapter. The unused list is hidden in each case. Both adapters get
 * a callback that sends the clicked item's link to the hosting activity's globalClickManager.
 */
package com.bratelor.shopifymobileapp.ui.home.sections;

import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bratelor.shopifymobileapp.commons.extensions.ViewExtKt;
import com.bratelor.shopifymobileapp.databinding.SectionBrandBinding;
import com.bratelor.shopifymobileapp.repository.models.responseModel.AppSectionData;
import com.bratelor.shopifymobileapp.repository.models.responseModel.AppSectionDataItem;
import com.bratelor.shopifymobileapp.ui.dashboard.DashboardActivity;
import com.bratelor.shopifymobileapp.ui.home.HomeActivity;
import com.bratelor.shopifymobileapp.ui.home.adapters.BrandAdapter;
import com.bratelor.shopifymobileapp.ui.home.adapters.GridBrandAdapter;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;

public final class PopularBrandSection {

  private final AppCompatActivity context;
  private final LayoutInflater inflater;
  private final LinearLayout mainView;

  public PopularBrandSection(AppCompatActivity context, LayoutInflater inflater, LinearLayout mainView) {
    this.context = context;
    this.inflater = inflater;
    this.mainView = mainView;
  }

  public final void showPopularBrand(AppSectionData sectionData) {
    SectionBrandBinding sectionBrandsBinding = SectionBrandBinding.inflate(inflater);
    // The root is appended before any content is bound, so sections appear in mainView in the
    // order their show methods are called.
    mainView.addView(sectionBrandsBinding.getRoot());
    String heading = sectionData.getHeading();
    // A null heading leaves the label as inflated, an empty one hides it, and any other value
    // becomes its text. The subheading below follows the same three cases.
    if (heading != null) {
      if (!heading.equals("")) {
        sectionBrandsBinding.tvLabelBrand.setText(heading);
      } else {
        ViewExtKt.beGone(sectionBrandsBinding.tvLabelBrand);
      }
    }

    String subHeading = sectionData.getSubHeading();
    if (subHeading != null) {
      if (!subHeading.equals("")) {
        sectionBrandsBinding.tvDescription.setText(subHeading);
      } else {
        ViewExtKt.beGone(sectionBrandsBinding.tvDescription);
      }
    }

    // Intrinsics.areEqual is null-safe, so a null viewType simply takes the grid branch.
    if (Intrinsics.areEqual(sectionData.getViewType(), "slider")) {
      ViewExtKt.beGone(sectionBrandsBinding.listBrand);
      ViewExtKt.beVisible(sectionBrandsBinding.listBrandSlider);
      String bgColor = sectionData.getBgColor();
      // On the slider path a missing bgColor throws NullPointerException here, while the grid path
      // passes bgColor through unchecked.
      Intrinsics.checkNotNull(bgColor);
      var brandSlider = new BrandAdapter(
          context,
          sectionData.getItems(),
          bgColor,
          sectionData.getViewType(),
          new Function1() {
            // The adapter calls this with the clicked item. A Unit return satisfies Function1, and
            // a null link or an unknown host activity results in nothing happening.
            @Override
            public Object invoke(Object o) {
              AppSectionDataItem appSectionDataItem = (AppSectionDataItem) o;
              if (appSectionDataItem.getLink() != null) {
                if (context instanceof DashboardActivity) {
                  ((DashboardActivity) context).globalClickManager(appSectionDataItem.getLink());
                } else if (context instanceof HomeActivity) {
                  ((HomeActivity) context).globalClickManager(appSectionDataItem.getLink());
                }
              }
              return Unit.INSTANCE;
            }
          }
      );
      // A horizontal, non-reversed layout makes the brands scroll sideways in item order.
      sectionBrandsBinding.listBrandSlider.setLayoutManager(
          new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
      );
      sectionBrandsBinding.listBrandSlider.setAdapter(brandSlider);
    } else {
      ViewExtKt.beVisible(sectionBrandsBinding.listBrand);
      ViewExtKt.beGone(sectionBrandsBinding.listBrandSlider);
      var adapter = new GridBrandAdapter(
          context,
          sectionData.getItems(),
          sectionData.getBgColor(),
          (item) -> {
            // This performs the same routing as the slider callback: only items with a link, and
            // only on DashboardActivity or HomeActivity hosts.
            AppSectionDataItem brandItem = (AppSectionDataItem) item;
            if (brandItem.getLink() != null) {
              if (context instanceof DashboardActivity) {
                ((DashboardActivity) context).globalClickManager(brandItem.getLink());
              } else if (context instanceof HomeActivity) {
                ((HomeActivity) context).globalClickManager(brandItem.getLink());
              }
            }
            return Unit.INSTANCE;
          }
      );
      sectionBrandsBinding.listBrand.setAdapter(adapter);
      sectionBrandsBinding.listBrand.setExpanded(true);
    }
  }
}
