/*
 * Connects the product list screen's views to its binding base class and styles the clear button,
 * the toolbar title and the filter and sort labels. mapBindings fills 28 slots from the root, with
 * a no-data and a no-internet layout nested in slot 2, and the private constructor passes them to
 * the base class. mDirtyFlags keeps one bit per nested layout, set through onFieldChange, and a
 * styling bit set by invalidateAll. executeBindings clears the flags, styles the four views when
 * the styling bit is set, and then rebinds both nested layouts.
 */
package com.bratelor.shopifymobileapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binds the views of the product list layout and applies the font styling of its texts and buttons.
 */
public class ActivityProductListBindingImpl extends ActivityProductListBinding {

    /**
     * 28 slots, 0 to 27, the same count handed to mapBindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its slot; slots 0 to 5 are named neither here nor in the includes, so
     * they come from the layout's binding tags.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(28);
        // The includes hang under slot 2, the ConstraintLayout later used as mainLayout. Listed in
        // order, layout_no_data lands in slot 6 and layout_no_internet in slot 7, matching the
        // casts in the super call.
        sIncludes.setIncludes(2, 
            new String[] {"layout_no_data", "layout_no_internet"},
            new int[] {6, 7},
            new int[] {com.bratelor.shopifymobileapp.R.layout.layout_no_data,
                com.bratelor.shopifymobileapp.R.layout.layout_no_internet});
        // Views found by id fill slots 8 to 27.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.bratelor.shopifymobileapp.R.id.container, 8);
        sViewsWithIds.put(com.bratelor.shopifymobileapp.R.id.toolbar, 9);
        sViewsWithIds.put(com.bratelor.shopifymobileapp.R.id.image_left_menu, 10);
        sViewsWithIds.put(com.bratelor.shopifymobileapp.R.id.imageViewToolbar, 11);
        sViewsWithIds.put(com.bratelor.shopifymobileapp.R.id.layout_sorting, 12);
        sViewsWithIds.put(com.bratelor.shopifymobileapp.R.id.divider, 13);
        sViewsWithIds.put(com.bratelor.shopifymobileapp.R.id.ivBanner, 14);
        sViewsWithIds.put(com.bratelor.shopifymobileapp.R.id.rvProductList, 15);
        sViewsWithIds.put(com.bratelor.shopifymobileapp.R.id.layoutLoader, 16);
        sViewsWithIds.put(com.bratelor.shopifymobileapp.R.id.loader, 17);
        sViewsWithIds.put(com.bratelor.shopifymobileapp.R.id.progressBar, 18);
        sViewsWithIds.put(com.bratelor.shopifymobileapp.R.id.filterView, 19);
        sViewsWithIds.put(com.bratelor.shopifymobileapp.R.id.tv_sheet_title, 20);
        sViewsWithIds.put(com.bratelor.shopifymobileapp.R.id.ivFilterClose, 21);
        sViewsWithIds.put(com.bratelor.shopifymobileapp.R.id.divider1, 22);
        sViewsWithIds.put(com.bratelor.shopifymobileapp.R.id.rvCategories, 23);
        sViewsWithIds.put(com.bratelor.shopifymobileapp.R.id.rvOptions, 24);
        sViewsWithIds.put(com.bratelor.shopifymobileapp.R.id.buttonApply, 25);
        sViewsWithIds.put(com.bratelor.shopifymobileapp.R.id.slideMenu, 26);
        sViewsWithIds.put(com.bratelor.shopifymobileapp.R.id.layoutProductList, 27);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootConstraintLayout;

    public ActivityProductListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds));
    }
    private ActivityProductListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of nested bindings watched, giving local ids 0 and 1. Arguments
        // follow the base constructor's parameter order, not slot order, so two views of the same
        // type can be swapped without a compile error.
        super(bindingComponent, root, 2
            , (com.bratelor.shopifymobileapp.commons.views.ButtonsView) bindings[25]
            , (com.google.android.material.button.MaterialButton) bindings[5]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[8]
            , (android.view.View) bindings[13]
            , (android.view.View) bindings[22]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[19]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[11]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[14]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[21]
            , (android.widget.LinearLayout) bindings[16]
            , (com.bratelor.shopifymobileapp.databinding.LayoutNoInternetBinding) bindings[7]
            , (com.bratelor.shopifymobileapp.databinding.LayoutNoDataBinding) bindings[6]
            , (android.widget.LinearLayout) bindings[27]
            , (android.widget.LinearLayout) bindings[12]
            , (androidx.core.widget.ContentLoadingProgressBar) bindings[17]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (android.widget.ProgressBar) bindings[18]
            , (androidx.recyclerview.widget.RecyclerView) bindings[23]
            , (androidx.recyclerview.widget.RecyclerView) bindings[24]
            , (androidx.recyclerview.widget.RecyclerView) bindings[15]
            , (androidx.drawerlayout.widget.DrawerLayout) bindings[26]
            , (android.widget.TextView) bindings[1]
            , (androidx.appcompat.widget.Toolbar) bindings[9]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[3]
            );
        // Views matched through their binding tags get those tags cleared once they are held in
        // fields.
        this.buttonClear.setTag(null);
        setContainedBinding(this.layoutNoInternet);
        setContainedBinding(this.layoutPlaceHolder);
        this.mainLayout.setTag(null);
        // Slot 0 is the root layout; it is held only in this class, not in the base.
        this.rootConstraintLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootConstraintLayout.setTag(null);
        this.textViewToolBarTitle.setTag(null);
        this.tvFilter.setTag(null);
        this.tvSort.setTag(null);
        setRootTag(root);
        // Replaces the all-ones start value of mDirtyFlags with the styling bit 0x4 and schedules
        // the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment drops any pending nested bit, but both nested layouts are
                // invalidated directly below.
                mDirtyFlags = 0x4L;
        }
        layoutPlaceHolder.invalidateAll();
        layoutNoInternet.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either nested layout counts as pending here, since executeBindings
        // rebinds both.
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
        super.setLifecycleOwner(lifecycleOwner);
        layoutPlaceHolder.setLifecycleOwner(lifecycleOwner);
        layoutNoInternet.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local id 0 is the no-data layout and 1 the no-internet layout; any other id returns
        // false.
        switch (localFieldId) {
            case 0 :
                return onChangeLayoutPlaceHolder((com.bratelor.shopifymobileapp.databinding.LayoutNoDataBinding) object, fieldId);
            case 1 :
                return onChangeLayoutNoInternet((com.bratelor.shopifymobileapp.databinding.LayoutNoInternetBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLayoutPlaceHolder(com.bratelor.shopifymobileapp.databinding.LayoutNoDataBinding LayoutPlaceHolder, int fieldId) {
        // Only field id 0 sets bit 0x1. Example: fieldId 0 makes flags 0x1, which leaves the
        // styling block skipped on the next pass.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutNoInternet(com.bratelor.shopifymobileapp.databinding.LayoutNoInternetBinding LayoutNoInternet, int fieldId) {
        // Same rule with bit 0x2, so a no-internet change rebinds only the nested layouts.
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
            // Flags are read and reset under the lock, so bits set elsewhere during styling wait
            // for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only invalidateAll sets 0x4. A nested change gives 0x1 or 0x2, and either ANDed with 0x4
        // is 0, so the styling is skipped.
        if ((dirtyFlags & 0x4L) != 0) {
                com.bratelor.shopifymobileapp.ui.commons.BindUtilsKt.setButtonFontSize(this.buttonClear, 1);

                com.bratelor.shopifymobileapp.ui.commons.BindUtilsKt.setTextFontSizeColor(this.textViewToolBarTitle, 1);

                com.bratelor.shopifymobileapp.ui.commons.BindUtilsKt.setTextFont(this.tvFilter, 1);

                com.bratelor.shopifymobileapp.ui.commons.BindUtilsKt.setTextFont(this.tvSort, 1);
        }
        // Both nested layouts are rebound on every pass, whatever the flags hold.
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
