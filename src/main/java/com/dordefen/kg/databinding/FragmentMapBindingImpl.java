/*
 * Completes FragmentMapBinding for a layout that has no bound variables and no observed fields. A
 * static table maps seven view ids to slots in an eight-entry array. The public constructor fills
 * that array with mapBindings and hands the views to the superclass by slot. The binding keeps a
 * dirty-flag word under its own lock. invalidateAll sets the word and requests a rebind,
 * executeBindings clears it, and hasPendingBindings reports whether it is nonzero.
 */
package com.dordefen.kg.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dordefen.kg.R;
import com.dordefen.kg.view.IconButton;
import com.dordefen.kg.view.slideup.MapDetailSlideUpView;
import com.google.android.gms.maps.MapView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class FragmentMapBindingImpl extends FragmentMapBinding {

    /**
     * Null because the layout includes no other binding layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slot 0 is left out of this table
        // and holds the top-level ConstraintLayout, as the cast to parent shows. For example,
        // R.id.button_charge maps to 3, and bindings[3] becomes buttonCharge.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.button_sale, 1);
        sViewsWithIds.put(R.id.button_fix, 2);
        sViewsWithIds.put(R.id.button_charge, 3);
        sViewsWithIds.put(R.id.button_search, 4);
        sViewsWithIds.put(R.id.map, 5);
        sViewsWithIds.put(R.id.fab_find_me, 6);
        sViewsWithIds.put(R.id.mapDetailSlideUpView, 7);
    }

    public FragmentMapBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 8 is the seven mapped ids plus the root in slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentMapBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (IconButton) bindings[3]
            , (IconButton) bindings[2]
            , (IconButton) bindings[1]
            , (ImageButton) bindings[4]
            , (FloatingActionButton) bindings[6]
            , (MapView) bindings[5]
            , (MapDetailSlideUpView) bindings[7]
            , (ConstraintLayout) bindings[0]
            );
        // Clears the tag on the top view before setRootTag stores this binding on the root. A
        // later lookup on that view then finds this binding.
        this.parent.setTag(null);
        setRootTag(root);
        // Marks the binding dirty so the first rebind runs executeBindings once.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 is used, because the layout binds nothing beyond a single full
                // refresh.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reads the flags under the same lock that invalidateAll and executeBindings use to
            // write them.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Ignores both arguments and reports true for every variable id, so no state changes.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, matching the zero local field count passed to the superclass.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only clears the pending state, since no expressions push values into the views.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
