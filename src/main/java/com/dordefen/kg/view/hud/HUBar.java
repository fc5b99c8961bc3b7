package com.dordefen.kg.view.hud;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.dordefen.kg.R;
import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.ContentViewCallback;

/**
 * The bar a {@link HUDContainer} shows: a coloured strip with a text and an optional action (icon
 * and text). Shown inside the given parent, not searched up the view tree as a Snackbar does.
 */
public class HUBar extends BaseTransientBottomBar<HUBar> {
    private final TextView text;
    private final View action;
    private final ImageView actionIcon;
    private final TextView actionText;

    private HUBar(ViewGroup parent, View content) {
        super(parent, content, new FadeCallback(content));
        text = content.findViewById(R.id.hud_text);
        action = content.findViewById(R.id.hud_action);
        actionIcon = content.findViewById(R.id.hud_action_icon);
        actionText = content.findViewById(R.id.hud_action_text);
        // The base layout's own padding and background would frame the strip.
        getView().setPadding(0, 0, 0, 0);
    }

    /** duration: 0 for a timed bar, -2 for one that stays until dismissed. */
    public static HUBar make(ViewGroup parent, int duration) {
        View content = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_hud_bar, parent, false);
        HUBar bar = new HUBar(parent, content);
        bar.setDuration(duration);
        return bar;
    }

    public HUBar setBackgroundColor(@ColorRes int color) {
        getView().setBackgroundTintList(null);
        getView().setBackgroundColor(ContextCompat.getColor(getContext(), color));
        return this;
    }

    public HUBar setText(String message) {
        text.setText(message);
        return this;
    }

    public HUBar setText(@StringRes int message) {
        text.setText(message);
        return this;
    }

    public String getText() {
        CharSequence shown = text.getText();
        return shown == null ? null : shown.toString();
    }

    public HUBar setNoAction() {
        action.setVisibility(View.GONE);
        action.setOnClickListener(null);
        return this;
    }

    /** The action runs the listener, if any, and closes the bar. */
    public HUBar setAction(@DrawableRes int icon, @StringRes int label, View.OnClickListener listener) {
        actionIcon.setImageResource(icon);
        actionText.setText(label);
        action.setVisibility(View.VISIBLE);
        action.setOnClickListener(v -> {
            if (listener != null) listener.onClick(v);
            dismiss();
        });
        return this;
    }

    private static class FadeCallback implements ContentViewCallback {
        private final View content;

        FadeCallback(View content) {
            this.content = content;
        }

        @Override
        public void animateContentIn(int delay, int duration) {
            content.setAlpha(0f);
            content.animate().alpha(1f).setDuration(duration).setStartDelay(delay).start();
        }

        @Override
        public void animateContentOut(int delay, int duration) {
            content.setAlpha(1f);
            content.animate().alpha(0f).setDuration(duration).setStartDelay(delay).start();
        }
    }
}
