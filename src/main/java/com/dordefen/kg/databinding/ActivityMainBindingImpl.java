/*
 * Concrete binding for the main layout. The constructor uses the id table to gather the root and
 * nine views into a ten-slot array, hands the views to the parent class and marks itself dirty.
 * Nothing is bound to variables here, so the dirty-flag methods only track whether a rebind is
 * pending, and executeBindings only clears the flag.
 */
package com.dordefen.kg.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dordefen.kg.R;

public class ActivityMainBindingImpl extends ActivityMainBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array that mapBindings fills. Slot 0 is kept for the
     * root, which is why the size passed below is 10 for nine ids.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.viewPager, 1);
        sViewsWithIds.put(R.id.bottom_navigation, 2);
        sViewsWithIds.put(R.id.mask, 3);
        sViewsWithIds.put(R.id.tutorial_mask, 4);
        sViewsWithIds.put(R.id.slide_up_moto_choose, 5);
        sViewsWithIds.put(R.id.calendar_slide_up_view, 6);
        sViewsWithIds.put(R.id.fake_bottom, 7);
        sViewsWithIds.put(R.id.fake_bottom_setting, 8);
        sViewsWithIds.put(R.id.bottom_mask, 9);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityMainBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivityMainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor, not the slot numbers, so each cast picks its
        // slot by index. For example, the first view argument is bindings[9], the bottom_mask
        // view, and the BottomNavigationView is bindings[2].
        super(bindingComponent, root, 0
            , (android.view.View) bindings[9]
            , (com.google.android.material.bottomnavigation.BottomNavigationView) bindings[2]
            , (com.dordefen.kg.view.slideup.calendar.CalendarSlideUpView) bindings[6]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.ImageView) bindings[8]
            , (android.view.View) bindings[3]
            , (com.dordefen.kg.view.slideup.MotoChooseSlideUpView) bindings[5]
            , (android.view.View) bindings[4]
            , (com.dordefen.kg.view.NonSwipeableViewPager) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root view's tag after mapping. setRootTag then records this binding on the
        // root, so later lookups from that root find it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs after the field initializer, so it replaces the all-ones start value with 0x1 and
        // requests the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // Starts fully dirty so the first rebind runs
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
