/*
 * Connects the order tracking screen's inflated views to the fields of its binding base class and
 * styles the toolbar title. The public constructor collects eight view slots from the root through
 * mapBindings, including a progress dialog layout nested in the relative layout, and the private
 * constructor passes them to the base class. mDirtyFlags records what needs rebinding.
 * invalidateAll sets the styling bit, and a change in the nested progress binding sets its own
 * bit. executeBindings then clears the flags, styles the title if its bit was set, and rebinds the
 * nested layout.
 */
package com.bratelor.shopifymobileapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binds the views of the order tracking layout and applies the toolbar title font styling.
 */
public class ActivityOrderTrackingBindingImpl extends ActivityOrderTrackingBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Eight slots, 0 to 7, the same count passed to mapBindings. The include on slot 2 puts
        // the progress_dialog_view binding in slot 3, and views found by id fill slots 4 to 7.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(2, 
            new String[] {"progress_dialog_view"},
            new int[] {3},
            new int[] {com.bratelor.shopifymobileapp.R.layout.progress_dialog_view});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.bratelor.shopifymobileapp.R.id.toolbar, 4);
        sViewsWithIds.put(com.bratelor.shopifymobileapp.R.id.image_left_menu, 5);
        sViewsWithIds.put(com.bratelor.shopifymobileapp.R.id.imageViewToolbar, 6);
        sViewsWithIds.put(com.bratelor.shopifymobileapp.R.id.webViewOrderTrack, 7);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout relativeLayout;

    public ActivityOrderTrackingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The slot array exists only for the length of this call; the private constructor reads it
        // and keeps single views, not the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivityOrderTrackingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of nested bindings watched for changes, so onFieldChange only sees
        // local id 0, the progress binding.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.bratelor.shopifymobileapp.databinding.ProgressDialogViewBinding) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (androidx.appcompat.widget.Toolbar) bindings[4]
            , (android.webkit.WebView) bindings[7]
            );
        // Views matched by their binding tags get those tags cleared once they are held in fields.
        this.mainLayout.setTag(null);
        this.relativeLayout = (android.widget.RelativeLayout) bindings[2];
        this.relativeLayout.setTag(null);
        // Links the nested progress binding to this one, so its changes arrive through
        // onFieldChange.
        setContainedBinding(this.progressBar);
        this.textViewToolBarTitle.setTag(null);
        setRootTag(root);
        // Field initializers run after super returns, so the all-ones start value of mDirtyFlags
        // is set first and this call then replaces it with the single styling bit 0x2.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment drops a pending 0x1 bit, but the nested binding is invalidated
                // directly below, so its work is not lost.
                mDirtyFlags = 0x2L;
        }
        progressBar.invalidateAll();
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
        // Pending work in the nested binding counts as pending here, because executeBindings
        // rebinds it through executeBindingsOn.
        if (progressBar.hasPendingBindings()) {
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
        progressBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeProgressBar((com.bratelor.shopifymobileapp.databinding.ProgressDialogViewBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeProgressBar(com.bratelor.shopifymobileapp.databinding.ProgressDialogViewBinding ProgressBar, int fieldId) {
        // Only field id 0 marks this binding dirty; any other id returns false and sets no bit.
        // Example: fieldId 0 ORs in 0x1, so hasPendingBindings turns true, but executeBindings
        // skips the title style because 0x2 stays clear.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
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
            // styling below wait for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only invalidateAll sets 0x2, so the title is restyled on the first pass and after each
        // full invalidation, not on a nested change.
        if ((dirtyFlags & 0x2L) != 0) {
                com.bratelor.shopifymobileapp.ui.commons.BindUtilsKt.setTextFontSizeColor(this.textViewToolBarTitle, 1);
        }
        // The nested layout is rebound on every pass, whatever the flags hold.
        executeBindingsOn(progressBar);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): progressBar
        flag 1 (0x2L): textViewToolBarTitle.fontSizeColor
        flag mapping end*/
}
