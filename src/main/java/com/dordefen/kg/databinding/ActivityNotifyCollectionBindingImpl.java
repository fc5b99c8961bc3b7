/*
 * Concrete binding for the notify-collection layout, which has no variables and no observed
 * fields. The constructor locates the views through the id table and hands them to the parent
 * class. It then triggers one binding pass. That pass only clears the single dirty bit, because
 * the layout has no expressions to evaluate.
 */
package com.dordefen.kg.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.dordefen.kg.R;
import com.google.android.material.tabs.TabLayout;

public class ActivityNotifyCollectionBindingImpl extends ActivityNotifyCollectionBinding {

    /**
     * No included layouts, so mapBindings gets null here.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slot 0 is left for the root view.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put( R.id.toolbar, 1 );
        sViewsWithIds.put( R.id.close, 2 );
        sViewsWithIds.put( R.id.kg_title, 3 );
        sViewsWithIds.put( R.id.tabs, 4 );
        sViewsWithIds.put( R.id.view_pager, 5 );
    }

    /**
     * Starts with every bit set, so the binding counts as pending even before invalidateAll runs.
     */
    private long mDirtyFlags = -1;

    public ActivityNotifyCollectionBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the root at index 0 plus the five mapped ids at indexes 1 to 5.
        this( bindingComponent, root, mapBindings( bindingComponent, root, 6, sIncludes, sViewsWithIds ) );
    }

    private ActivityNotifyCollectionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Array indexes must match sViewsWithIds, for example toolbar at 1 and view_pager at 5.
        // The zero means no observable fields are tracked.
        super( bindingComponent, root, 0, ( ImageView ) bindings[2], ( TextView ) bindings[3], ( TabLayout ) bindings[4], ( Toolbar ) bindings[1],
            ( ViewPager ) bindings[5], ( ConstraintLayout ) bindings[0] );
        this.viewParent.setTag( null );
        setRootTag( root );
        // Marks the binding dirty and asks for a first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized ( this ) {
            // 0x1 is the only flag this binding uses.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized ( this ) {
            if ( mDirtyFlags != 0 ) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // There are no layout variables, so every id is rejected.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized ( this ) {
            // Clearing the flag is all the pass does, and it makes hasPendingBindings return false
            // afterwards.
            mDirtyFlags = 0;
        }
    }

}
