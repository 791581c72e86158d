/*
 * Routes clicks from many screens, dialogs and list holders through one View.OnClickListener type.
 * Each constructor takes one owner object, stores it as target and fixes a kind number from 0 to
 * 26 that selects its handler. On a click, onClick switches on that number, casts target back to
 * the owner's type and calls a static method on the owner's class, passing the owner and the
 * clicked view. Both fields are final and set together, so a router built for one owner always
 * calls the same handler.
 */
package app.click;

import android.view.View;

import com.bratelor.shopifymobileapp.commons.extensions.SnackbarExtensionsKt;
import com.bratelor.shopifymobileapp.commons.views.mediaPicker.AlertDialog;
import com.bratelor.shopifymobileapp.ui.account.AccountActivity;
import com.bratelor.shopifymobileapp.ui.address.AddressListActivity;
import com.bratelor.shopifymobileapp.ui.cart.giftCart.GiftCartDialog;
import com.bratelor.shopifymobileapp.ui.categories.CategoriesActivity;
import com.bratelor.shopifymobileapp.ui.dashboard.DashboardActivity;
import com.bratelor.shopifymobileapp.ui.dashboard.wishlist.WishListFragment;
import com.bratelor.shopifymobileapp.ui.filter.FilterActivity;
import com.bratelor.shopifymobileapp.ui.filteredProductList.FilteredProductListActivity;
import com.bratelor.shopifymobileapp.ui.home.HomeActivity;
import com.bratelor.shopifymobileapp.ui.home.adapters.ProductImageSliderAdapter;
import com.bratelor.shopifymobileapp.ui.home.adapters.SliderInstagramAdapter;
import com.bratelor.shopifymobileapp.ui.login.LoginActivity;
import com.bratelor.shopifymobileapp.ui.notificationHistory.NotificationHistoryActivity;
import com.bratelor.shopifymobileapp.ui.orderTracker.OrderEmailSearchActivity;
import com.bratelor.shopifymobileapp.ui.orders.MyOrdersActivity;
import com.bratelor.shopifymobileapp.ui.orders.OrderDetailActivity;
import com.bratelor.shopifymobileapp.ui.productDetail.DialogEmailNotify;
import com.bratelor.shopifymobileapp.ui.productDetail.poAdapters.datePicker.AdapterDatePicker;
import com.bratelor.shopifymobileapp.ui.productList.limespot.LimeSpotProductListActivity;
import com.bratelor.shopifymobileapp.ui.recentViews.RecentViewsActivity;
import com.bratelor.shopifymobileapp.ui.search.FilterValueAdapter;
import com.bratelor.shopifymobileapp.ui.search.boostSearch.BoostFilterValueAdapter;
import com.bratelor.shopifymobileapp.ui.storeUrl.StoreUrlActivity;
import com.bratelor.shopifymobileapp.ui.thankYou.ThankYouActivity;
import com.bratelor.shopifymobileapp.ui.wishlist.AdvancedWishListsActivity;

import kotlin.jvm.functions.Function1;

public final class ClickRouter implements View.OnClickListener {
  // Selects which handler onClick dispatches to; set by the constructor used.
  public final int kind;
  /**
   * The owner passed to the constructor, kept as Object so one field serves every kind. onClick
   * casts it back without checking, so its runtime type must match kind. The router holds this
   * reference for as long as the view keeps the listener, and that keeps the owner reachable as
   * well.
   */
  public final Object target;

  /**
   * Kind 0: the Function1 value is handed to the snackbar action handler with the clicked view.
   */
  public ClickRouter(Function1 function1) {
    // The compiler picks the overload, and so the kind, from the argument's static type. A bare
    // new ClickRouter(null) matches every overload and does not compile. A typed null variable
    // does compile and is stored as it is.
    this.kind = 0;
    this.target = function1;
  }

  /**
   * Each constructor below has the same shape: one owner type maps to one fixed kind. That number
   * must equal the case in onClick that casts to the same type, or the cast there throws
   * ClassCastException.
   */
  public ClickRouter(AlertDialog alertDialog) {
    this.kind = 1;
    this.target = alertDialog;
  }

  public ClickRouter(AccountActivity accountActivity) {
    this.kind = 2;
    this.target = accountActivity;
  }

  public ClickRouter(AddressListActivity addressListActivity) {
    this.kind = 3;
    this.target = addressListActivity;
  }

  public ClickRouter(GiftCartDialog giftCartDialog) {
    this.kind = 4;
    this.target = giftCartDialog;
  }

  public ClickRouter(CategoriesActivity categoriesActivity) {
    this.kind = 5;
    this.target = categoriesActivity;
  }

  public ClickRouter(DashboardActivity dashboardActivity) {
    this.kind = 6;
    this.target = dashboardActivity;
  }

  public ClickRouter(WishListFragment wishListFragment) {
    this.kind = 7;
    this.target = wishListFragment;
  }

  public ClickRouter(FilterActivity filterActivity) {
    this.kind = 8;
    this.target = filterActivity;
  }

  public ClickRouter(FilteredProductListActivity filteredProductListActivity) {
    this.kind = 9;
    this.target = filteredProductListActivity;
  }

  public ClickRouter(HomeActivity homeActivity) {
    this.kind = 10;
    this.target = homeActivity;
  }

  public ClickRouter(ProductImageSliderAdapter productImageSliderAdapter) {
    this.kind = 11;
    this.target = productImageSliderAdapter;
  }

  public ClickRouter(SliderInstagramAdapter sliderInstagramAdapter) {
    this.kind = 12;
    this.target = sliderInstagramAdapter;
  }

  public ClickRouter(LoginActivity loginActivity) {
    this.kind = 13;
    this.target = loginActivity;
  }

  public ClickRouter(NotificationHistoryActivity notificationHistoryActivity) {
    this.kind = 14;
    this.target = notificationHistoryActivity;
  }

  public ClickRouter(OrderEmailSearchActivity orderEmailSearchActivity) {
    this.kind = 15;
    this.target = orderEmailSearchActivity;
  }

  public ClickRouter(MyOrdersActivity myOrdersActivity) {
    this.kind = 16;
    this.target = myOrdersActivity;
  }

  public ClickRouter(OrderDetailActivity orderDetailActivity) {
    this.kind = 17;
    this.target = orderDetailActivity;
  }

  public ClickRouter(DialogEmailNotify dialogEmailNotify) {
    this.kind = 18;
    this.target = dialogEmailNotify;
  }

  public ClickRouter(AdapterDatePicker.TextBoxViewHolder textBoxViewHolder) {
    this.kind = 19;
    this.target = textBoxViewHolder;
  }

  public ClickRouter(LimeSpotProductListActivity limeSpotProductListActivity) {
    this.kind = 20;
    this.target = limeSpotProductListActivity;
  }

  public ClickRouter(RecentViewsActivity recentViewsActivity) {
    this.kind = 21;
    this.target = recentViewsActivity;
  }

  public ClickRouter(FilterValueAdapter.FilterSelectViewHolder filterSelectViewHolder) {
    this.kind = 22;
    this.target = filterSelectViewHolder;
  }

  public ClickRouter(BoostFilterValueAdapter.GiftCartViewHolder giftCartViewHolder) {
    this.kind = 23;
    this.target = giftCartViewHolder;
  }

  public ClickRouter(StoreUrlActivity storeUrlActivity) {
    this.kind = 24;
    this.target = storeUrlActivity;
  }

  public ClickRouter(ThankYouActivity thankYouActivity) {
    this.kind = 25;
    this.target = thankYouActivity;
  }

  /**
   * Kind 26 has no case of its own in onClick; the two lines after the switch handle it.
   */
  public ClickRouter(AdvancedWishListsActivity advancedWishListsActivity) {
    this.kind = 26;
    this.target = advancedWishListsActivity;
  }

  @Override
  public final void onClick(View view) {
    // Every case ends in return. Without it, control would fall into the next case and finally
    // reach the lines after the switch, which recast target as an AdvancedWishListsActivity.
    switch (this.kind) {
      case 0: {
        Function1 function = (Function1) this.target;
        // Case 0 hands the raw Function1, unchanged, to the snackbar action helper together with
        // the view.
        SnackbarExtensionsKt.onSnackbarActionClick(function, view);
        return;
      }
      case 1: {
        AlertDialog alertDialog = (AlertDialog) this.target;
        AlertDialog.onDialogButtonClick(alertDialog, view);
        return;
      }
      case 2: {
        AccountActivity accountActivity = (AccountActivity) this.target;
        // Worked case: new ClickRouter(accountActivity) sets kind 2, so a click lands here and
        // calls AccountActivity.onToolbarBackClick(accountActivity, view). Kinds 3, 10, 15, 16 and
        // 26 reach similarly named back handlers on their own classes.
        AccountActivity.onToolbarBackClick(accountActivity, view);
        return;
      }
      case 3: {
        AddressListActivity addressListActivity = (AddressListActivity) this.target;
        AddressListActivity.onToolbarBackClick(addressListActivity, view);
        return;
      }
      case 4: {
        GiftCartDialog giftCartDialog = (GiftCartDialog) this.target;
        GiftCartDialog.onGiftCartClick(giftCartDialog, view);
        return;
      }
      case 5: {
        CategoriesActivity categoriesActivity = (CategoriesActivity) this.target;
        CategoriesActivity.onCartMenuClick(categoriesActivity, view);
        return;
      }
      case 6: {
        DashboardActivity dashboardActivity = (DashboardActivity) this.target;
        DashboardActivity.onDashboardButtonClick(dashboardActivity, view);
        return;
      }
      case 7: {
        WishListFragment wishListFragment = (WishListFragment) this.target;
        WishListFragment.onWishListFragmentClick(wishListFragment, view);
        return;
      }
      case 8: {
        FilterActivity filterActivity = (FilterActivity) this.target;
        FilterActivity.onApplyClick(filterActivity, view);
        return;
      }
      case 9: {
        FilteredProductListActivity filteredProductListActivity = (FilteredProductListActivity) this.target;
        // This router covers only the filter click of this screen. Its sort, back, row and
        // observer callbacks go through the separate listener classes in app.listeners.
        FilteredProductListActivity.onFilterClick(filteredProductListActivity, view);
        return;
      }
      case 10: {
        HomeActivity homeActivity = (HomeActivity) this.target;
        HomeActivity.onToolbarBackClick(homeActivity, view);
        return;
      }
      case 11: {
        ProductImageSliderAdapter productImageSliderAdapter = (ProductImageSliderAdapter) this.target;
        ProductImageSliderAdapter.onSliderImageClick(productImageSliderAdapter, view);
        return;
      }
      case 12: {
        SliderInstagramAdapter sliderInstagramAdapter = (SliderInstagramAdapter) this.target;
        // The target is the adapter, but the handler is a static method on its nested
        // InstagramVeryBigHolder class; it still receives the adapter and the view.
        SliderInstagramAdapter.InstagramVeryBigHolder.onSecondImageClick(sliderInstagramAdapter, view);
        return;
      }
      case 13: {
        LoginActivity loginActivity = (LoginActivity) this.target;
        LoginActivity.openForgotPassword(loginActivity, view);
        return;
      }
      case 14: {
        NotificationHistoryActivity notificationHistoryActivity = (NotificationHistoryActivity) this.target;
        NotificationHistoryActivity.onToolbarNavigationClick(notificationHistoryActivity, view);
        return;
      }
      case 15: {
        OrderEmailSearchActivity orderEmailSearchActivity = (OrderEmailSearchActivity) this.target;
        OrderEmailSearchActivity.onToolbarBackClicked(orderEmailSearchActivity, view);
        return;
      }
      case 16: {
        MyOrdersActivity myOrdersActivity = (MyOrdersActivity) this.target;
        MyOrdersActivity.onToolbarBackClicked(myOrdersActivity, view);
        return;
      }
      case 17: {
        OrderDetailActivity orderDetailActivity = (OrderDetailActivity) this.target;
        OrderDetailActivity.onOrderDetailClick(orderDetailActivity, view);
        return;
      }
      case 18: {
        DialogEmailNotify dialogEmailNotify = (DialogEmailNotify) this.target;
        DialogEmailNotify.onNotifyClick(dialogEmailNotify, view);
        return;
      }
      case 19: {
        AdapterDatePicker.TextBoxViewHolder textBoxViewHolder = (AdapterDatePicker.TextBoxViewHolder) this.target;
        // The target is the nested TextBoxViewHolder, but clearDate is declared on the outer
        // AdapterDatePicker, and it receives the holder, not an adapter instance.
        AdapterDatePicker.clearDate(textBoxViewHolder, view);
        return;
      }
      case 20: {
        LimeSpotProductListActivity limeSpotProductListActivity = (LimeSpotProductListActivity) this.target;
        LimeSpotProductListActivity.onSearchMenuClicked(limeSpotProductListActivity, view);
        return;
      }
      case 21: {
        RecentViewsActivity recentViewsActivity = (RecentViewsActivity) this.target;
        RecentViewsActivity.onRecentViewsClick(recentViewsActivity, view);
        return;
      }
      case 22: {
        FilterValueAdapter.FilterSelectViewHolder filterSelectViewHolder = (FilterValueAdapter.FilterSelectViewHolder) this.target;
        // Unlike kinds 19 and 23, here both the holder type and its handler are nested in
        // FilterValueAdapter.FilterSelectViewHolder.
        FilterValueAdapter.FilterSelectViewHolder.onRowClicked(filterSelectViewHolder, view);
        return;
      }
      case 23: {
        BoostFilterValueAdapter.GiftCartViewHolder giftCartViewHolder = (BoostFilterValueAdapter.GiftCartViewHolder) this.target;
        // The target is a GiftCartViewHolder nested in BoostFilterValueAdapter. onItemClick is
        // declared on that outer adapter and takes the holder and the view.
        BoostFilterValueAdapter.onItemClick(giftCartViewHolder, view);
        return;
      }
      case 24: {
        StoreUrlActivity storeUrlActivity = (StoreUrlActivity) this.target;
        StoreUrlActivity.onStoreUrlClick(storeUrlActivity, view);
        return;
      }
      case 25: {
        ThankYouActivity thankYouActivity = (ThankYouActivity) this.target;
        ThankYouActivity.onStatusButtonClick(thankYouActivity, view);
        return;
      }
    } 
    // Reached only when kind matched none of the cases above. Constructors assign only 0 to 26, so
    // that means kind 26 from the AdvancedWishListsActivity constructor. A kind added without its
    // own case would also land here, and the cast would throw ClassCastException unless target
    // were that activity.
    AdvancedWishListsActivity advancedWishListsActivity = (AdvancedWishListsActivity) this.target;
    AdvancedWishListsActivity.onToolbarBackClicked(advancedWishListsActivity, view);
  }
}
