/*
 * Binds the sound-setting screen's layout, collecting thirty-one views with ids plus the root
 * layout into the fields of its base binding class. mapBindings fills a 32-slot array using the
 * static id table, and the private constructor casts each slot to its view type. The root layout
 * is kept in a private field instead of being handed to the base class. No data expressions exist:
 * the dirty-flag word, read and written under the instance lock, only records that a rebind was
 * requested, and executeBindings clears it.
 */
package com.dordefen.kg.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dordefen.kg.R;

public class ActivitySettingSoundBindingImpl extends ActivitySettingSoundBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots run from 1 to 31, with the root at 0, which is why mapBindings is asked for 32
        // slots. Adding a view means adding a new slot here and raising that count.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.close, 2);
        sViewsWithIds.put(R.id.kg_title, 3);
        sViewsWithIds.put(R.id.color_list, 4);
        sViewsWithIds.put(R.id.group_custom, 5);
        sViewsWithIds.put(R.id.text_view_title_custom, 6);
        sViewsWithIds.put(R.id.text_view_custom_time, 7);
        sViewsWithIds.put(R.id.image_view_wave, 8);
        sViewsWithIds.put(R.id.image_view_edit, 9);
        sViewsWithIds.put(R.id.button_upload, 10);
        sViewsWithIds.put(R.id.view_shadow_upload, 11);
        sViewsWithIds.put(R.id.group_volume, 12);
        sViewsWithIds.put(R.id.image_view_volume_off, 13);
        sViewsWithIds.put(R.id.image_view_volume1, 14);
        sViewsWithIds.put(R.id.image_view_volume2, 15);
        sViewsWithIds.put(R.id.image_view_volume3, 16);
        sViewsWithIds.put(R.id.image_view_volume4, 17);
        sViewsWithIds.put(R.id.image_view_volume5, 18);
        sViewsWithIds.put(R.id.image_view_volume_max, 19);
        sViewsWithIds.put(R.id.volume_title, 20);
        sViewsWithIds.put(R.id.indicator_dots, 21);
        sViewsWithIds.put(R.id.seek_bar, 22);
        sViewsWithIds.put(R.id.text_view_date, 23);
        sViewsWithIds.put(R.id.text_view_title_style, 24);
        sViewsWithIds.put(R.id.text_view_title_style_hint, 25);
        sViewsWithIds.put(R.id.text_view_title_volume_hint, 26);
        sViewsWithIds.put(R.id.text_view_type_title, 27);
        sViewsWithIds.put(R.id.view_pager, 28);
        sViewsWithIds.put(R.id.view_shadow_date, 29);
        sViewsWithIds.put(R.id.text_view_confirm, 30);
        sViewsWithIds.put(R.id.hud, 31);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivitySettingSoundBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 32, sIncludes, sViewsWithIds));
    }
    private ActivitySettingSoundBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 says that no observable fields are watched, which matches onFieldChange returning
        // false. Arguments follow the base constructor's parameter order, not slot order: for
        // example, the first is slot 10, the upload IconButton, and slot 13, the volume-off image,
        // comes after the five numbered volume images.
        super(bindingComponent, root, 0
            , (com.dordefen.kg.view.IconButton) bindings[10]
            , (android.widget.ImageView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[12]
            , (com.dordefen.kg.view.hud.HUDContainer) bindings[31]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[8]
            , (com.google.android.material.tabs.TabLayout) bindings[21]
            , (android.widget.TextView) bindings[3]
            , (android.widget.SeekBar) bindings[22]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[27]
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            , (androidx.viewpager.widget.ViewPager) bindings[28]
            , (android.view.View) bindings[29]
            , (android.view.View) bindings[11]
            , (android.widget.TextView) bindings[20]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's tag once mapBindings has used it to locate the view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the flags to 0x1 and requests a rebind, replacing the all-ones initial value.
        // hasPendingBindings therefore reports true until the first executeBindings runs.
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
        // Stores nothing and reports every variable id as accepted.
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
            // Reading and clearing happen under the same lock as invalidateAll. A request that
            // arrives at the same time is either cleared here or comes with its own rebind
            // request.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
