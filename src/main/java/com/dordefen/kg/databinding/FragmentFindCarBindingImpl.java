/*
 * Locates the find-car page's eight views (root, map, button, four texts, mask) and never writes
 * to them. No dirty flag is kept, so rebind requests do nothing and no binding ever reports
 * pending work.
 */
package com.dordefen.kg.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.dordefen.kg.R;
import com.google.android.gms.maps.MapView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/** The layout has view ids but no expressions, so there is nothing to re-evaluate. */
public class FragmentFindCarBindingImpl extends FragmentFindCarBinding {
    /**
     * Slots 1 to 7 follow the view order; slot 0 is the root, hence 8 slots.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.map, 1);
        sViewsWithIds.put(R.id.fab_find_me, 2);
        sViewsWithIds.put(R.id.text_view_find, 3);
        sViewsWithIds.put(R.id.text_view_light, 4);
        sViewsWithIds.put(R.id.text_view_note, 5);
        sViewsWithIds.put(R.id.text_view_remind, 6);
        sViewsWithIds.put(R.id.view_mask, 7);
    }

    public FragmentFindCarBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }

    private FragmentFindCarBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 0 means no observable is watched. fabFindMe is the first field
        // but comes from slot 2, and map comes from slot 1.
        super(bindingComponent, root, 0
            , (FloatingActionButton) bindings[2]
            , (MapView) bindings[1]
            , (TextView) bindings[3]
            , (TextView) bindings[4]
            , (TextView) bindings[5]
            , (TextView) bindings[6]
            , (View) bindings[7]
            );
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // No flag is set; the requested pass reaches executeBindings, which is empty.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Always false, because no state is ever left to apply.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Every variable id is rejected, since the layout declares none.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
