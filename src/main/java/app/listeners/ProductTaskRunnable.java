/*
 * Runnable that packages a target object and one argument with a kind number, so that run() can
 * later call one of thirteen static helpers with both values. The static types of the two
 * arguments choose the constructor, which fixes kind. run then switches on kind, casts both values
 * back and calls the matching helper. Several owners have two constructors that differ only by
 * argument type, such as a result model versus a Throwable, and these map to different kinds.
 */
package app.listeners;

import com.bratelor.shopifymobileapp.commons.utils.BindingHolder;
import com.bratelor.shopifymobileapp.repository.models.requestBody.AdvancedWishListProduct;
import com.bratelor.shopifymobileapp.repository.models.responseModel.FilteredProductModel;
import com.bratelor.shopifymobileapp.repository.models.responseModel.SearchProducts;
import com.bratelor.shopifymobileapp.repository.models.responseModel.ShopifyProductNode;
import com.bratelor.shopifymobileapp.ui.filteredProductList.FilteredProductListActivity;
import com.bratelor.shopifymobileapp.ui.filteredProductList.FilteredProductListActivity$onQuickAdd$7$5;
import com.bratelor.shopifymobileapp.ui.home.sections.FeaturedProductSection;
import com.bratelor.shopifymobileapp.ui.home.sections.FeaturedProductSection$showFeaturedProduct$4$1;
import com.bratelor.shopifymobileapp.ui.productDetail.ProductDetailActivity;
import com.bratelor.shopifymobileapp.ui.productDetail.adapters.ProductDetailQuestionsAdapter;
import com.bratelor.shopifymobileapp.ui.productList.ProductListActivity;
import com.bratelor.shopifymobileapp.ui.productList.ProductListActivity$onQuickAdd$8$6;
import com.bratelor.shopifymobileapp.ui.productList.boostProductList.BoostProductListActivity;
import com.bratelor.shopifymobileapp.ui.productList.boostProductList.BoostProductListActivity$getProductDetails$1;
import com.bratelor.shopifymobileapp.ui.productList.boostProductList.BoostProductListActivity$onQuickAdd$8$6;
import com.bratelor.shopifymobileapp.ui.search.SearchActivity;
import com.bratelor.shopifymobileapp.ui.search.SearchActivity$onQuickAdd$8$6;
import com.bratelor.shopifymobileapp.ui.search.boostSearch.BoostSearchActivity;
import com.bratelor.shopifymobileapp.ui.search.boostSearch.BoostSearchActivity$getProductDetails$1;
import com.bratelor.shopifymobileapp.ui.search.boostSearch.BoostSearchActivity$onQuickAdd$7$6;
import com.bratelor.shopifymobileapp.ui.thankYou.ThankYouActivity;
import com.bratelor.shopifymobileapp.ui.thankYou.ThankYouActivity$getLimeSpotProducts$1;
import com.bratelor.shopifymobileapp.ui.wishlist.WishListActivity;
import com.bratelor.shopifymobileapp.ui.wishlist.WishListActivity$addProductToCart$2;
import com.bratelor.shopifymobileapp.ui.wishlist.WishListActivity$setUpAdvancedWishListAdapter$3$1;

import java.util.ArrayList;
import java.util.List;

public final class ProductTaskRunnable implements Runnable {
  /**
   * Only the constructors set kind, and they are not in numeric order. Each number from 0 to 12 is
   * used exactly once, and 12 is handled by the default branch.
   */
  public final int kind;

  /**
   * Most kinds keep the owning screen or section here and the data in argument. Kinds 3 and 10 are
   * reversed: target holds a BindingHolder or a List, and argument holds the adapter or the
   * activity.
   */
  public final Object target;

  public final Object argument;

  /**
   * Kind 3 puts the BindingHolder first, matching the parameter order of
   * ProductDetailQuestionsAdapter.bindQuestion.
   */
  public ProductTaskRunnable(BindingHolder target, ProductDetailQuestionsAdapter argument) {
    this.kind = 3;
    this.target = target;
    this.argument = argument;
  }

  public ProductTaskRunnable(FilteredProductListActivity target, FilteredProductModel argument) {
    this.kind = 0;
    this.target = target;
    this.argument = argument;
  }

  public ProductTaskRunnable(FeaturedProductSection target, Throwable argument) {
    this.kind = 1;
    this.target = target;
    this.argument = argument;
  }

  public ProductTaskRunnable(ProductDetailActivity target, ArrayList argument) {
    this.kind = 2;
    this.target = target;
    this.argument = argument;
  }

  public ProductTaskRunnable(ProductListActivity target, ShopifyProductNode argument) {
    this.kind = 4;
    this.target = target;
    this.argument = argument;
  }

  public ProductTaskRunnable(BoostProductListActivity target, SearchProducts argument) {
    this.kind = 6;
    this.target = target;
    this.argument = argument;
  }

  /**
   * With a null argument, new ProductTaskRunnable(boostActivity, null) matches both this
   * constructor and the SearchProducts one and does not compile; casting the null selects kind 5
   * or kind 6.
   */
  public ProductTaskRunnable(BoostProductListActivity target, Throwable argument) {
    this.kind = 5;
    this.target = target;
    this.argument = argument;
  }

  public ProductTaskRunnable(SearchActivity target, ShopifyProductNode argument) {
    this.kind = 7;
    this.target = target;
    this.argument = argument;
  }

  public ProductTaskRunnable(BoostSearchActivity target, SearchProducts argument) {
    this.kind = 9;
    this.target = target;
    this.argument = argument;
  }

  public ProductTaskRunnable(BoostSearchActivity target, Throwable argument) {
    this.kind = 8;
    this.target = target;
    this.argument = argument;
  }

  /**
   * For the same WishListActivity, an AdvancedWishListProduct argument gives kind 11 and a
   * Throwable gives kind 12. A bare null argument is ambiguous between the two, as it is for the
   * two Boost owners.
   */
  public ProductTaskRunnable(WishListActivity target, AdvancedWishListProduct argument) {
    this.kind = 11;
    this.target = target;
    this.argument = argument;
  }

  public ProductTaskRunnable(WishListActivity target, Throwable argument) {
    this.kind = 12;
    this.target = target;
    this.argument = argument;
  }

  /**
   * Kind 10 takes the list first and the activity second, matching the parameter order of
   * addNewArrivalsSection.
   */
  public ProductTaskRunnable(List target, ThankYouActivity argument) {
    this.kind = 10;
    this.target = target;
    this.argument = argument;
  }

  @Override
  public final void run() {
    // Each case casts to the same types its constructor accepted, so a runnable built through
    // these constructors never fails a cast here. Neither value is checked for null before the
    // helper receives it.
    switch (this.kind) {
      case 0:
        FilteredProductListActivity$onQuickAdd$7$5.selectVariant((FilteredProductListActivity) this.target, (FilteredProductModel) this.argument);
        return;
      case 1:
        FeaturedProductSection$showFeaturedProduct$4$1.handleLoadException((FeaturedProductSection) this.target, (Throwable) this.argument);
        return;
      case 2:
        // The ArrayList is passed on as a raw type, so its element type is not checked here.
        ProductDetailActivity.relayCheckUpSellCrossSellResult((ProductDetailActivity) this.target, (ArrayList) this.argument);
        return;
      case 3:
        ProductDetailQuestionsAdapter.bindQuestion((BindingHolder) this.target, (ProductDetailQuestionsAdapter) this.argument);
        return;
      case 4:
        // Kinds 4 and 7 take a ShopifyProductNode, while kinds 6 and 9 take SearchProducts. A
        // product of the other model type has to go through the other screen's constructor.
        ProductListActivity$onQuickAdd$8$6.selectVariantOnUiThread((ProductListActivity) this.target, (ShopifyProductNode) this.argument);
        return;
      case 5:
        BoostProductListActivity$getProductDetails$1.onProductDetailsError((BoostProductListActivity) this.target, (Throwable) this.argument);
        return;
      case 6:
        BoostProductListActivity$onQuickAdd$8$6.selectVariant((BoostProductListActivity) this.target, (SearchProducts) this.argument);
        return;
      case 7:
        SearchActivity$onQuickAdd$8$6.selectVariant((SearchActivity) this.target, (ShopifyProductNode) this.argument);
        return;
      case 8:
        BoostSearchActivity$getProductDetails$1.showProductDetailsError((BoostSearchActivity) this.target, (Throwable) this.argument);
        return;
      case 9:
        BoostSearchActivity$onQuickAdd$7$6.selectVariant((BoostSearchActivity) this.target, (SearchProducts) this.argument);
        return;
      case 10:
        ThankYouActivity$getLimeSpotProducts$1.addNewArrivalsSection((List) this.target, (ThankYouActivity) this.argument);
        return;
      case 11:
        WishListActivity$addProductToCart$2.removeProduct((WishListActivity) this.target, (AdvancedWishListProduct) this.argument);
        return;
      // Only kind 12 arrives here. A new kind without its own case would be cast to
      // WishListActivity and Throwable and would throw unless it held those types.
      default:
        WishListActivity$setUpAdvancedWishListAdapter$3$1.showError((WishListActivity) this.target, (Throwable) this.argument);
        return;
    }
  }
}
