/*
 * Puts sixteen unrelated deferred actions behind one Runnable type. Each constructor stores its
 * argument in target and records a fixed kind. Run switches on that kind, casts target back to the
 * matching type and calls the action. Kinds 0 and 1 act on database tracking objects, kind 3 on a
 * callback object, and the rest on screens, views, image animation targets and home-screen
 * sections. Only constructors set kind and target, and each pairs one argument type with one kind.
 * So the casts in run match what was stored, except for the narrowing cast in kind 3.
 */
package app.adapter;

import androidx.room.InvalidationTracker;
import androidx.room.QueryInterceptorStatement;

import com.google.android.exoplayer2.source.hls.c_2;
import com.google.android.exoplayer2.source.hls.d_2;
import com.bratelor.shopifymobileapp.commons.views.mediaPicker.CameraView;
import com.bratelor.shopifymobileapp.commons.views.swipToDismiss.viewer.view.TransitionImageAnimator;
import com.bratelor.shopifymobileapp.ui.dashboard.DashboardActivity;
import com.bratelor.shopifymobileapp.ui.dashboard.DashboardActivity$getAdvancedWishListSettings$1$1;
import com.bratelor.shopifymobileapp.ui.dashboard.home.HomeFragment;
import com.bratelor.shopifymobileapp.ui.home.sections.FeaturedProductSection;
import com.bratelor.shopifymobileapp.ui.home.sections.FeaturedProductSection$showFeaturedProduct$4$1;
import com.bratelor.shopifymobileapp.ui.home.sections.LimeSpotSliderSection;
import com.bratelor.shopifymobileapp.ui.home.sections.LimeSpotSliderSection$showLimeSpotProducts$6$3$1$2;
import com.bratelor.shopifymobileapp.ui.home.sections.RecentlyViewedSection;
import com.bratelor.shopifymobileapp.ui.productDetail.ProductDetailActivity;
import com.bratelor.shopifymobileapp.ui.productDetail.ProductDetailActivity$setUpPagerData$2;
import com.bratelor.shopifymobileapp.ui.productList.ProductListActivity;
import com.bratelor.shopifymobileapp.ui.productList.boostProductList.BoostProductListActivity;
import com.bratelor.shopifymobileapp.ui.productList.limespot.LimeSpotProductListActivity;
import com.bratelor.shopifymobileapp.ui.productList.limespot.LimeSpotProductListActivity$onProductWishListed$1;
import com.bratelor.shopifymobileapp.ui.search.boostSearch.BoostSearchActivity;

import animation.ImageAnimationTarget;
import holder.ViewHolderTarget;
import java.util.Map;

// Runs one of several deferred actions; the constructor used picks the action.
public final class DispatchRunnable implements Runnable {
    /**
     * Fixed at construction to a value from 0 to 15, each bound to exactly one constructor.
     */
    public final int kind;
    /**
     * Holds the constructor's argument as Object. Run recovers its type from kind alone.
     */
    public final Object target;

    public DispatchRunnable(InvalidationTracker invalidationTracker) {
        this.kind = 0;
        this.target = invalidationTracker;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            // Kind 0 invokes the tracker's auto-close callback directly, on whichever thread runs
            // this.
            case 0:
                ((InvalidationTracker) this.target).onAutoCloseCallback();
                return;
            case 1:
                QueryInterceptorStatement.b((QueryInterceptorStatement) this.target);
                return;
            // Kind 2 calls update on the view holder target held by this instance.
            case 2:
                ViewHolderTarget viewHolderTarget = (ViewHolderTarget) this.target;
                Map<String, String> map = ViewHolderTarget.STRING_MAP;
                viewHolderTarget.update();
                return;
            // Kind 3 narrows the stored b_2 to c_2 before calling it. The object passed to that
            // constructor must also be a c_2, or this throws ClassCastException only when run
            // executes.
            case 3:
                ((c_2) ((d_2.b_2) this.target)).p();
                return;
            // Kinds 4, 7 and 12 call a static helper on the target's own class and pass the
            // instance in, not an instance method.
            case 4:
                CameraView.runPostedAction((CameraView) this.target);
                return;
            // Kind 5 hands the stored target to the animator's static method, which starts the
            // animation.
            case 5:
                TransitionImageAnimator.animateTarget((ImageAnimationTarget) this.target);
                return;
            // Kinds 6, 8, 9, 11 and 14 route through static helpers declared on nested callback
            // classes, each given the outer screen or section instance.
            case 6:
                DashboardActivity$getAdvancedWishListSettings$1$1.applySettings((DashboardActivity) this.target);
                return;
            case 7:
                HomeFragment.runPostedAction((HomeFragment) this.target);
                return;
            case 8:
                FeaturedProductSection$showFeaturedProduct$4$1.notifyLoadError((FeaturedProductSection) this.target);
                return;
            case 9:
                LimeSpotSliderSection$showLimeSpotProducts$6$3$1$2.refreshAdapterAfterTypes((LimeSpotSliderSection) this.target);
                return;
            // Kind 10 asks the recently viewed section to redraw its product list.
            case 10:
                RecentlyViewedSection.refreshProductsView((RecentlyViewedSection) this.target);
                return;
            case 11:
                ProductDetailActivity$setUpPagerData$2.advancePager((ProductDetailActivity) this.target);
                return;
            case 12:
                ProductListActivity.runPostedAction((ProductListActivity) this.target);
                return;
            case 13:
                BoostProductListActivity.onBottomSheetItemSelected2((BoostProductListActivity) this.target);
                return;
            case 14:
                LimeSpotProductListActivity$onProductWishListed$1.refreshWishListDialog((LimeSpotProductListActivity) this.target);
                return;
            // Kind 15 is handled by the default branch. Every constructor sets a kind from 0 to 15
            // and the others all have their own case, so only kind 15 arrives here.
            default:
                BoostSearchActivity.showProgress((BoostSearchActivity) this.target);
                return;
        }
    }

    public DispatchRunnable(QueryInterceptorStatement queryInterceptorStatement) {
        this.kind = 1;
        this.target = queryInterceptorStatement;
    }

    /**
     * The parameter type is wider than the c_2 that run casts to, so a wrong argument is caught
     * late, not here.
     */
    public DispatchRunnable(d_2.b_2 callback) {
        this.kind = 3;
        this.target = callback;
    }

    public DispatchRunnable(CameraView cameraView) {
        this.kind = 4;
        this.target = cameraView;
    }

    public DispatchRunnable(DashboardActivity dashboardActivity) {
        this.kind = 6;
        this.target = dashboardActivity;
    }

    public DispatchRunnable(HomeFragment homeFragment) {
        this.kind = 7;
        this.target = homeFragment;
    }

    public DispatchRunnable(FeaturedProductSection featuredProductSection) {
        this.kind = 8;
        this.target = featuredProductSection;
    }

    public DispatchRunnable(LimeSpotSliderSection limeSpotSliderSection) {
        this.kind = 9;
        this.target = limeSpotSliderSection;
    }

    public DispatchRunnable(RecentlyViewedSection recentlyViewedSection) {
        this.kind = 10;
        this.target = recentlyViewedSection;
    }

    public DispatchRunnable(ProductDetailActivity productDetailActivity) {
        this.kind = 11;
        this.target = productDetailActivity;
    }

    public DispatchRunnable(ProductListActivity productListActivity) {
        this.kind = 12;
        this.target = productListActivity;
    }

    public DispatchRunnable(BoostProductListActivity boostProductListActivity) {
        this.kind = 13;
        this.target = boostProductListActivity;
    }

    public DispatchRunnable(LimeSpotProductListActivity limeSpotProductListActivity) {
        this.kind = 14;
        this.target = limeSpotProductListActivity;
    }

    public DispatchRunnable(BoostSearchActivity boostSearchActivity) {
        this.kind = 15;
        this.target = boostSearchActivity;
    }

    /**
     * Kinds 5 and 2 are declared last, but their numbers match the cases in run, which are all
     * that matter.
     */
    public DispatchRunnable(ImageAnimationTarget imageAnimationTarget) {
        this.kind = 5;
        this.target = imageAnimationTarget;
    }

    public DispatchRunnable(ViewHolderTarget viewHolderTarget) {
        this.kind = 2;
        this.target = viewHolderTarget;
    }
}
