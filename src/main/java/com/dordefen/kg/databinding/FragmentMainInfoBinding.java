/*
 * Holds the HUD container, tab strip and pager of the main info page as final fields. A subclass
 * sets them once through the constructor; the layout has no bound variable.
 */
package com.dordefen.kg.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/** Binding for R.layout.fragment_main_info: the detail tabs over a HUD. */
public abstract class FragmentMainInfoBinding extends ViewDataBinding {

    @NonNull
    public final com.dordefen.kg.view.hud.HUDContainer hud;

    @NonNull
    public final com.google.android.material.tabs.TabLayout tabs;

    @NonNull
    public final androidx.viewpager2.widget.ViewPager2 viewPager;

    /**
     * The HUD comes first here but sits in slot 3 of the mapped array; the subclass casts line the
     * two orders up.
     */
    protected FragmentMainInfoBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.dordefen.kg.view.hud.HUDContainer hud
        , com.google.android.material.tabs.TabLayout tabs
        , androidx.viewpager2.widget.ViewPager2 viewPager
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.hud = hud;
        this.tabs = tabs;
        this.viewPager = viewPager;
    }
}
