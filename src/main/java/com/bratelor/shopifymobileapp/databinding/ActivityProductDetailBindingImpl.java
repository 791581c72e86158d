/*
 * Connects the product detail screen's views to its binding base class and applies text styling to
 * its labels, prices and delivery field. mapBindings fills 79 slots from the root, with a no-data
 * and a no-internet layout nested in the content layout. The private constructor passes the slots
 * to the base class in the order of its parameters, wrapping three of them in their own bindings
 * when present. mDirtyFlags has one bit per nested layout, set through onFieldChange, and one
 * styling bit, set by invalidateAll. executeBindings clears the flags, styles the texts when the
 * styling bit is set, and then rebinds both nested layouts.
 */
package com.bratelor.shopifymobileapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binds the views of the product detail layout and applies the font styling of its texts.
 */
public class ActivityProductDetailBindingImpl extends ActivityProductDetailBinding {

    /**
     * 79 must match the slot count given to mapBindings, so slots run from 0 to 78.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its slot in the array mapBindings returns; slots named neither here nor
     * in the includes, 0 to 18, come from the layout's own binding tags.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(79);
        // The includes hang under slot 1, the content layout that is later kept as
        // contentConstraintLayout. They are listed in order, so layout_no_data lands in slot 20
        // and layout_no_internet in slot 21, matching the casts to LayoutNoDataBinding and
        // LayoutNoInternetBinding in the super call.
        sIncludes.setIncludes(1, 
            new String[] {"layout_no_data", "layout_no_internet"},
            new int[] {20, 21},
            new int[] {com.bratelor.shopifymobileapp.R.layout.layout_no_data,
                com.bratelor.shopifymobileapp.R.layout.layout_no_internet});
        // Slots 19 and 22 to 78 are views found by id. Slots 20 and 21 are taken by the includes.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.bratelor.shopifymobileapp.R.id.constrainLayoutCountryFlag, 19);
        sViewsWithIds.put(com.bratelor.shopifymobileapp.R.id.scrollView, 22);
        sViewsWithIds.put(com.bratelor.shopifymobileapp.R.id.constraintLayout, 23);
        sViewsWithIds.put(com.bratelor.shopifymobileapp.R.id.product_slider_pager, 24);
        sViewsWithIds.put(com.bratelor.shopifymobileapp.R.id.linearDot, 25);
        sViewsWithIds.put(com.bratelor.shopifymobileapp.R.id.ivSizeLink, 26);
        sViewsWithIds.put(com.bratelor.shopifymobileapp.R.id.rvProductFilmImage, 27);
        sViewsWithIds.put(com.bratelor.shopifymobileapp.R.id.vendorRatingBottomBarrier, 28);
        sViewsWithIds.put(com.bratelor.shopifymobileapp.R.id.skeletonLayout, 29);
        sViewsWithIds.put(com.bratelor.shopifymobileapp.R.id.constraintRating, 30);
        sViewsWithIds.put(com.bratelor.shopifymobileapp.R.id.ratingBar, 31);
        sViewsWithIds.put(com.bratelor.shopifymobileapp.R.id.viewLine1, 32);
        sViewsWithIds.put(com.bratelor.shopifymobileapp.R.id.space1, 33);
        sViewsWithIds.put(com.bratelor.shopifymobileapp.R.id.rv_variants_list, 34);
        sViewsWithIds.put(com.bratelor.shopifymobileapp.R.id.view_number_stepper, 35);
        sViewsWithIds.put(com.bratelor.shopifymobileapp.R.id.linear_number_stepper, 36);
        sViewsWithIds.put(com.bratelor.shopifymobileapp.R.id.btn_minus, 37);
        sViewsWithIds.put(com.bratelor.shopifymobileapp.R.id.tv_quantity, 38);
        sViewsWithIds.put(com.bratelor.shopifymobileapp.R.id.btn_add, 39);
        sViewsWithIds.put(com.bratelor.shopifymobileapp.R.id.tv_label_left, 40);
        sViewsWithIds.put(com.bratelor.shopifymobileapp.R.id.deliveryDropDown, 41);
        sViewsWithIds.put(com.bratelor.shopifymobileapp.R.id.layout_product_option, 42);
        sViewsWithIds.put(com.bratelor.shopifymobileapp.R.id.rv_product_option, 43);
        sViewsWithIds.put(com.bratelor.shopifymobileapp.R.id.rv_volume_discount, 44);
        sViewsWithIds.put(com.bratelor.shopifymobileapp.R.id.layoutOptions, 45);
        sViewsWithIds.put(com.bratelor.shopifymobileapp.R.id.po_price_layout, 46);
        sViewsWithIds.put(com.bratelor.shopifymobileapp.R.id.price_web_view, 47);
        sViewsWithIds.put(com.bratelor.shopifymobileapp.R.id.viewLine3, 48);
        sViewsWithIds.put(com.bratelor.shopifymobileapp.R.id.layout_reviews, 49);
        sViewsWithIds.put(com.bratelor.shopifymobileapp.R.id.topBarrier, 50);
        sViewsWithIds.put(com.bratelor.shopifymobileapp.R.id.bottomBarrier, 51);
        sViewsWithIds.put(com.bratelor.shopifymobileapp.R.id.viewAllBarrier, 52);
        sViewsWithIds.put(com.bratelor.shopifymobileapp.R.id.tabs, 53);
        sViewsWithIds.put(com.bratelor.shopifymobileapp.R.id.tabReviews, 54);
        sViewsWithIds.put(com.bratelor.shopifymobileapp.R.id.tabQuestions, 55);
        sViewsWithIds.put(com.bratelor.shopifymobileapp.R.id.layout_review_listing, 56);
        sViewsWithIds.put(com.bratelor.shopifymobileapp.R.id.rv_questions, 57);
        sViewsWithIds.put(com.bratelor.shopifymobileapp.R.id.rv_reviews, 58);
        sViewsWithIds.put(com.bratelor.shopifymobileapp.R.id.layout_no_reviews, 59);
        sViewsWithIds.put(com.bratelor.shopifymobileapp.R.id.rb_no_review, 60);
        sViewsWithIds.put(com.bratelor.shopifymobileapp.R.id.layout_no_questions, 61);
        sViewsWithIds.put(com.bratelor.shopifymobileapp.R.id.rv_extra_blocks, 62);
        sViewsWithIds.put(com.bratelor.shopifymobileapp.R.id.rv_recommended_products, 63);
        sViewsWithIds.put(com.bratelor.shopifymobileapp.R.id.rv_limespot_products, 64);
        sViewsWithIds.put(com.bratelor.shopifymobileapp.R.id.bottom_space, 65);
        sViewsWithIds.put(com.bratelor.shopifymobileapp.R.id.progressBar, 66);
        sViewsWithIds.put(com.bratelor.shopifymobileapp.R.id.stickyView, 67);
        sViewsWithIds.put(com.bratelor.shopifymobileapp.R.id.bottomView, 68);
        sViewsWithIds.put(com.bratelor.shopifymobileapp.R.id.vPrice, 69);
        sViewsWithIds.put(com.bratelor.shopifymobileapp.R.id.btn_add_to_cart, 70);
        sViewsWithIds.put(com.bratelor.shopifymobileapp.R.id.btn_notify, 71);
        sViewsWithIds.put(com.bratelor.shopifymobileapp.R.id.toolbar, 72);
        sViewsWithIds.put(com.bratelor.shopifymobileapp.R.id.image_left_menu, 73);
        sViewsWithIds.put(com.bratelor.shopifymobileapp.R.id.layout_review_images, 74);
        sViewsWithIds.put(com.bratelor.shopifymobileapp.R.id.reviewImagesViewer, 75);
        sViewsWithIds.put(com.bratelor.shopifymobileapp.R.id.ivCloseImage, 76);
        sViewsWithIds.put(com.bratelor.shopifymobileapp.R.id.includeProductDetails, 77);
        sViewsWithIds.put(com.bratelor.shopifymobileapp.R.id.productReviewLayout, 78);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout contentConstraintLayout;
    @Nullable
    private final com.bratelor.shopifymobileapp.databinding.ProductImageViewerBinding productImageViewerBinding;

    /**
     * All 79 slots are filled from root in one call, before the private constructor hands them
     * out.
     */
    public ActivityProductDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 79, sIncludes, sViewsWithIds));
    }
    private ActivityProductDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of nested bindings watched, so onFieldChange sees local ids 0 and 1.
        // Arguments follow the base constructor's parameter order, not slot order: the first is
        // the barrier in slot 51, the last the stepper layout in slot 35. Swapping two arguments
        // of the same type, such as two RecyclerViews, still compiles but binds the wrong view.
        // Slots 19, 77 and 78 hold plain views that are wrapped by their binding's bind method, or
        // passed as null when the slot is empty.
        super(bindingComponent, root, 2
            , (androidx.constraintlayout.widget.Barrier) bindings[51]
            , (android.widget.Space) bindings[65]
            , (android.view.View) bindings[68]
            , (android.widget.ImageView) bindings[39]
            , (com.bratelor.shopifymobileapp.commons.views.ButtonsView) bindings[70]
            , (android.widget.ImageView) bindings[37]
            , (com.bratelor.shopifymobileapp.commons.views.ButtonsView) bindings[71]
            , bindings[19]!=null?com.bratelor.shopifymobileapp.databinding.CountryProvinceViewBinding.bind((android.view.View) bindings[19]):null
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[23]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[30]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[41]
            , (android.widget.EditText) bindings[6]
            , (android.widget.ImageView) bindings[73]
            , bindings[77]!=null?com.bratelor.shopifymobileapp.databinding.IncludeProductDetailsBinding.bind((android.view.View) bindings[77]):null
            , (android.widget.ImageView) bindings[76]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[26]
            , (android.widget.TextView) bindings[5]
            , (com.bratelor.shopifymobileapp.databinding.LayoutNoInternetBinding) bindings[21]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[61]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[59]
            , (androidx.recyclerview.widget.RecyclerView) bindings[45]
            , (com.bratelor.shopifymobileapp.databinding.LayoutNoDataBinding) bindings[20]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[42]
            , (android.widget.RelativeLayout) bindings[74]
            , (androidx.core.widget.NestedScrollView) bindings[56]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[49]
            , (android.widget.LinearLayout) bindings[25]
            , (android.widget.LinearLayout) bindings[36]
            , (android.widget.LinearLayout) bindings[46]
            , (android.webkit.WebView) bindings[47]
            , bindings[78]!=null?com.bratelor.shopifymobileapp.databinding.ProductReviewLayoutBinding.bind((android.view.View) bindings[78]):null
            , (androidx.viewpager.widget.ViewPager) bindings[24]
            , (android.widget.ProgressBar) bindings[66]
            , (com.example.ratingbar.ScaleRatingBar) bindings[31]
            , (com.example.ratingbar.ScaleRatingBar) bindings[60]
            , (androidx.viewpager.widget.ViewPager) bindings[75]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (androidx.recyclerview.widget.RecyclerView) bindings[62]
            , (androidx.recyclerview.widget.RecyclerView) bindings[64]
            , (androidx.recyclerview.widget.RecyclerView) bindings[27]
            , (androidx.recyclerview.widget.RecyclerView) bindings[43]
            , (androidx.recyclerview.widget.RecyclerView) bindings[57]
            , (androidx.recyclerview.widget.RecyclerView) bindings[63]
            , (androidx.recyclerview.widget.RecyclerView) bindings[58]
            , (androidx.recyclerview.widget.RecyclerView) bindings[34]
            , (androidx.recyclerview.widget.RecyclerView) bindings[44]
            , (androidx.core.widget.NestedScrollView) bindings[22]
            , (com.faltenreich.skeletonlayout.SkeletonLayout) bindings[29]
            , (android.widget.Space) bindings[33]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[67]
            , (com.google.android.material.tabs.TabItem) bindings[55]
            , (com.google.android.material.tabs.TabItem) bindings[54]
            , (com.google.android.material.tabs.TabLayout) bindings[53]
            , (android.widget.TextView) bindings[17]
            , (androidx.appcompat.widget.Toolbar) bindings[72]
            , (androidx.constraintlayout.widget.Barrier) bindings[50]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[40]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[38]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[14]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[69]
            , (androidx.constraintlayout.widget.Barrier) bindings[28]
            , (androidx.constraintlayout.widget.Barrier) bindings[52]
            , (android.view.View) bindings[32]
            , (android.view.View) bindings[48]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[35]
            );
        // Views matched through their binding tags get those tags cleared once they are held in
        // fields.
        this.editTextDelivery.setTag(null);
        this.labelDelivery.setTag(null);
        // Links both nested layouts to this binding, so their changes arrive through onFieldChange
        // and their work is driven from here.
        setContainedBinding(this.layoutNoInternet);
        setContainedBinding(this.layoutPlaceHolder);
        // Slot 1 serves twice: as this field and as the parent the includes were attached to.
        this.contentConstraintLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.contentConstraintLayout.setTag(null);
        // Slot 18 may be empty, in which case the field stays null, as its @Nullable marks.
        this.productImageViewerBinding = bindings[18]!=null?com.bratelor.shopifymobileapp.databinding.ProductImageViewerBinding.bind((android.view.View) bindings[18]):null;
        this.rootView.setTag(null);
        this.textViewToolBarTitle.setTag(null);
        this.tvAlsoLike.setTag(null);
        this.tvCurrentPrice.setTag(null);
        this.tvNoQuestionAvailable.setTag(null);
        this.tvNoReviewAvailable.setTag(null);
        this.tvOldPrice.setTag(null);
        this.tvProductTitle.setTag(null);
        this.tvReviews.setTag(null);
        this.tvTotalRating.setTag(null);
        this.tvVendorName.setTag(null);
        this.tvViewAllReviews.setTag(null);
        this.tvWriteQuestion.setTag(null);
        this.tvWriteReview.setTag(null);
        this.txtPrice.setTag(null);
        setRootTag(root);
        // Field initializers have already set mDirtyFlags to all ones; this call replaces that
        // with the styling bit 0x4 and schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment drops any pending 0x1 or 0x2 bit, but both nested layouts are
                // invalidated on the next lines, so their work is kept there.
                mDirtyFlags = 0x4L;
        }
        layoutPlaceHolder.invalidateAll();
        layoutNoInternet.invalidateAll();
        // Schedules the pass that ends in executeBindings.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either nested layout counts as pending here, because executeBindings
        // rebinds both through executeBindingsOn.
        if (layoutPlaceHolder.hasPendingBindings()) {
            return true;
        }
        if (layoutNoInternet.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Passes the same owner to both nested layouts, so they observe with this binding's
        // lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        layoutPlaceHolder.setLifecycleOwner(lifecycleOwner);
        layoutNoInternet.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local id 0 is the no-data layout and 1 the no-internet layout. Any other id falls
        // through to false and sets no bit.
        switch (localFieldId) {
            case 0 :
                return onChangeLayoutPlaceHolder((com.bratelor.shopifymobileapp.databinding.LayoutNoDataBinding) object, fieldId);
            case 1 :
                return onChangeLayoutNoInternet((com.bratelor.shopifymobileapp.databinding.LayoutNoInternetBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLayoutPlaceHolder(com.bratelor.shopifymobileapp.databinding.LayoutNoDataBinding LayoutPlaceHolder, int fieldId) {
        // Only field id 0 sets bit 0x1; any other id returns false. Example: fieldId 0 gives flags
        // 0x1, so hasPendingBindings turns true while the styling block stays skipped.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutNoInternet(com.bratelor.shopifymobileapp.databinding.LayoutNoInternetBinding LayoutNoInternet, int fieldId) {
        // Same rule as for the no-data layout, but with bit 0x2, so each nested layout has a bit
        // of its own.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are read and reset under the lock, so bits set by another thread during the
            // long styling block wait for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only invalidateAll sets 0x4. Example: a change in the no-internet layout leaves flags at
        // 0x2, and 0x2 & 0x4 is 0, so this whole block is skipped and only the two
        // executeBindingsOn calls below do work.
        if ((dirtyFlags & 0x4L) != 0) {
                // Each call takes a view and a style number, and the number passed per view is
                // fixed in this block.
                com.bratelor.shopifymobileapp.ui.commons.BindUtilsKt.setTextFontSize(this.editTextDelivery, 1);

                com.bratelor.shopifymobileapp.ui.commons.BindUtilsKt.setTextFont(this.labelDelivery, 1);

                com.bratelor.shopifymobileapp.ui.commons.BindUtilsKt.setTextFontSizeColor(this.textViewToolBarTitle, 1);

                com.bratelor.shopifymobileapp.ui.commons.BindUtilsKt.setTextFontSizeColor(this.tvAlsoLike, 0);

                com.bratelor.shopifymobileapp.ui.commons.BindUtilsKt.setTextFontSizeColor(this.tvCurrentPrice, 1);

                com.bratelor.shopifymobileapp.ui.commons.BindUtilsKt.setTextFontSizeColor(this.tvNoQuestionAvailable, 2);

                com.bratelor.shopifymobileapp.ui.commons.BindUtilsKt.setTextFontSizeColor(this.tvNoReviewAvailable, 2);

                // tvOldPrice is styled by two calls in this order on each styling pass; swapping
                // them changes which one runs last on that view.
                com.bratelor.shopifymobileapp.ui.commons.BindUtilsKt.setTextColorSize(this.tvOldPrice, 1);

                com.bratelor.shopifymobileapp.ui.commons.BindUtilsKt.setTextFont(this.tvOldPrice, 2);

                com.bratelor.shopifymobileapp.ui.commons.BindUtilsKt.setTextFontSizeColor(this.tvProductTitle, 1);

                com.bratelor.shopifymobileapp.ui.commons.BindUtilsKt.setTextFontSizeColor(this.tvReviews, 1);

                com.bratelor.shopifymobileapp.ui.commons.BindUtilsKt.setTextFontSizeColor(this.tvTotalRating, 2);

                com.bratelor.shopifymobileapp.ui.commons.BindUtilsKt.setTextFontSizeColor(this.tvVendorName, 2);

                com.bratelor.shopifymobileapp.ui.commons.BindUtilsKt.setTextFontSizeColor(this.tvViewAllReviews, 2);

                com.bratelor.shopifymobileapp.ui.commons.BindUtilsKt.setTextFontSizeColor(this.tvWriteQuestion, 2);

                com.bratelor.shopifymobileapp.ui.commons.BindUtilsKt.setTextFontSizeColor(this.tvWriteReview, 2);

                com.bratelor.shopifymobileapp.ui.commons.BindUtilsKt.setTextFontSizeColor(this.txtPrice, 2);
        }
        // Both nested layouts are rebound on every pass, whatever the flags hold, placeholder
        // first.
        executeBindingsOn(layoutPlaceHolder);
        executeBindingsOn(layoutNoInternet);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): layoutPlaceHolder
        flag 1 (0x2L): layoutNoInternet
        flag 2 (0x4L): font bindings
        flag mapping end*/
}
