/*
 * Declares the views of the warning list page as public final fields set once by the constructor.
 * There are two titled recycler lists, each with a divider line, and an empty-state image and
 * text. The layout has no variables, so no model is held.
 */
package com.dordefen.kg.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/** Binding for R.layout.fragment_info_warning_list: the lists of warnings that need a return and of hints, or an empty state. */
public abstract class FragmentInfoWarningListBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.ImageView emptyImage;

    @NonNull
    public final android.widget.TextView emptyText;

    @NonNull
    public final android.view.View line1;

    @NonNull
    public final android.view.View line2;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView listViewHint;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView listViewMain;

    @NonNull
    public final android.widget.TextView title1;

    @NonNull
    public final android.widget.TextView title2;

    /**
     * The parameters follow the alphabetical field order, not the order of the views in the
     * layout.
     */
    protected FragmentInfoWarningListBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView emptyImage
        , android.widget.TextView emptyText
        , android.view.View line1
        , android.view.View line2
        , androidx.recyclerview.widget.RecyclerView listViewHint
        , androidx.recyclerview.widget.RecyclerView listViewMain
        , android.widget.TextView title1
        , android.widget.TextView title2
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.emptyImage = emptyImage;
        this.emptyText = emptyText;
        this.line1 = line1;
        this.line2 = line2;
        this.listViewHint = listViewHint;
        this.listViewMain = listViewMain;
        this.title1 = title1;
        this.title2 = title2;
    }
}
