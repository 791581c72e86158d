/*
 * Routes fourteen kinds of click through one View.OnClickListener type. Each constructor overload
 * stores a fixed kind code and three captured objects. onClick switches on that code and calls a
 * static handler on the matching class. The three fields play different roles per kind: owner is
 * sometimes a dialog and sometimes an activity, and target may be a dialog, a model or a screen.
 * Always build through the overload whose types match the handler, because onClick casts each
 * field back to exactly those types and passes the clicked view last.
 */
package app.handlers;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;

import com.google.android.material.textfield.TextInputEditText;
import com.bratelor.shopifymobileapp.commons.views.mediaPicker.CameraView;
import com.bratelor.shopifymobileapp.repository.models.responseModel.AdvancedWishListModel;
import com.bratelor.shopifymobileapp.repository.models.responseModel.AppSectionData;
import com.bratelor.shopifymobileapp.ui.dashboard.DashboardActivity;
import com.bratelor.shopifymobileapp.ui.dashboard.wishlist.AdvancedWishListsFragment;
import com.bratelor.shopifymobileapp.ui.dashboard.wishlist.WishListFragment;
import com.bratelor.shopifymobileapp.ui.filteredProductList.FilteredProductListActivity;
import com.bratelor.shopifymobileapp.ui.home.sections.OfferDialogSection;
import com.bratelor.shopifymobileapp.ui.productDetail.ProductDetailActivity;
import com.bratelor.shopifymobileapp.ui.productList.ProductListActivity;
import com.bratelor.shopifymobileapp.ui.productList.boostProductList.BoostProductListActivity;
import com.bratelor.shopifymobileapp.ui.productList.limespot.LimeSpotProductListActivity;
import com.bratelor.shopifymobileapp.ui.wishlist.AdvancedWishListsActivity;
import com.bratelor.shopifymobileapp.ui.wishlist.WishListActivity;

import media.CapturedMedia;

/**
 * Every field is final, so the pairing of kind and field types set by a constructor holds for the
 * listener's whole life, and the casts in onClick match for any instance built here.
 */
public final class ClickDispatcher implements View.OnClickListener {
    /**
     * Chooses the branch in onClick. Values 0 to 13 come only from the constructors, and 13 is
     * served by the default branch rather than its own case.
     */
    public final int kind;
    public final Object owner;
    public final Object payload;
    public final Object target;

    /**
     * Kind 0 takes the camera view as owner, the image view as payload and the captured media as
     * target, in the order the camera handler takes them.
     */
    public ClickDispatcher(CameraView owner, ImageView payload, CapturedMedia target) {
        this.kind = 0;
        this.owner = owner;
        this.payload = payload;
        this.target = target;
    }

    /**
     * Kind 1 puts the activity in owner and the dialog in target, with a String payload.
     */
    public ClickDispatcher(DashboardActivity owner, String payload, AlertDialog target) {
        this.kind = 1;
        this.owner = owner;
        this.payload = payload;
        this.target = target;
    }

    /**
     * Kinds 2, 4, 5, 7, 8, 9, 10, 12 and 13 share this dialog-plus-text-field shape and differ
     * only in the type of the third argument. Because of that, a call passing a literal null as
     * the third argument is ambiguous and will not compile.
     */
    public ClickDispatcher(AlertDialog owner, TextInputEditText payload, AdvancedWishListsFragment target) {
        this.kind = 2;
        this.owner = owner;
        this.payload = payload;
        this.target = target;
    }

    /**
     * Kind 3 puts the fragment in payload and the wish-list model in target; kind 11 uses the same
     * layout with the activity instead.
     */
    public ClickDispatcher(AlertDialog owner, AdvancedWishListsFragment payload, AdvancedWishListModel target) {
        this.kind = 3;
        this.owner = owner;
        this.payload = payload;
        this.target = target;
    }

    public ClickDispatcher(AlertDialog owner, TextInputEditText payload, WishListFragment target) {
        this.kind = 4;
        this.owner = owner;
        this.payload = payload;
        this.target = target;
    }

    public ClickDispatcher(AlertDialog owner, TextInputEditText payload, FilteredProductListActivity target) {
        this.kind = 5;
        this.owner = owner;
        this.payload = payload;
        this.target = target;
    }

    /**
     * Kind 6 is the only overload that takes a plain Dialog rather than an AlertDialog, paired
     * with section data and the section object.
     */
    public ClickDispatcher(Dialog owner, AppSectionData payload, OfferDialogSection target) {
        this.kind = 6;
        this.owner = owner;
        this.payload = payload;
        this.target = target;
    }

    public ClickDispatcher(AlertDialog owner, TextInputEditText payload, ProductDetailActivity target) {
        this.kind = 7;
        this.owner = owner;
        this.payload = payload;
        this.target = target;
    }

    public ClickDispatcher(AlertDialog owner, TextInputEditText payload, ProductListActivity target) {
        this.kind = 8;
        this.owner = owner;
        this.payload = payload;
        this.target = target;
    }

    public ClickDispatcher(AlertDialog owner, TextInputEditText payload, BoostProductListActivity target) {
        this.kind = 9;
        this.owner = owner;
        this.payload = payload;
        this.target = target;
    }

    public ClickDispatcher(AlertDialog owner, TextInputEditText payload, LimeSpotProductListActivity target) {
        this.kind = 10;
        this.owner = owner;
        this.payload = payload;
        this.target = target;
    }

    public ClickDispatcher(AlertDialog owner, AdvancedWishListsActivity payload, AdvancedWishListModel target) {
        this.kind = 11;
        this.owner = owner;
        this.payload = payload;
        this.target = target;
    }

    public ClickDispatcher(AlertDialog owner, TextInputEditText payload, AdvancedWishListsActivity target) {
        this.kind = 12;
        this.owner = owner;
        this.payload = payload;
        this.target = target;
    }

    public ClickDispatcher(AlertDialog owner, TextInputEditText payload, WishListActivity target) {
        this.kind = 13;
        this.owner = owner;
        this.payload = payload;
        this.target = target;
    }

    /**
     * Each case casts the fields back to the types its constructor accepted, hands them with the
     * clicked view to a static handler, then returns. The listener keeps no state between clicks.
     */
    @Override
    public final void onClick(View view) {
        // Example: new ClickDispatcher(dialog, input, productListActivity) sets kind 8, so a click
        // reaches the product-list handler with that dialog, input and activity. A null field
        // passes its cast and reaches the handler as null.
        switch (this.kind) {
            case 0:
                CameraView.onCaptureClick((CameraView) this.owner, (ImageView) this.payload, (CapturedMedia) this.target, view);
                return;
            case 1:
                DashboardActivity.onDialogClick((DashboardActivity) this.owner, (String) this.payload, (AlertDialog) this.target, view);
                return;
            case 2:
                AdvancedWishListsFragment.onInputDialogClick((AlertDialog) this.owner, (TextInputEditText) this.payload, (AdvancedWishListsFragment) this.target, view);
                return;
            case 3:
                AdvancedWishListsFragment.onWishListDialogClick((AlertDialog) this.owner, (AdvancedWishListsFragment) this.payload, (AdvancedWishListModel) this.target, view);
                return;
            case 4:
                WishListFragment.onInputDialogClick((AlertDialog) this.owner, (TextInputEditText) this.payload, (WishListFragment) this.target, view);
                return;
            case 5:
                FilteredProductListActivity.onInputDialogClick((AlertDialog) this.owner, (TextInputEditText) this.payload, (FilteredProductListActivity) this.target, view);
                return;
            case 6:
                OfferDialogSection.onOfferDialogClick((Dialog) this.owner, (AppSectionData) this.payload, (OfferDialogSection) this.target, view);
                return;
            case 7:
                ProductDetailActivity.onInputDialogClick((AlertDialog) this.owner, (TextInputEditText) this.payload, (ProductDetailActivity) this.target, view);
                return;
            case 8:
                ProductListActivity.onInputDialogClick((AlertDialog) this.owner, (TextInputEditText) this.payload, (ProductListActivity) this.target, view);
                return;
            case 9:
                BoostProductListActivity.onInputDialogClick((AlertDialog) this.owner, (TextInputEditText) this.payload, (BoostProductListActivity) this.target, view);
                return;
            case 10:
                LimeSpotProductListActivity.onInputDialogClick((AlertDialog) this.owner, (TextInputEditText) this.payload, (LimeSpotProductListActivity) this.target, view);
                return;
            case 11:
                AdvancedWishListsActivity.onWishListDialogClick((AlertDialog) this.owner, (AdvancedWishListsActivity) this.payload, (AdvancedWishListModel) this.target, view);
                return;
            case 12:
                AdvancedWishListsActivity.onInputDialogClick((AlertDialog) this.owner, (TextInputEditText) this.payload, (AdvancedWishListsActivity) this.target, view);
                return;
            // Handles kind 13 and any other value. A new constructor given a fresh kind without
            // its own case would land here and throw ClassCastException at the WishListActivity
            // cast.
            default:
                WishListActivity.onInputDialogClick((AlertDialog) this.owner, (TextInputEditText) this.payload, (WishListActivity) this.target, view);
                return;
        }
    }
}
