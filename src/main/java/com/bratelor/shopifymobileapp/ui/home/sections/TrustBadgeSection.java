/*
 * Appends a horizontally scrolling row of trust badges to mainView, backed by TrustBadgeAdapter
 * over the section's items. The adapter's click callback receives an AppSectionSliderLink and
 * passes it straight to the hosting activity's globalClickManager.
 */
package com.bratelor.shopifymobileapp.ui.home.sections;

import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bratelor.shopifymobileapp.databinding.SectionTrustBadgeBinding;
import com.bratelor.shopifymobileapp.repository.models.responseModel.AppSectionData;
import com.bratelor.shopifymobileapp.repository.models.responseModel.AppSectionSliderLink;
import com.bratelor.shopifymobileapp.ui.dashboard.DashboardActivity;
import com.bratelor.shopifymobileapp.ui.home.HomeActivity;
import com.bratelor.shopifymobileapp.ui.home.adapters.TrustBadgeAdapter;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

public final class TrustBadgeSection {

  private final AppCompatActivity context;
  private final LayoutInflater inflater;
  private final LinearLayout mainView;

  public TrustBadgeSection(AppCompatActivity context, LayoutInflater inflater, LinearLayout mainView) {
    this.context = context;
    this.inflater = inflater;
    this.mainView = mainView;
  }

  public final void showTrustBadge(final AppSectionData sectionData) {
    var sectionTrustBadgeBinding = SectionTrustBadgeBinding.inflate(inflater);
    mainView.addView(sectionTrustBadgeBinding.getRoot());
    // Unlike the brand section, the callback here receives the link object itself rather than an
    // item holding a link.
    var traceBadgeAdapter = new TrustBadgeAdapter(
        context,
        sectionData.getItems(),
        new Function1() {
          @Override
          public Object invoke(Object o) {
            AppSectionSliderLink appSectionSliderLink = (AppSectionSliderLink) o;
            // A null link, or a host that is neither DashboardActivity nor HomeActivity, leaves
            // the click with no effect.
            if (appSectionSliderLink != null) {
              if (context instanceof DashboardActivity) {
                ((DashboardActivity) context).globalClickManager(appSectionSliderLink);
              } else if (context instanceof HomeActivity) {
                ((HomeActivity) context).globalClickManager(appSectionSliderLink);
              }
            }
            return Unit.INSTANCE;
          }
        }
    );
    sectionTrustBadgeBinding.rvTrustBadge.setAdapter(traceBadgeAdapter);
    // The layout manager is set after the adapter, and the RecyclerView lays out items once it has
    // both.
    sectionTrustBadgeBinding.rvTrustBadge.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
  }
}
