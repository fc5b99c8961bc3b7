/*
 * Binds the contract history screen's layout to final view fields without any data variables. A
 * static table gives seven view ids their slots in an array, and the public constructor fills an
 * eight-slot array from the view tree and hands each slot to the superclass constructor. The
 * rebinding methods only track a dirty flag: with no variables or observable fields,
 * executeBindings has nothing to apply and just clears it.
 */
package com.dordefen.kg.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dordefen.kg.R;
import com.dordefen.kg.view.hud.HUDContainer;

public class ActivityContractHistoryBindingImpl extends ActivityContractHistoryBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each value is the slot where mapBindings stores the view with that id; slot 0 is kept
        // for the root, so numbering starts at 1.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.kg_back, 2);
        sViewsWithIds.put(R.id.kg_title, 3);
        sViewsWithIds.put(R.id.text_view_label, 4);
        sViewsWithIds.put(R.id.listview, 5);
        sViewsWithIds.put(R.id.empty_view, 6);
        sViewsWithIds.put(R.id.hud, 7);
    }

    public ActivityContractHistoryBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 8 covers the root in slot 0 plus the seven ids in the table above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivityContractHistoryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each slot is cast to the type the superclass expects at that position, so renumbering
        // the table without changing these indices would hand over views of the wrong type and
        // fail with ClassCastException.
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[6]
            , (HUDContainer) bindings[7]
            , (ImageButton) bindings[2]
            , (TextView) bindings[3]
            , (RecyclerView) bindings[5]
            , (TextView) bindings[4]
            , (Toolbar) bindings[1]
            , (ConstraintLayout) bindings[0]
            );
        // Clears the marker tag the inflated layout left on this view before setRootTag ties this
        // binding to the root.
        this.viewParent.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit is enough because this layout has no variables; any non-zero value keeps
                // hasPendingBindings true until executeBindings resets it.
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
        // No variable ids belong to this layout, yet every call reports true and nothing is
        // stored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observable fields registered, no change can request a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    /**
     * Starts with every bit set; the constructor's invalidateAll then narrows it to 0x1L.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
