/*
 * Builds a compound button from the view_drawable_button layout, configuring icon, tint, text,
 * icon size and end margin from XML attributes when it is created from a layout. The two-argument
 * and three-argument constructors inflate and configure the children through initView, and the
 * public setters later change the same children. When a tint list is given, the text and the icon
 * both use it, so they change color together with state.
 */
package com.dordefen.kg.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;

import com.dordefen.kg.R;

/**
 * Hosts the inflated view_drawable_button layout: an icon followed by a text. With only a Context,
 * no layout is inflated and both child fields stay null. In that case setText and setIconRes
 * return without doing anything, and setEnabled sets only the button's own state.
 */
public class IconButton extends RelativeLayout {

    private TextView textview;
    private ImageView imageView;

    public IconButton(Context context) {
        super(context);
    }

    public IconButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public IconButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attributeSet) {
        // Inflating with a null root and then calling addView makes the layout's root a single
        // child of this RelativeLayout.
        View view = inflate(getContext(), R.layout.view_drawable_button, null);
        textview = view.findViewById(R.id.textview);
        imageView = view.findViewById(R.id.imageview);
        addView(view);

        Drawable drawable = null;
        // These defaults apply when there is no attribute set or an attribute is absent: an icon
        // that wraps its content and a 10-pixel end margin.
        int iconSize = ViewGroup.LayoutParams.WRAP_CONTENT;
        int margin = 10;
        String text = "";
        ColorStateList colorStateList = null;
        if (attributeSet != null) {
            TypedArray ta = context.obtainStyledAttributes(attributeSet, R.styleable.IconButton);

            // Attribute indices within R.styleable.IconButton
            drawable = ta.getDrawable(3);
            colorStateList = ta.getColorStateList(6);
            text = ta.getString(4);
            iconSize = ta.getDimensionPixelSize(2, ViewGroup.LayoutParams.WRAP_CONTENT);
            margin = ta.getDimensionPixelSize(1, 10);

            // Returns the typed array to the framework for reuse, so it must not be read after
            // this call.
            ta.recycle();
        }

        imageView.setImageDrawable(drawable);

        // The icon gets the same value for width and height, for example 24 by 24 pixels, and the
        // end margin spaces it from the text.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(iconSize, iconSize);
        layoutParams.setMarginEnd(margin);
        imageView.setLayoutParams(layoutParams);

        textview.setText(text);

        // Without a tint list, the text and icon keep the colors set in the layout.
        if (colorStateList != null) {
            textview.setTextColor(colorStateList);
            imageView.setImageTintList(colorStateList);
        }
    }

    public void setText(String s) {
        if (textview == null) {
            return;
        }
        textview.setText(s);
    }

    public void setText(int id) {
        if (textview == null) {
            return;
        }
        textview.setText(id);
    }

    public void setIconRes(int id) {
        if (imageView == null) {
            return;
        }
        imageView.setImageResource(id);
    }

    /**
     * colorRes is a color or selector resource id, which AppCompatResources resolves into a state
     * list.
     */
    public void setTextColor(int colorRes) {
        textview.setTextColor(AppCompatResources.getColorStateList(getContext(), colorRes));
    }

    public void setIconColor(int colorRes) {
        imageView.setImageTintList(AppCompatResources.getColorStateList(getContext(), colorRes));
    }

    @Override
    public void setEnabled(boolean enabled) {
        // The children receive the enabled flag too, so their state-based colors, such as the tint
        // list from initView, switch along with the button.
        if (imageView != null && textview != null) {
            imageView.setEnabled(enabled);
            textview.setEnabled(enabled);
        }
        super.setEnabled(enabled);
    }


}
